/*
 * Hosts a FavouriteListFragment under a titled bar. openActivity starts it with no extras, and
 * onCreate styles the title with the collections string and places the fragment into the container
 * of activity_favourite.
 */
package com.dream.wedding.module.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.article.fragment.FavouriteListFragment;
import com.dream.wedding.tools.ToolBox;

public class FavouriteActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView mTitleView;

    public static void openActivity(Activity ac){
        Intent i=new Intent(ac,FavouriteActivity.class);
        ac.startActivity(i);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(ToolBox.getString(R.string.collections));
        // The list content comes from the fragment; this activity supplies only the title and the
        // container.
        replaceFragment(R.id.container, FavouriteListFragment.create());
    }
}
