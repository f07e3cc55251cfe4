/*
 * Shows a destination page whose tab strip holds filterable product and seller lists, plus a diary
 * tab when diaries exist, all scoped to the space id handed to start. onCreate reads the extras
 * and fills the two SearchParam queries before the layout is set up. It then configures the title
 * and sends one article request. Whichever of failure, error or response arrives calls setupTabs,
 * which builds the pager, wires the strip's tab clicks, filter choices and page changes to it, and
 * hides the loading background. The same two query objects are passed to the fragments and to the
 * strip.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabDiaryFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.candy.view.DesFilterTabStrip;
import com.dream.wedding.ui.candy.view.DesTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.ChannelPageHandler;
import unnamed.CommonUtils;
import unnamed.DataCache;
import unnamed.DebouncedClickListener;
import unnamed.FilterSelectListener;
import unnamed.PageRecord;
import unnamed.SearchParam;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class DestinationActivity extends BaseFragmentActivity implements ChannelPageHandler {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.loading_bg)
    View loadingBg;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scroll_view)
    MHLScrollView scrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.candy_strip)
    DesFilterTabStrip candyStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    /**
     * Writes the space id into the caller's page record as "siteID" before the record is put in
     * the intent. The extra keys must match the ones initPageInfo reads. type arrives there as
     * viewType, which sets the category filters and the search mode.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long spaceId, String destinationName, int type) {
        pageRecord.infoMap.put("siteID", String.valueOf(spaceId));
        Intent intent = new Intent(activity, DestinationActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_space_id", spaceId);
        intent.putExtra("intent_title", destinationName);
        intent.putExtra("view_type", type);
        activity.startActivity(intent);
    }

    private long spaceId;
    /**
     * Replaced in initPageInfo by the "intent_title" extra, which is null when the caller left it
     * out.
     */
    private String title = "热门目的地";
    private int viewType;
    /**
     * Reused buffer that getLocationOnScreen fills with the strip's x and y on every scroll event.
     */
    private int[] stripLocation = new int[2];
    /**
     * Only assigned here, so the pager always opens on page 0, and that page is the first scroll
     * target.
     */
    private int currentTab = 0;
    /**
     * Zero means not yet computed; the first scroll event sets it once.
     */
    private int scrollThreshold;
    private int pageNum = 1;
    /**
     * Null until setupTabs runs; its order matches the tab names, so index 2 is the diary fragment
     * when that tab exists.
     */
    private List<BaseTabScrollFragment> fragments;

    private SearchParam sellerQuery = new SearchParam();
    private SearchParam comboQuery = new SearchParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initPageInfo touches no views and runs before super.onCreate. The calls after it use the
        // bound views, so they must come after super.onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        initPageInfo();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, Color.WHITE, true, titleView);
        disableTouch();
        initTitle();
        // Issued last; the pager stays empty and loadingBg stays visible until one of its
        // callbacks builds the tabs.
        requestDiaryList();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "Destination";
    }

    @Override
    public int getLayoutId() {
        return R.layout.destination_activity;
    }

    private void initPageInfo() {
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_title");
        // Defaults to 0 when the extra is missing.
        spaceId = intent.getLongExtra("intent_space_id", 0);
        viewType = intent.getIntExtra("view_type", 0);
        // Must follow the two reads above, since both queries copy viewType and spaceId.
        initFilters();
    }

    private void initTitle() {
        titleView.setType(TitleView.DEFAULT_TYPE).setRightIcon(R.drawable.search_black_icon).setTitle(title).setRightClickListener(new DebouncedClickListener(DestinationActivity.this, 2000L) {
            @Override
            public void onDebouncedClick(View v) {
                // viewType 2 opens search in mode 2, and every other type opens it in mode 1.
                if (viewType == 2) {
                    SearchActivity.start(DestinationActivity.this, toPage, viewType, 2);
                }else {
                    SearchActivity.start(DestinationActivity.this, toPage, viewType, 1);
                }
            }
        });
        initRefreshAndScroll();
    }

    /**
     * Builds tabNames and fragments as parallel lists, so title i belongs to page i. With hasDiary
     * false there are two pages (product, seller); with true a third diary page is added at index
     * 2.
     */
    private void setupTabs(boolean hasDiary) {
        List<String> tabNames = new ArrayList<>();
        tabNames.add("商品");
        tabNames.add("商家");
        if (hasDiary) {
            tabNames.add("精选日记");
        }
        fragments = new ArrayList<>();
        fragments.add(SugarTabComboFragment.newInstance(comboQuery));
        fragments.add(SugarTabSellerFragment.newInstance(sellerQuery));
        if (hasDiary) {
            fragments.add(SugarTabDiaryFragment.newInstance(viewType));
        }
        // A limit of 3 covers every page on either side, so each of the at most three fragments
        // stays created while switching.
        fragmentViewpager.setOffscreenPageLimit(3);
        MHLFragmentPagerAdapter pagerAdapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
        fragmentViewpager.setAdapter(pagerAdapter);
        fragmentViewpager.setCurrentItem(currentTab);
        // The scroll view passes scrolling on to the shown fragment; onPageSelected below moves
        // this target on each page change.
        scrollView.getHelper().setScrollTarget(fragments.get(currentTab));
        candyStrip.setBgColor(getResources().getColor(R.color.white));
        candyStrip.setQueries(sellerQuery, comboQuery).setSpaceId(spaceId).setViewPager(fragmentViewpager).setTabClickListener(new DesTabIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position, boolean selected) {
                // The filter tab belonging to the page now shown is told to select the clicked
                // position.
                candyStrip.getTab(fragmentViewpager.getCurrentItem()).select(position);
            }
        }).setFilterSelectListener(new FilterSelectListener() {
            @Override
            public void onFilterSelected(SearchParam query) {
                // A filter change reaches only the fragment of the current page, together with the
                // changed query.
                fragments.get(fragmentViewpager.getCurrentItem()).onTabSelected(query);
            }
        }).build();

        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                scrollView.getHelper().setScrollTarget(fragments.get(i));
                // Index 2 exists only when the diary tab was added. On it the filter indicator row
                // is hidden, and any other page shows it again.
                if (!CommonUtils.isEmpty(fragments) && i == 2) {
                    //精选日记
                    candyStrip.getIndicatorViewPager().setVisibility(View.GONE);
                }else {
                    candyStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // LinkPageChangeListener is given both the content pager and the strip's indicator pager.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, candyStrip.getIndicatorViewPager()));
        // Reached on the success path and on both error paths, so the loading cover lifts
        // whichever callback arrives.
        loadingBg.setVisibility(View.GONE);
    }

    private void initFilters() {
        // Both queries get the same beanId, sugarPosition 3, sort 1 and location. They differ only
        // in beanSecondId: 2 for sellers, and 1 for combos, or 3 when viewType is 9.
        comboQuery.beanId = viewType;
        comboQuery.sugarPosition = 3;
        if (9 == viewType) {
            comboQuery.beanSecondId = 3;
        }else {
            comboQuery.beanSecondId = 1;
        }

        comboQuery.sort = 1;
        // The long id is narrowed to int, so only ids within int range pass through unchanged.
        comboQuery.location.locationId = (int) spaceId;

        sellerQuery.beanId = viewType;
        sellerQuery.sugarPosition = 3;
        sellerQuery.beanSecondId = 2;
        sellerQuery.sort = 1;
        sellerQuery.location.locationId = (int) spaceId;
    }

    private void initRefreshAndScroll() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // checkCanDoRefresh returns false, so this handler never starts a refresh and
        // onRefreshBegin stays empty.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        scrollView.setOnScrollListener(new MHLScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y) {
                // Computed on the first scroll. For example, a 24px status bar plus 55dp at
                // density 3 (165px) gives 189.
                if (scrollThreshold == 0) {
                    scrollThreshold = StatusBarHelper.getStatusBarHeight() + CommonUtils.dpToPx(55);
                }
                candyStrip.getLocationOnScreen(stripLocation);

            }
        });
    }

    // Shows the diary tab only when the diary list has entries
    private void requestDiaryList() {
        // The callbacks below decide whether the third tab exists. onPreLoaded only calls super
        // and builds no tabs.
        ApiClient.requestArticles(-1, pageNum, viewType,true, 1, new NetCallBack<ArticleBaseListResponse>() {
            @Override
            public void onPreLoaded(String msg, ArticleBaseListResponse baseListResponse) {
                super.onPreLoaded(msg, baseListResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                setupTabs(false);
            }

            @Override
            public void onError(ArticleBaseListResponse baseListResponse, String error, int statusCode) {
                super.onError(baseListResponse, error, statusCode);
                setupTabs(false);
            }

            @Override
            public void onResponse(ArticleBaseListResponse baseListResponse, String tag, int requestTaskId) {
                if (baseListResponse != null && !CommonUtils.isEmpty(baseListResponse.resp)) {
                    setupTabs(true);
                    // The non-empty response is stored as JSON under the endpoint path joined with
                    // viewType. For viewType 2 the key is "/app/api/article/searchDiaryList2".
                    DataCache.put("/app/api/article/searchDiaryList" + viewType , JSON.toJSONString(baseListResponse));
                } else {
                    setupTabs(false);
                }
            }
        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Returning false keeps the pull-to-refresh layout from ever starting a refresh.
        return false;
    }

    /**
     * These lifecycle overrides only add instrumentation calls around the matching super calls.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
