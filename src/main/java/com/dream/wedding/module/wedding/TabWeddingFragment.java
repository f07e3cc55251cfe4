/*
 * Builds the wedding tab: a view pager with a stories page and a subjects page, kept in step with
 * two radio buttons. Checking a button moves the pager to the matching page; selecting a page
 * checks the matching button and logs a stat event. A search icon opens the search screen. Both
 * listeners share currentIndex, where 0 is stories and 1 is subjects.
 */
package com.dream.wedding.module.wedding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CustomViewpager;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.base.widget.ScrollViewPager;
import com.dream.wedding.module.wedding.adapter.TabFragmentPagerAdapter;
import com.dream.wedding.module.wedding.fragment.StoriesFragment;
import com.dream.wedding.module.wedding.fragment.SubjectFragment;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;

public class TabWeddingFragment extends MainTabFragment implements ScrollViewPager.OnPageChangeListener {

    private ArrayList<Fragment> mFragments;//所支持的fragment；
    private RadioGroup mRgTabs;

    private RadioButton rbStories;
    private RadioButton rbSubject;
    private View ivGoSearch;
    private RadioButton rbs[];
    private CustomViewpager mViewPager;
    private TabFragmentPagerAdapter mTabAdapter;

    /**
     * Index 0 is the stories page and index 1 the subjects page, matching the order in
     * prepareSubView and in rbs.
     */
    private int currentIndex = 0;

    public static TabWeddingFragment CreateInstance() {
        return new TabWeddingFragment();
    }

    @Override
    public void onTabDoubleClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_wedding;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    protected String getPageName() {
        return TabWeddingFragment.class.getName();
    }

    private void initViews() {
        mRgTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        rbStories = (RadioButton) findViewById(R.id.tab_stroies);
        rbSubject = (RadioButton) findViewById(R.id.tab_collections);
        ivGoSearch = findViewById(R.id.iv_go_search);
        setSelectedStyle(rbStories);
        setSelectedStyle(rbSubject);

        ivGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MhlEventStat.onEvent("home_search_click", null);
                MHLStat.onEvent("home_search_click");
                SearchActivity.openActivity(mContext);
            }
        });
        // Array positions must match the page order in mFragments, since both listeners index rbs
        // with the pager position.
        rbs = new RadioButton[2];
        rbs[0] = rbStories;
        rbs[1] = rbSubject;

        mRgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_stroies) {
                    currentIndex = 0;
                } else if (checkedId == R.id.tab_collections) {
                    currentIndex = 1;
                }
                mViewPager.setCurrentItem(currentIndex, true);
            }
        });
        // The checked listener dereferences mViewPager, so the first setChecked must stay after
        // the pager and its adapter are set.
        prepareSubView();
        mViewPager = (CustomViewpager) findViewById(R.id.vp_wedding);
        mTabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        rbs[currentIndex].setChecked(true);
    }

    private void setSelectedStyle(TextView tabView) {
        // The whole label is set to 11sp, then the first two characters get 26sp. The label needs
        // at least two characters, or setSpan throws.
        int cnSize = 26;
        int enSize = 11;
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, enSize);
        SpannableString ss = new SpannableString(tabView.getText());
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(cnSize)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前两个字符使用较大的字号
        tabView.setText(ss);
    }

    /**
     * 准备所有的子页面
     */
    private void prepareSubView() {
        // The order of adding fixes each page's index: stories at 0, subjects at 1.
        mFragments = new ArrayList<>();
        mFragments.add(new StoriesFragment());
        mFragments.add(new SubjectFragment());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Checking the button re-enters the checked listener, which requests the page already
        // shown.
        rbs[currentIndex].setChecked(true);
        switch (position) {
            case 0:
                // Logs one stat event per selected page; any other position logs nothing.
                MHLStat.onEvent("home_column_collection_click");
                break;
            case 1:
                MHLStat.onEvent("home_column_case_click");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
