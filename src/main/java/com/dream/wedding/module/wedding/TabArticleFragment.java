/*
 * Builds a tabbed article screen. Once the host activity exists, the channel list is read on a
 * background pool and handed back through the application's common handler, which inflates one tab
 * button and one list fragment per channel. Tab clicks move the pager, and page selection updates
 * currentIndex and the tab highlight and sends an analytics event. currentIndex is shared by
 * clicks, page changes and the double-tap refresh. The tab and fragment lists exist only after
 * setupTabs has run.
 */
package com.dream.wedding.module.wedding;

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

    private TabFragmentPagerAdapter mTabAdapter;
    private List<TextView> mTabsName;
    private List<View> mTabsbg;
    private ArrayList<Fragment> mFragments;
    /**
     * Position of the selected tab and page. It starts at 0, so setupTabs first shows the first
     * channel.
     */
    private int currentIndex = 0;
    LinearLayout mTabsGroup;
    CustomViewpager mViewPager;
    
    public static TabArticleFragment CreateInstance() {
        return new TabArticleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_article;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before prepareChannel, because setupTabs later adds children to
        // mTabsGroup and gives mViewPager its adapter.
        initViews();
        prepareChannel();
    }
    
    private void setCurrentPage(int index) {
        mViewPager.setCurrentItem(index, true);
    }
    
    private void initViews() {
        mTabsGroup = (LinearLayout)findViewById(R.id.tabs_group);
        mViewPager = (CustomViewpager)findViewById(R.id.vp_article);
    }
    
    private void prepareChannel() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. Only the view work that follows is posted back to the
                // handler.
                final List<TagPojo> newsChannel = AppConfigUtil.getNewsChannel();
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty channel list falls back to the built-in article tabs.
                        if (!ToolBox.isEmpty(newsChannel)) {
                            String[] names = new String[newsChannel.size()];
                            int[] ids = new int[newsChannel.size()];
                            // names and ids are filled as parallel arrays. For example, the third
                            // channel's name goes to names[2] and its tag id to ids[2].
                            for (int i = 0, size = newsChannel.size(); i < size; i ++) {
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
    
    private void setupTabs(final String[] names, final int[] ids) {
        mTabsName = new ArrayList<>();
        mTabsbg = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The tab count is taken from names alone, so ids must be at least as long, or ids[i]
        // throws.
        int tabsLength = names.length;
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        for (int i = 0; i < tabsLength; i++) {
            View tabView = inflater.inflate(R.layout.view_tab_btn, mTabsGroup, false);
            TextView vName = (TextView)tabView.findViewById(R.id.tab_name);
            View vBg = tabView.findViewById(R.id.tab_bg);
            vName.setText(names[i]);
            // The first tab gets 16dp on its outer left edge and the last tab 16dp on its outer
            // right edge. Inner edges get 8dp, so neighbouring labels sit 16dp apart. With a
            // single tab, the i == 0 branch wins, giving 16dp left and 8dp right.
            if (i == 0) {
                tabView.setPadding(ToolBox.dip2px(16f), 0, ToolBox.dip2px(8f), 0);
            } else if (i == tabsLength - 1) {
                tabView.setPadding(ToolBox.dip2px(8f), 0, ToolBox.dip2px(16f), 0);
            } else {
                tabView.setPadding(ToolBox.dip2px(8f), 0, ToolBox.dip2px(8f), 0);
            }
            // The view id stores the tab's position so tabClick can read it back as a page index.
            // The channel id goes in the name view's tag for the analytics event.
            tabView.setId(i);
            vName.setTag(ids[i]);
            mTabsName.add(vName);
            mTabsbg.add(vBg);
            tabView.setOnClickListener(tabClick);
            mTabsGroup.addView(tabView);
            // Fragments are added in tab order, so page i always belongs to tab i.
            mFragments.add(CommonTabListFragment.create(ids[i], names[i], "information_item_click"));
        }
        mTabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(TabArticleFragment.this);
        setCurrentPage(currentIndex);
        // Called directly so the first tab is highlighted and reported even if the pager reports
        // no page change for the starting item.
        setCurrentTab(currentIndex);
    }
    
    private View.OnClickListener tabClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // A click only moves the pager. The highlight is expected to follow through
            // onPageSelected.
            currentIndex = v.getId();
            setCurrentPage(currentIndex);
        }
    };
    
    private void setCurrentTab(int index) {
        // The child count matches mTabsName and mTabsbg only if mTabsGroup was empty before
        // setupTabs added its tabs.
        int count = mTabsGroup.getChildCount();
        for (int i = 0; i < count; i ++) {
            if (i == index) {
                mTabsbg.get(i).setSelected(true);
                mTabsName.get(i).setSelected(true);
                // Both stat maps are reused on every call, and each put replaces the previous
                // value for its key.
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
        // Keeps currentIndex in step with swipes, so a later double tap refreshes the visible
        // page.
        currentIndex = position;
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    private HashMap<String, String> statMap = new HashMap<>();
    private HashMap<String, Object> mhlStatMap = new HashMap<>();

    @Override
    public void onTabDoubleClick() {
        // Does nothing until setupTabs has filled mFragments. The size check keeps currentIndex
        // inside the list.
        if (!ToolBox.isEmpty(mFragments) && currentIndex < mFragments.size()) {
            Fragment fragment = mFragments.get(currentIndex);
            if (fragment instanceof CommonTabListFragment) {
                ((CommonTabListFragment)fragment).refreshNetData();
            }
        }
    }
}
