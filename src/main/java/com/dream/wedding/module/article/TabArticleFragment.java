/*
 * Shows the article section as a row of tab buttons above a pager, with one list page per channel.
 * After the activity is created, the views are looked up. The channel list is then loaded on a
 * worker thread and handed back through the application's common handler, which builds the buttons
 * and their CommonTabListFragment pages together. Tapping a button moves the pager, and the
 * pager's page-selected callback updates the highlight and sends the column statistics.
 * currentIndex is shared by these paths and by the double-tap refresh.
 */
package com.dream.wedding.module.article;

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
import com.dream.wedding.module.article.adapter.TabFragmentPagerAdapter;
import com.dream.wedding.module.article.fragment.CommonTabListFragment;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.AppConfigUtil;
import com.dream.wedding.tools.DefaultTabs;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabArticleFragment extends MainTabFragment implements ScrollViewPager.OnPageChangeListener {

    /**
     * Both are found in initViews and must exist before setupTabs runs, which is why
     * prepareChannel is called after initViews.
     */
    LinearLayout mTabsGroup;
    CustomViewpager mViewPager;
    /**
     * These lists are parallel and rebuilt by setupTabs: entry i is the name view, background view
     * and page of button i.
     */
    private List<TextView> mTabsName;
    private List<View> mTabsbg;
    private TabFragmentPagerAdapter mTabAdapter;
    private ArrayList<Fragment> mFragments;

    private int currentIndex = 0;

    /**
     * 样式填色后模拟tab的点击监听
     */
    private View.OnClickListener tabClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each button's id is its position, so the id is the page index. The highlight is not
            // changed here; it follows from onPageSelected when the pager reports the move.
            currentIndex = v.getId();
            setCurrentPage(currentIndex);
        }
    };

    /**
     * These maps are reused for every event, and each selection overwrites their single key before
     * sending.
     */
    private HashMap<String, String> statMap = new HashMap<>();
    private HashMap<String, Object> mhlStatMap = new HashMap<>();

    public static TabArticleFragment CreateInstance() {
        TabArticleFragment fragment = new TabArticleFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_article;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        prepareChannel();
    }

    private void setCurrentPage(final int index) {
        mViewPager.setCurrentItem(index, true);
    }

    private void initViews() {
        mTabsGroup = (LinearLayout) findViewById(R.id.tabs_group);
        mViewPager = (CustomViewpager) findViewById(R.id.vp_article);
    }

    private void prepareChannel() {
        // The view is captured before the worker starts so the posted result can tell whether the
        // same view is still showing.
        final View view = getView();
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread; only the posted runnable touches views.
                final List<TagPojo> newsChannel = AppConfigUtil.getNewsChannel();
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view this load was started for is gone (destroyed or detached).
                        if (getView() != view) {
                            return;
                        }
                        // Without configured channels, the built-in names and ids are used. For
                        // example, channels A(3) and B(7) give names {A,B} and ids {3,7} at
                        // matching positions.
                        if (!ToolBox.isEmpty(newsChannel)) {
                            String[] names = new String[newsChannel.size()];
                            int[] ids = new int[newsChannel.size()];
                            for (int i = 0, l = newsChannel.size(); i < l; i++) {
                                names[i] = newsChannel.get(i).name;
                                ids[i] = newsChannel.get(i).tag_id;
                            }
                            setupTabs(names, ids);
                        } else {
                            setupTabs(DefaultTabs.ArticleTabs.names, DefaultTabs.ArticleTabs.IDs);
                        }
                    }
                });
            }
        });
    }


    private void setupTabs(String[] names, int[] ids) {
        mTabsName = new ArrayList<>();
        mTabsbg = new ArrayList<>();
        mFragments = new ArrayList<>();
        int tabsLength = names.length;
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        for (int i = 0; i < tabsLength; i++) {
            View rb = inflater.inflate(R.layout.view_tab_btn, mTabsGroup, false);
            TextView vName = (TextView) rb.findViewById(R.id.tab_name);
            View vBg = rb.findViewById(R.id.tab_bg);
            vName.setText(names[i]);
            if (i == 0) {
                // Outer buttons get 16dp on their outer side and 8dp inside, so every gap between
                // buttons totals 16dp. With three tabs the padding is 16/8, 8/8 and 8/16. A single
                // tab takes only the first branch.
                rb.setPadding(ToolBox.dip2px(16), 0, ToolBox.dip2px(8), 0);
            } else if (i == tabsLength - 1) {
                rb.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(16), 0);
            } else {
                rb.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(8), 0);
            }
            rb.setId(i);
            // The channel id is carried on the name view's tag and read back as the statistics
            // channel_id.
            vName.setTag(ids[i]);
            mTabsName.add(vName);
            mTabsbg.add(vBg);
            rb.setOnClickListener(tabClick);
            mTabsGroup.addView(rb);
            mFragments.add(CommonTabListFragment.create(ids[i], names[i], "information_item_click"));
        }

        mTabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        // setCurrentTab is also called directly, so the starting tab is highlighted and logged
        // without waiting for a page change callback.
        setCurrentPage(currentIndex);
        setCurrentTab(currentIndex);
    }

    /**
     * 选中tab
     */
    private void setCurrentTab(int index) {
        // This assumes the group holds only the buttons added by setupTabs, in order, so its child
        // count matches mTabsName and mTabsbg.
        for (int i = 0, l = mTabsGroup.getChildCount(); i < l; i++) {
            if (i == index) {
                mTabsbg.get(i).setSelected(true);
                mTabsName.get(i).setSelected(true);
                // Only the selected tab sends events: one with its visible name and one with its
                // channel id.
                statMap.put("name", mTabsName.get(i).getText().toString());
                MHLStat.onEvent("information_column_click", statMap);
                mhlStatMap.put("channel_id", mTabsName.get(i).getTag());
                MhlEventStat.onEvent("information_column_click", mhlStatMap);
            } else {
                mTabsbg.get(i).setSelected(false);
                mTabsName.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        setCurrentTab(currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabDoubleClick() {
        // The refresh is skipped when no tab pages exist yet or currentIndex is past the list.
        if (!ToolBox.isEmpty(mFragments)&& currentIndex<mFragments.size()){
            Fragment fragment = mFragments.get(currentIndex);
            if (fragment instanceof CommonTabListFragment){
                ((CommonTabListFragment) fragment).refreshNetData();
            }
        }
    }
}
