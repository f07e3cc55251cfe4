/*
 * Builds the video tab screen: a row of tab buttons above a paging view, with one list fragment
 * per video channel. After the activity is created, the views are looked up and the channel list
 * is read on a worker thread. The list is then posted to the main-thread handler, which falls back
 * to built-in default names and IDs when it is empty. setupTabs inflates one button and one
 * fragment per channel and attaches them to the pager. A tab click only moves the pager; the
 * pager's page-selected callback updates currentIndex, the tabs' selected state and the
 * column-click statistics, so highlighting follows the pager rather than the click.
 */
package com.dream.wedding.module.video;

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

public class TabVideoFragment extends MainTabFragment implements ScrollViewPager.OnPageChangeListener {

    LinearLayout mTabsGroup;
    CustomViewpager mViewPager;
    /**
     * Index of the selected tab, shared by the click listener, the page callback and the
     * double-tap refresh. It starts at 0, so the first channel is shown after setup.
     */
    private int currentIndex = 0;
    /**
     * mTabsName and mTabsbg run parallel to the tab buttons: entry i belongs to the button whose
     * view ID is i.
     */
    private List<TextView> mTabsName;
    private List<View> mTabsbg;
    private TabFragmentPagerAdapter mTabAdapter;
    /**
     * One list fragment per tab, in tab order. It stays null until the posted setupTabs runs.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Reused for every selection event; each call overwrites the "name" entry instead of adding to
     * it.
     */
    private HashMap<String, String> statMap = new HashMap<>();
    private HashMap<String, Object> mhlStatMap = new HashMap<>();

    public static TabVideoFragment CreateInstance() {
        TabVideoFragment fragment = new TabVideoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_video;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before prepareChannel, because the posted setup writes into
        // mTabsGroup and mViewPager.
        initViews();
        prepareChannel();
    }

    /**
     * Reads the channel config off the main thread, then posts the tab setup to the main handler,
     * because views may only be changed there.
     */
    private void prepareChannel() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<TagPojo> newsChannel = AppConfigUtil.getVideoChannel();
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty channel list uses the default tab names and IDs instead.
                        if (ToolBox.isEmpty(newsChannel)) {
                            setupTabs(DefaultTabs.VideoTabs.names, DefaultTabs.VideoTabs.IDs);
                        } else {
                            // Copies the channels into two parallel arrays. For example, channels
                            // ("A", 5) and ("B", 9) give names {"A","B"} and ids {5,9}.
                            String[] names = new String[newsChannel.size()];
                            int[] ids = new int[newsChannel.size()];
                            for (int i = 0, size = newsChannel.size(); i < size; i++) {
                                names[i] = newsChannel.get(i).name;
                                ids[i] = newsChannel.get(i).tag_id;
                            }
                            setupTabs(names, ids);
                        }
                    }
                });
            }
        });
    }


    /**
     * Expects ids to be at least as long as tabsname, since ids[i] is read for every name.
     */
    private void setupTabs(String[] tabsname, int[] ids) {
        // The weight sum equals the tab count, so three tabs divide the group into three weight
        // units.
        mTabsGroup.setWeightSum(tabsname.length);
        mTabsName = new ArrayList<>();
        mTabsbg = new ArrayList<>();
        mFragments = new ArrayList<>();
        View tabView;
        TextView tvTabName;
        View bgView;
        final int tabsLength = tabsname.length;
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        for (int i = 0; i < tabsLength; i++) {
            tabView = inflater.inflate(R.layout.view_tab_btn, mTabsGroup, false);
            tvTabName = (TextView) tabView.findViewById(R.id.tab_name);
            bgView = tabView.findViewById(R.id.tab_bg);
            tvTabName.setText(tabsname[i]);
            // Outer edges get 16dp and inner edges 8dp. A single tab takes the first branch,
            // giving 16dp left and 8dp right.
            if (i == 0) {
                tabView.setPadding(ToolBox.dip2px(16), 0, ToolBox.dip2px(8), 0);
            } else if (i == tabsLength - 1) {
                tabView.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(16), 0);
            } else {
                tabView.setPadding(ToolBox.dip2px(8), 0, ToolBox.dip2px(8), 0);

            }

            mFragments.add(CommonTabListFragment.create(ids[i], tabsname[i], "video_item_click"));
            // The view ID is the tab's index, so tabClick can recover the position with getId.
            tabView.setId(i);
            // The channel ID is kept as the text view's tag and is later reported as "channel_id".
            tvTabName.setTag(ids[i]);
            mTabsName.add(tvTabName);
            mTabsbg.add(bgView);
            tabView.setOnClickListener(tabClick);
            mTabsGroup.addView(tabView);
        }
        mTabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        // setCurrentTab is also called directly, so the initial tab is highlighted and reported
        // even if the pager raises no page-selected callback for it.
        setCurrentPage(currentIndex);
        setCurrentTab(currentIndex);
    }

    private void initViews() {
        mTabsGroup = (LinearLayout) findViewById(R.id.tabs_group);
        mViewPager = (CustomViewpager) findViewById(R.id.vp_article);
    }

    private View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only moves the pager; the tab highlight changes when onPageSelected fires.
            currentIndex = v.getId();
            setCurrentPage(currentIndex);
        }
    };

    /**
     * Walks the group's children and indexes the parallel lists with the same i, which relies on
     * the group holding only the tab buttons. Both statistics events fire on every call, including
     * the one made during setup.
     */
    private void setCurrentTab(int index) {
        int count = mTabsGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == index) {

                mTabsbg.get(i).setSelected(true);
                mTabsName.get(i).setSelected(true);
                statMap.put("name", mTabsName.get(i).getText().toString());
                MHLStat.onEvent("video_column_click", statMap);
                mhlStatMap.put("channel_id", mTabsName.get(i).getTag());
                MhlEventStat.onEvent("video_column_click",mhlStatMap);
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
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with swipes, so a later double tap refreshes the page that is
        // actually shown.
        currentIndex = position;
        setCurrentTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabDoubleClick() {
        // Guards against a double tap before setupTabs has run, when mFragments is still null, and
        // against an index beyond the fragment list.
        if (!ToolBox.isEmpty(mFragments) && currentIndex < mFragments.size()) {
            Fragment fragment = mFragments.get(currentIndex);
            if (fragment instanceof CommonTabListFragment) {
                ((CommonTabListFragment) fragment).refreshNetData();
            }
        }
    }

}
