/*
 * Sets up a screen whose title bar shows the collections string and whose body is a new
 * FavouriteListFragment placed in R.id.container. openActivity starts it without extras, and
 * getPageName gives it no page name.
 */
package com.dream.wedding.module.wedding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.wedding.fragment.FavouriteListFragment;
import com.dream.wedding.tools.ToolBox;

/**
 * 收藏页面
 * 
 * @ClassName: FavouriteActivity
 * 
 */
public class FavouriteActivity extends BaseFragmentActivity {

    /**
     * No extras are needed, since the screen reads nothing from its intent.
     */
    public static void openActivity(Activity ac) {
        Intent i = new Intent(ac, FavouriteActivity.class);
        ac.startActivity(i);
    }

    @BindView(R.id.title_view)
    TitleView mTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(ToolBox.getString(R.string.collections));
        replaceFragment(R.id.container, FavouriteListFragment.create());
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
