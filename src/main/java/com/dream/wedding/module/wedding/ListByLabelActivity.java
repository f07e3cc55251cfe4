/*
 * Lists articles for one label. openActivity passes the label id and name as extras; onCreate
 * reads them back, shows the name in the title bar and places a ListByTagFragment built from the
 * id into the container.
 */
package com.dream.wedding.module.wedding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.wedding.fragment.ListByTagFragment;

public class ListByLabelActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView mTitleView;


    private String mTagName;
    private int mTagId;

    public static void openActivity(Activity ac,int tagId,String tagName) {
        Intent i = new Intent(ac, ListByLabelActivity.class);
        // These keys must match the ones read in initData.
        i.putExtra("intent_article_label_id", tagId);
        i.putExtra("intent_article_label", tagName);
        ac.startActivity(i);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because the title and the fragment both use the fields it sets.
        initData();
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(mTagName);
        replaceFragment(R.id.container, ListByTagFragment.create(mTagId));
    }

    @Override
    protected String getPageName() {
        return ListByLabelActivity.class.getName();
    }

    private void initData() {
        mTagName = getIntent().getStringExtra("intent_article_label");
        // A missing id becomes 0, and a missing name leaves mTagName null, which is then passed to
        // the title.
        mTagId = getIntent().getIntExtra("intent_article_label_id", 0);
    }
}
