/*
 * Hosts a two-tab pager holding WeddingPhotoWorkFragment and WeddingPhotoComboFragment, and can
 * turn a deep link into search filters. onCreate runs handleIntent, initBase and initViews in that
 * order. handleIntent picks the starting tab. For a VIEW intent whose URI has a filter query
 * parameter that parses, applyFilter writes its values into the SearchFilterManager singleton
 * before the fragments are built. initViews then wires the pager, tab strip, back and search
 * buttons, and keeps currentPage in step with the selected tab so the search button can pick its
 * arguments. onDestroy clears the singleton's filters.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.module.sugarbeans.weddingphotos.fragment.WeddingPhotoComboFragment;
import com.dream.wedding.module.sugarbeans.weddingphotos.fragment.WeddingPhotoWorkFragment;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageJump;
import unnamed.SearchFilterManager;
import unnamed.StatusBarHelper;

public class WeddingPhotosActivity extends BaseFragmentActivity {
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.title_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.search_btn)
    ImageButton searchBtn;

    /**
     * Filled once in initViews: index 0 is WeddingPhotoWorkFragment and index 1 is
     * WeddingPhotoComboFragment, in the same order as pageTitles.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] pageTitles = {"案例", "套餐"};
    /**
     * Selected tab index, 0 or 1. It defaults to the second tab, handleIntent sets it to 0 when a
     * deep-link filter is applied, and the page listener updates it on each selection.
     */
    private int currentPage = 1;
    /**
     * -1 means no come_from_flag extra was read; only the non-VIEW branch of handleIntent sets it.
     */
    private int comeFromFlag = -1;

    /**
     * Stores the PageJump under intent_page_jump but sets no come_from_flag extra, so comeFromFlag
     * stays -1.
     */
    public static void start(BaseFragmentActivity activity, PageJump pageJump) {
        Intent intent = new Intent(activity, WeddingPhotosActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    /**
     * Same as start but also passes flag as come_from_flag; any value above -1 makes initViews
     * open on the second tab.
     */
    public static void startWithFlag(BaseFragmentActivity activity, PageJump pageJump, int flag) {
        Intent intent = new Intent(activity, WeddingPhotosActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("come_from_flag", flag);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBar(this, Color.WHITE, true, relativeLayout);

        // handleIntent must run before initViews: it sets currentPage, which setCurrentItem reads,
        // and fills the filter params before the fragments are created.
        this.handleIntent();
        this.initBase();
        this.initViews();
    }

    private void initViews() {
        fragments.add(new WeddingPhotoWorkFragment());
        fragments.add(new WeddingPhotoComboFragment());

        mViewPager.setAdapter(new WeddingPhotosPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(pageTitles)));
        // With only two pages, a limit of 1 keeps the page not shown alive as well, so neither
        // fragment is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(1);
        pagerStrip.setViewPager(mViewPager);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries in pageJump.infoMap are dropped before it is handed to SearchActivity.
                pageJump.infoMap.clear();
                // Only the last argument follows the tab: 2 when the second tab is selected, 1
                // when the first is.
                if (currentPage == 1) {
                    SearchActivity.start(WeddingPhotosActivity.this, pageJump, 4, 2);
                } else {
                    SearchActivity.start(WeddingPhotosActivity.this, pageJump, 4, 1);
                }
            }
        });

        // A come_from_flag of 0 or more forces the second tab. comeFromFlag is read only when no
        // VIEW intent was handled, so this cannot override the 0 set by a deep-link filter.
        if (comeFromFlag > -1) {
            this.currentPage = 1;
        }
        // The start tab is selected before the listener is added, so this first selection does not
        // pass through onPageSelected.
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps any position to 0 or 1; with two pages this equals the position.
                if (position == 0) {
                    currentPage = 0;
                } else {
                    currentPage = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only a VIEW intent is read as a deep link; every other intent, including one with a
            // null action, goes to the else branch.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String json = CommonUtils.getQueryParameter(uri, "filter");
                    if (!CommonUtils.isEmpty(json)) {
                        ActiveParamFilter activeParamFilter = null;
                        // Malformed JSON is swallowed and treated as no filter, leaving
                        // currentPage and the manager's params untouched.
                        try {
                            activeParamFilter = JSON.parseObject(json, ActiveParamFilter.class);
                        } catch (Exception e) {
                            activeParamFilter = null;
                        }
                        if (activeParamFilter != null) {
                            // A valid filter opens the first tab.
                            this.currentPage = 0;
                            this.applyFilter(activeParamFilter);
                        }
                    }
                }
            } else {
                // Reads the extra set by startWithFlag; intents from start lack it and yield -1.
                this.comeFromFlag = getIntent().getIntExtra("come_from_flag", -1);
            }

        }
    }

    /**
     * Copies only fields that hold a real value into SearchFilterManager's params: sort of 0 or
     * more, pageSize above 0, and province or city other than -999, which counts as unset. For
     * example, sort -1, pageSize 20, province -999 and city 5 store just pageSize 20 and city 5.
     */
    private void applyFilter(ActiveParamFilter activeParamFilter) {
        if (activeParamFilter.sort >= 0) {
            SearchFilterManager.getInstance().params.put("sort", activeParamFilter.sort);
        }
        if (activeParamFilter.pageSize > 0) {
            SearchFilterManager.getInstance().params.put("pageSize", activeParamFilter.pageSize);
        }
        if (activeParamFilter.province != -999) {
            SearchFilterManager.getInstance().params.put("province", activeParamFilter.province);
        }
        if (activeParamFilter.city != -999) {
            SearchFilterManager.getInstance().params.put("city", activeParamFilter.city);
        }

        // Non-empty topic values go into a nested map under topics. leasePrice is read from the
        // filter itself, not from topics, yet it is added to that map and only when topics is
        // present. The map is stored only if at least one entry went in.
        if (activeParamFilter.topics != null) {
            HashMap<String, Object> topics = new HashMap<>();
            if (!CommonUtils.isEmpty(activeParamFilter.topics.color)) {
                topics.put("color", activeParamFilter.topics.color);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.topics.style)) {
                topics.put("style", activeParamFilter.topics.style);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.topics.scene)) {
                topics.put("scene", activeParamFilter.topics.scene);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.topics.price)) {
                topics.put("price", activeParamFilter.topics.price);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.topics.first)) {
                topics.put("first", activeParamFilter.topics.first);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.topics.second)) {
                topics.put("second", activeParamFilter.topics.second);
            }
            if (!CommonUtils.isEmpty(activeParamFilter.leasePrice)) {
                topics.put("leasePrice", activeParamFilter.leasePrice);
            }
            if (topics.size() > 0) {
                SearchFilterManager.getInstance().params.put("topics", topics);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter state filled by applyFilter so it is not left behind after this
        // screen closes.
        SearchFilterManager.getInstance().clear();
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wedding_photos;
    }

    //适配器
    class WeddingPhotosPagerAdapter extends FragmentStatePagerAdapter {
        private List<? extends BaseFragment> fragments;
        private List<String> pageTitles;

        /**
         * A null or empty fragment list, as judged by CommonUtils.isEmpty, is replaced with a new
         * empty list so getCount returns 0 instead of calling size on null.
         */
        public WeddingPhotosPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> pageTitles) {
            super(fm);
            if (CommonUtils.isEmpty(fragments)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragments;
            }

            this.pageTitles = pageTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance on every call; position must be below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives blank tabs; otherwise pageTitles needs an entry for every
            // fragment position, or get throws.
            if (pageTitles.isEmpty()) {
                return "";
            }

            return pageTitles.get(position);
        }
    }
}
