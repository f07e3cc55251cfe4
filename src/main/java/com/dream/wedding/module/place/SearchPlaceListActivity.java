/*
 * Shows a paged list of venue sellers for a keyword and filter set, with a recommendation list
 * above it filled from a channel response. Launch extras, or the JSON "filter" parameter of a VIEW
 * link, are written into the shared FilterState singleton. loadSellers sends FilterState's request
 * params, and sellerCallback binds each page through bindSellerList while pageNum tracks the page
 * in flight. Filter changes from the tab indicator (onFilterDone) or from EventBus FilterEvents
 * restart at page 1. When the screen came from a channel or a link, onDestroy resets FilterState.
 */
package com.dream.wedding.module.place;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.ad.ADBaseMainAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.feed.business.BusinessMainAdapter;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.FilterDoneListener;
import unnamed.FilterEvent;
import unnamed.FilterState;
import unnamed.JsonCache;
import unnamed.PageJump;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ScrollHelper;
import unnamed.ThreadUtil;

/**
 * ScrollableProvider hands the seller list to the scroll view helper, FilterDoneListener receives
 * the indicator's confirm, and RefreshHandler supplies the pull-to-refresh callbacks.
 */
public class SearchPlaceListActivity extends BaseFragmentActivity implements ScrollHelper.ScrollableProvider, FilterDoneListener, RefreshHandler {


    /**
     * Intent extra key for the search text; a non-empty value is also written into FilterState
     * params under "default".
     */
    public static final String KEYWORD = "keyword";
    private String keyword;
    /**
     * Set from the "come_from_flag" extra; when true it hides the tab indicator, triggers the
     * channel load and platform filter, and makes onDestroy reset FilterState.
     */
    private boolean comeFromFlag;
    // 渠道活动 ID
    private long channelId;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    // 顶部筛选指示器
    @BindView(R.id.place_indicator)
    PlaceFixedTabIndicator fixedTabIndicator;

    /**
     * Feeds mADRecyclerView with the channel response's rec list; it starts with no data and only
     * gets data through bindChannelResponse.
     */
    ADBaseMainAdapter adAdapter;

    private BusinessMainAdapter businessAdapter;

    /**
     * 1-based page number: any refresh sets it to 1, load-more raises it before requesting, and a
     * failed later page lowers it back.
     */
    private int pageNum = 1;

    @BindView(R.id.search_bg)
    LinearLayout searchBg;

    @BindView(R.id.keyword_tv)
    FontSsTextView keywordTv;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.rec_recyclerview)
    RecyclerView mADRecyclerView;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.seller_search_bar)
    RelativeLayout sellerSearchBar;

    /**
     * Plain keyword search: comeFromFlag stays false, so the tab indicator keeps showing and no
     * channel data is loaded.
     */
    public static void startByKeyword(BaseFragmentActivity activity, PageJump pageJump, String keyword) {
        final Intent intent = new Intent(activity, SearchPlaceListActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra(KEYWORD, keyword);
        activity.startActivity(intent);
    }

    private PlatformActive platformActive;

    /**
     * Channel search: platformActive travels as a Serializable extra that applyPlatformFilter
     * reads back, and channelId keys both the channel request and its cache.
     */
    public static void startWithActive(BaseFragmentActivity activity, PageJump pageJump, String keyword, boolean comeFromFlag, long channelId, PlatformActive platformActive) {
        final Intent intent = new Intent(activity, SearchPlaceListActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra(KEYWORD, keyword);
        intent.putExtra("come_from_flag", comeFromFlag);
        Bundle bundle = new Bundle();
        bundle.putSerializable("platform_active", platformActive);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_place;
    }

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        // Registered so onEvent receives FilterEvents; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // readIntent must run before initViews, which shows the keyword it stores.
        readIntent();
        initViews();
        // Channel path: the channel's filter is written into FilterState before loadPlaceSellers
        // issues the first seller request, so page 1 already uses it.
        if (comeFromFlag) {
            fixedTabIndicator.setVisibility(View.GONE);
            loadChannel();
            applyPlatformFilter();
        }
        loadPlaceSellers();
    }

    /**
     * 解析 Intent 带的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        // 外链活动过来的
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (null != data) {
                // 参数是个json文本
                String jsonStr = CommonUtils.getQueryParameter(data, "filter");
                if (!CommonUtils.isEmpty(jsonStr)) {
                    ActiveParamFilter filter = null;
                    try {
                        filter = JSON.parseObject(jsonStr, ActiveParamFilter.class);
                    } catch (Exception e) {
                        filter = null;
                    }
                    fixedTabIndicator.setVisibility(View.GONE);
                    // 应用筛选条件
                    if (null != filter) {
                        applyFilterParams(filter);
                    }
                }
            }
        } else {
            // Normal launch: a channelId of -1 means none was passed.
            comeFromFlag = getIntent().getBooleanExtra("come_from_flag", false);
            channelId = getIntent().getLongExtra("channelId", -1);
            keyword = getIntent().getStringExtra(KEYWORD);
            if (!CommonUtils.isEmpty(keyword)) {
                FilterState.getInstance().params.put("default", keyword);
            }
        }
    }

    /**
     * 应用筛选参数
     * @param filter
     */
    private void applyFilterParams(ActiveParamFilter filter) {
        // Only set fields are copied: a negative sort, a non-positive pageSize, or a province or
        // city equal to -999 leaves any existing value in FilterState untouched. For example
        // sort=2, pageSize=0, city=-999 writes only sort, the fixed category and pageNum.
        if (filter.sort >= 0) {
            FilterState.getInstance().params.put("sort", filter.sort);
        }
        if (filter.pageSize > 0) {
            FilterState.getInstance().params.put("pageSize", filter.pageSize);
        }
        if (filter.province != -999) {
            FilterState.getInstance().params.put("province", filter.province);
        }
        if (filter.city != -999) {
            FilterState.getInstance().params.put("city", filter.city);
        }
        FilterState.getInstance().params.put("seller_category_first", 2);
        // 以下 topics != null 情况下有意义的参数
        if (null != filter.topics) {
            if (!CommonUtils.isEmpty(filter.priceRanges)) {
                FilterState.getInstance().params.put("priceRanges", filter.priceRanges);
            }
            if (!CommonUtils.isEmpty(filter.placeTypes)) {
                FilterState.getInstance().params.put("placeTypes", filter.placeTypes);
            }
            if (!CommonUtils.isEmpty(filter.tableRanges)) {
                FilterState.getInstance().params.put("tableRanges", filter.tableRanges);
            }
        }
        FilterState.getInstance().params.put("pageNum", pageNum);
    }

    /**
     * Uses the same copying rules as applyFilterParams on the PlatformActive extra, minus pageNum,
     * which loadSellers sets before each request. It returns without changes when the extra, its
     * params or its filter is missing.
     */
    private void applyPlatformFilter() {
        platformActive = (PlatformActive) getIntent().getSerializableExtra("platform_active");
        if (platformActive == null || platformActive.params == null || platformActive.params.filter == null) {
            return;
        }

        ActiveParamFilter filter = platformActive.params.filter;
        if (filter.sort >= 0) {
            FilterState.getInstance().params.put("sort", filter.sort);
        }
        if (filter.pageSize > 0) {
            FilterState.getInstance().params.put("pageSize", filter.pageSize);
        }
        if (filter.province != -999) {
            FilterState.getInstance().params.put("province", filter.province);
        }
        if (filter.city != -999) {
            FilterState.getInstance().params.put("city", filter.city);
        }
        FilterState.getInstance().params.put("seller_category_first", 2);
        // 以下 topics != null 情况下有意义的参数
        if (null != filter.topics) {
            if (!CommonUtils.isEmpty(filter.priceRanges)) {
                FilterState.getInstance().params.put("priceRanges", filter.priceRanges);
            }
            if (!CommonUtils.isEmpty(filter.placeTypes)) {
                FilterState.getInstance().params.put("placeTypes", filter.placeTypes);
            }
            if (!CommonUtils.isEmpty(filter.tableRanges)) {
                FilterState.getInstance().params.put("tableRanges", filter.tableRanges);
            }
        }
    }

    private void initViews() {
        if (!CommonUtils.isEmpty(keyword)) {
            keywordTv.setText(keyword);
        }
        // The tabs get titles, popups and listeners only when CommonUtils.isTabFilterEnabled()
        // returns true.
        if (CommonUtils.isTabFilterEnabled()) {
            setupTabs();
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (null != sellerSearchBar) {
            sellerSearchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SearchPlaceKeywordActivity.start(SearchPlaceListActivity.this, pageJump);
                }
            });
        }
        // The frame is set up as a refresh host, but checkCanDoRefresh returns false, so the pull
        // gesture never starts a refresh here.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        recyclerview.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The retry button on the adapter's error view shows loading and reloads from page 1.
        businessAdapter = new BusinessMainAdapter.Builder(pageJump)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("", false, true);
                        loadSellers(true);
                    }
                })
                .build();
        recyclerview.setAdapter(businessAdapter);
        businessAdapter.setLoadMoreView(new CustomLoadMoreView());
        businessAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // Tells the scroll view which inner list it coordinates with; getScrollableView returns
        // the same list.
        mScrollView.getHelper().setScrollableView(recyclerview);
        mADRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adAdapter = new ADBaseMainAdapter(null);
        mADRecyclerView.setAdapter(adAdapter);
        businessAdapter.disableLoadMoreIfNotFullPage();

        mADRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ECEFF2"))
                .size(CommonUtils.dp2px(10.0F))
                .build());
    }

    /**
     * Reads the cached channel response on a worker thread. Back on the main thread it binds that
     * response when it has a resp, then requests a fresh one even when no cache existed. The fresh
     * raw JSON is saved under the same key in onPreLoaded, so the next launch shows it first.
     */
    private void loadChannel() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 缓存
                final ChannelBaseResponse response = JsonCache.load(
                        "/app/api/channel/ChannelAction_channel" + channelId,
                        ChannelBaseResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != response && null != response.resp) {
                            bindChannelResponse(response);
                        }
                        // 刷新
                        loadChannelSellers(channelId);
                    }
                });
            }
        });
    }

    private void bindChannelResponse(ChannelBaseResponse response) {
        // An empty rec list leaves the current recommendations in place rather than clearing them.
        if (!CommonUtils.isEmpty(response.resp.rec)) {
            adAdapter.setNewData(response.resp.rec);
        }
    }

    private void loadChannelSellers(final long channelId) {
        ChannelSearchApi.requestChannel(channelId, new NetCallBack<ChannelBaseResponse>() {
            @Override
            public void onPreLoaded(String json, ChannelBaseResponse response) {
                super.onPreLoaded(json, response);
                if (null != json) {
                    JsonCache.save("/app/api/channel/ChannelAction_channel" + channelId, json);
                }
            }

            @Override
            public void onResponse(ChannelBaseResponse object, String se, int code) {
                // Skips binding into a finishing activity; onFailure does nothing, so any cached
                // recommendations stay shown.
                if (SearchPlaceListActivity.this.isFinishing()) {
                    return;
                }
                if (object.isSuccess()) {
                    if (null != object.resp) {
                        bindChannelResponse(object);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    private void setupTabs() {
        // The first tab title comes from FilterState.location. Empty gives "地点", "X-Y" gives "Y",
        // and a value without "-" is shown whole. A value like "X-" splits into one part, which
        // leaves the title empty.
        StringBuilder placeBuilder = new StringBuilder();
        if (CommonUtils.isEmpty(FilterState.location)) {
            placeBuilder.append("地点");
        } else if (FilterState.location.contains("-")) {
            String[] split = FilterState.location.split("-");
            if (!CommonUtils.isEmpty(split) && split.length > 1) {
                placeBuilder.append(split[1]);
            }
        } else {
            placeBuilder.append(FilterState.location);
        }
        String[] titles = {
                                  placeBuilder.toString(),
                                  "桌数",
                                  "类型/价格",
                                  "综合排序"
        };
        fixedTabIndicator.setTitles(titles);
        fixedTabIndicator.loadAppConfig();
        fixedTabIndicator.initFilterPopup();
        fixedTabIndicator.setOnItemClickListener(new TabItemClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    /**
     * Each tab tap opens the indicator's filter popup for that tab position; the state flag is
     * ignored.
     */
    class TabItemClickListener implements PlaceFixedTabIndicator.OnTabClickListener {
        private TabItemClickListener() {
        }

        @Override
        public void onTabClick(View view, int position, boolean state) {
            fixedTabIndicator.showFilterPopup(position);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is paused while page 1 reloads; bindSellerList turns it back on once page 1
        // arrives.
        businessAdapter.setEnableLoadMore(false);
        loadSellers(true);
    }

    @Override
    public void onFilterDone() {
        // Called when the indicator confirms a filter; FilterState already holds the new choice,
        // so the reload starts at page 1 with it.
        showLoading("", false, true);
        businessAdapter.setEnableLoadMore(false);
        loadSellers(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    /**
     * Reads the cached list for the current params key on a worker thread, then returns to the
     * main thread to show loading and request page 1.
     */
    private void loadPlaceSellers() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final SellerListResponse response = JsonCache.load(
                        "/app/api/seller/SellerAction_placeSellerList" + FilterState.getInstance().getParamsKey(),
                        SellerListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", false, true);
                        loadSellers(true);
                    }
                });
            }
        });
    }

    /**
     * Each call writes pageNum into FilterState params, so the request carries the page being
     * fetched. Every page shares sellerCallback, which tells first and later pages apart by
     * pageNum.
     */
    private void loadSellers(boolean refresh){
        if(refresh){
            pageNum = 1;
        }
        FilterState.getInstance().params.put("pageNum", pageNum);
        ChannelSearchApi.requestPlaceSellerList(FilterState.getInstance().getRequestParams(), sellerCallback);
    }

    /**
     * Shared end step of the seller callbacks: hides loading, ends the refresh header and makes
     * the filter tabs clickable again.
     */
    private void finishLoading() {
        hideLoading();
        if (null != pflRoot) {
            pflRoot.refreshComplete();
        }
        fixedTabIndicator.setFilterClickable(true);
    }

    /**
     * Page 1 replaces the list and scrolls to the top, showing the empty view when no sellers came
     * back; load-more is re-enabled even for an empty page 1. Later pages append and mark
     * load-more complete, or end load-more when a page comes back empty.
     */
    private void bindSellerList(SellerListResponse response) {
        List<SellerBase> datas = response.resp;
        boolean isFirstPage = pageNum == 1;
        if (isFirstPage) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(datas)) {
                businessAdapter.setNewData(datas);
                businessAdapter.setEnableLoadMore(true);
            } else {
                businessAdapter.setNewData(null);
                businessAdapter.showEmptyView();
                businessAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(datas)) {
                businessAdapter.addData(datas);
                businessAdapter.loadMoreComplete();
            } else {
                businessAdapter.loadMoreEnd();
            }
        }
    }

    private NetCallBack<SellerListResponse> sellerCallback = new NetCallBack<SellerListResponse>(requestTag) {

        @Override
        public void onPreLoaded(String json, SellerListResponse response) {
            super.onPreLoaded(json, response);
            // Only first-page JSON is saved, keyed by the current filter params.
            boolean isFirstPage = pageNum == 1;
            if (isFirstPage && json != null) {
                JsonCache.save("/app/api/seller/SellerAction_businessSellerList" + FilterState.getInstance().getParamsKey(), json);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (SearchPlaceListActivity.this.isFinishing()) {
                return;
            }
            // A failed later page rolls pageNum back so the next load-more asks for the same page:
            // loading page 3 fails, pageNum returns to 2, and the next request raises it to 3
            // again. A failed page 1 shows the error view, whose retry reloads page 1.
            boolean isFirstPage = pageNum == 1;
            if (!isFirstPage) {
                --pageNum;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            finishLoading();
        }

        @Override
        public void onError(SellerListResponse response, String callId, int errCode) {
            if (SearchPlaceListActivity.this.isFinishing()) {
                return;
            }
            // Server errors take the same path as network failures.
            boolean isFirstPage = pageNum == 1;
            if (!isFirstPage) {
                --pageNum;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }

            finishLoading();
        }

        @Override
        public void onResponse(SellerListResponse response, String callId, int errCode) {
            if (SearchPlaceListActivity.this.isFinishing()) {
                return;
            }
            // A null body shows the empty view and leaves pageNum as it is.
            if (null != response) {
                bindSellerList(response);
            } else {
                businessAdapter.showEmptyView();
            }
            finishLoading();
        }
    };

    /**
     * Raises pageNum before requesting so loadSellers(false) fetches the next page; sellerCallback
     * undoes the step if that page fails.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            ++pageNum;
            loadSellers(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // FilterState is a shared singleton. It is reset when this screen applied channel or link
        // filters (flag set or indicator hidden), so those filters do not carry over to other
        // screens; a plain keyword search keeps its state.
        if (comeFromFlag || (null != fixedTabIndicator && fixedTabIndicator.getVisibility() == View.GONE)) {
            FilterState.getInstance().reset();
        }
    }

    public void onEvent(FilterEvent event) {
        // Only type 3 events are handled: they reload page 1 with the current FilterState and show
        // the event's value as the keyword.
        if (event.getType() == 3) {
            loadSellers(true);
            keywordTv.setText(event.getValue());
        }
    }

}
