/*
 * Shows the user tab: a title bar with a settings button, a header of user info, and two
 * saved-item lists chosen by radio buttons. Once the activity is created, initViews configures the
 * title and builds the info holder. It then clicks the stories button, which triggers
 * onCheckedChanged and shows the cases list. onCheckedChanged keeps the two child fragments under
 * fixed tags and hides both. It then adds and shows the selected one.
 */
package com.dream.wedding.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontPFRadioButton;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.user.fragment.CollectionBusinessFragment;
import com.dream.wedding.module.user.fragment.CollectionCasesFragment;
import com.dream.wedding.module.user.view.UserInfoHolder;
import com.dream.wedding.statistics.MHLStat;

public class TabUserFragment extends MainTabFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ll_userinfo)
    View llUserinfo;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rg_collection)
    RadioGroup rgCollection;
    @BindView(R.id.collection_stories)
    FontPFRadioButton collectionStories;
    @BindView(R.id.collection_business)
    FontPFRadioButton collectionBusiness;


    private UserInfoHolder holder;

    private CollectionCasesFragment casesFragment;
    private CollectionBusinessFragment businessFragment;

    private static final String TAG_CASES = "collection_cases";
    private static final String TAG_BUSINESS = "collection_business";

    /**
     * The selected child fragment, set on every recognized check change. Any other id leaves it as
     * it was.
     */
    private BaseFragment mCurrentFragment; //当前显示的Fragment

    public static TabUserFragment CreateInstance() {
        final TabUserFragment fragment = new TabUserFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_user;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews uses the bound view fields, so it runs after the superclass has finished its
        // setup.
        initViews();
    }

    @Override
    protected String getPageName() {
        return "home_me";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initViews() {
        // Sets a transparent left image with no click action. The right settings icon opens
        // SettingActivity with the host context and its target page.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1).setRightImgResource(R.drawable.mine_setting)
                .setLeftImgResource(R.color.transparent)
                .setLeftBtnClick(null)
                .setRightBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingActivity.start(mContext, mContext.getToPage());
                    }
                });
        // The holder is created here and released in onDestroy.
        holder = new UserInfoHolder(llUserinfo, currentInfo);
        rgCollection.setOnCheckedChangeListener(this);
        // Clicking the stories button checks it, and the group then calls onCheckedChanged, so the
        // cases list shows on first display.
        collectionStories.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        holder.recycle();
    }

    @Override
    public void onTabDoubleClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After the fragment is recreated, the fields start null, but the child manager may still
        // hold fragments under these tags. Reusing them avoids adding duplicates.
        if (casesFragment == null) {
            casesFragment = (CollectionCasesFragment) getChildFragmentManager().findFragmentByTag(TAG_CASES);
        }
        if (businessFragment == null) {
            businessFragment = (CollectionBusinessFragment) getChildFragmentManager().findFragmentByTag(TAG_BUSINESS);
        }
        // Both existing fragments are hidden first; only the selected one is shown again below.
        if (casesFragment != null && casesFragment.isAdded()) {
            transaction.hide(casesFragment);
        }
        if (businessFragment != null && businessFragment.isAdded()) {
            transaction.hide(businessFragment);
        }
        switch (checkedId) {
            case R.id.collection_stories:
                if (casesFragment == null) {
                    casesFragment = new CollectionCasesFragment();
                }
                MHLStat.onEvent("my_collect_case");
                mCurrentFragment = casesFragment;
                break;
            case R.id.collection_business:
                if (businessFragment == null) {
                    businessFragment = new CollectionBusinessFragment();
                }
                MHLStat.onEvent("my_collect_seller");
                mCurrentFragment = businessFragment;
                break;
        }

        // A fragment is added once, under its tag, so the next lookup by tag finds it.
        if (!mCurrentFragment.isAdded()) {
            transaction.add(R.id.collection_container, mCurrentFragment,
                    mCurrentFragment == casesFragment ? TAG_CASES : TAG_BUSINESS);
        }
        transaction.show(mCurrentFragment);
        // This does not throw if the state is already saved, but then the change can be lost when
        // the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
