/*
 * Shows the list for one tag. openActivity packs the tag id and name into the Intent, and onCreate
 * reads them back through initData. It then puts the name in the title bar and places a
 * ListByTagFragment for the id into the container, reusing the activity_favourite layout.
 */
package com.dream.wedding.module.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.article.fragment.ListByTagFragment;

public class ListByLabelActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView mTitleView;

    private int mTagId;
    private String mTagName;

    public static void openActivity(Activity ac,int tagId,String tagName){
        Intent i=new Intent(ac,ListByLabelActivity.class);
        i.putExtra("intent_article_label_id",tagId);
        i.putExtra("intent_article_label",tagName);
        ac.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because both the title and the fragment use its values; a
        // missing id falls back to 0 and a missing name to null.
        initData();
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(mTagName);
        replaceFragment(R.id.container, ListByTagFragment.create(mTagId));
    }

    private void initData(){
        mTagName=getIntent().getStringExtra("intent_article_label");
        mTagId=getIntent().getIntExtra("intent_article_label_id",0);
    }
}
