/*
 * Builds the video tab's channel strip and the pager behind it. The channel list is fetched
 * through CommonThreadPool, and the result is posted back through the application's mCommonHandler
 * before any view is touched. setupTabs then inflates one tab view and one CommonTabListFragment
 * per channel, in the same order, so a tab's index, its view id and its pager page always match.
 * currentIndex links the two: a tab click sets it and moves the pager, and the pager's
 * page-selected callback sets it again and re-highlights the tabs. A double tap on the main tab
 * refreshes the list on the current page.
 */
package com.dream.wedding.module.space;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.CustomViewpager;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.base.widget.ScrollViewPager;
import com.dream.wedding.module.wedding.adapter.TabFragmentPagerAdapter;
import com.dream.wedding.module.wedding.fragment.CommonTabListFragment;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.tools.AppConfigUtil;
import com.dream.wedding.tools.DefaultTabs;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.ArrayList;
import java.util.List;

public class TabVideoFragment extends MainTabFragment implements ScrollViewPager.OnPageChangeListener {

    /**
     * Both views are looked up in initViews, which must run before setupTabs uses them.
     */
    LinearLayout mTabsGroup;
    CustomViewpager mViewPager;

    private TabFragmentPagerAdapter mTabAdapter;
    private ArrayList<Fragment> mFragments;

    /**
     * Index of the selected page, shared by tab clicks, pager callbacks and double-tap refresh; it
     * starts on the first channel.
     */
    private int currentIndex = 0;

    public static TabVideoFragment CreateInstance() {
        TabVideoFragment tabVideoFragment = new TabVideoFragment();
        return tabVideoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_video;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the channel load starts, because the posted callback calls
        // setupTabs, which writes into mTabsGroup and mViewPager.
        initViews();
        prepareChannel();
    }

    @Override
    protected String getPageName() {
        return TabVideoFragment.class.getName();
    }

    private void prepareChannel() {

        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The channel lookup runs inside the pooled task, and only the tab building is
                // posted through the handler, since tab building changes views.
                final List<TagPojo> newsChannel = AppConfigUtil.getVideoChannel();
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ToolBox.isEmpty(newsChannel)) {
                            // Splits the channel list into two parallel arrays, with names[i] and
                            // ids[i] taken from the same TagPojo.
                            String[] names = new String[newsChannel.size()];
                            int[] ids = new int[newsChannel.size()];
                            int l = newsChannel.size();
                            for (int i = 0; i < l; i++) {
                                names[i] = newsChannel.get(i).name;
                                ids[i] = newsChannel.get(i).tag_id;
                            }
                            setupTabs(names, ids);
                        } else { //获取不到频道列表，使用默认频道
                            setupTabs(DefaultTabs.VideoTabs.names, DefaultTabs.VideoTabs.IDs);
                        }
                    }
                });
            }
        });
    }

    //保存tab 控件
    private List<TextView> mTabsName;
    private List<View> mTabsbg;

    private void setupTabs(String[] tabs, int[] tabsId) {
        // The layout's weight sum is set to the tab count.
        mTabsGroup.setWeightSum(tabs.length);
        mTabsName = new ArrayList<>();
        mTabsbg = new ArrayList<>();
        mFragments = new ArrayList<>();
        int tabsLength = tabs.length;
        LayoutInflater mInflater = ToolBox.getLayoutInflater();
        for (int i = 0; i < tabsLength; i++) {
            View rb = mInflater.inflate(R.layout.view_tab_btn, mTabsGroup,
                    false);
            TextView vName = (TextView) rb.findViewById(R.id.tab_name);
            View vBg = rb.findViewById(R.id.tab_bg);
            vName.setText(tabs[i]);
            // Outer tabs get 16dp on their outside edge and 8dp inside. With three tabs the
            // paddings are 16/8, 8/8 and 8/16, so neighbours sit 16dp apart. A single tab takes
            // the first branch (16/8).
            if (i == 0) {
                rb.setPadding(ToolBox.dip2px(16), 0, ToolBox.dip2px(8), 0);
            } else if (i == tabsLength - 1) {
                rb.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(16), 0);
            } else {
                rb.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(8), 0);
            }
            mFragments.add(CommonTabListFragment.create(tabsId[i], tabs[i], ""));
            // The view id is the tab's position; tabClick reads it back as the page index.
            rb.setId(i);
            vName.setTag(tabsId[i]);
            mTabsName.add(vName);
            mTabsbg.add(vBg);
            rb.setOnClickListener(tabClick);
            mTabsGroup.addView(rb);
        }

        mTabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Restores the stored index; on first setup this is page 0.
        setCurrentPage(currentIndex);
        setCurrentTab(currentIndex);
    }

    private void initViews() {
        mTabsGroup = (LinearLayout) findViewById(R.id.tabs_group);
        mViewPager = (CustomViewpager) findViewById(R.id.vp_article);
    }

    private void setCurrentTab(int index) {
        // Walks every child of the group and marks only the one at index as selected. This assumes
        // the group holds exactly the tabs added in setupTabs, matching the two lists.
        int l = mTabsGroup.getChildCount();
        for (int i = 0; i < l; i++) {
            if (i == index) {
                mTabsbg.get(i).setSelected(true);
                mTabsName.get(i).setSelected(true);
            } else {
                mTabsbg.get(i).setSelected(false);
                mTabsName.get(i).setSelected(false);
            }
        }
    }

    private void setCurrentPage(int index) {
        mViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentIndex in step with swipes as well as clicks, and moves the highlight to the
        // new page.
        currentIndex = i;
        setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabDoubleClick() {
        // Guards the case where tabs are not yet built (mFragments null or empty) and keeps the
        // index within range.
        if (!ToolBox.isEmpty(mFragments) && currentIndex < mFragments.size()) {

            Fragment fragment = mFragments.get(currentIndex);
            if (fragment instanceof CommonTabListFragment) {
                ((CommonTabListFragment) fragment).refreshNetData();
            }
        }
    }

    private View.OnClickListener tabClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only moves the pager; the tab highlight follows through onPageSelected.
            currentIndex = v.getId();
            setCurrentPage(currentIndex);
        }
    };

}
