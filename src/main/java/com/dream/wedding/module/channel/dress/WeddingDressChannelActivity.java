/*
 * Shows a product channel page: a header with ads and recommended items, a filter tab bar, and a
 * paged product list under a title bar that fades in as the page scrolls. onCreate reads the
 * channel id, and optionally a filter, from the intent. It then shows any cached channel JSON,
 * read on a worker thread and bound on the main thread, and always requests a fresh copy. Each
 * channel bind sets up the tabs, writes the channel into the shared ChannelFilterStore singleton
 * and loads the first product page from cache or the network. The pageNum field is shared by the
 * load-more listener, requestProducts and every product callback, and the store is reset in
 * onDestroy.
 */
package com.dream.wedding.module.channel.dress;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.ad.ADBaseMainAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.feed.product.ProductMainAdapter;
import com.dream.wedding.module.channel.filter.ChannelFilterTabindicator;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterChangeEvent;
import unnamed.FilterDoneHost;
import unnamed.ScrollableContainer;
import unnamed.ChannelSearchApi;
import unnamed.HeaderAdHelper;
import unnamed.ChannelFilterStore;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageJump;
import unnamed.JsonCache;
import unnamed.IdParser;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.ThreadUtil;
import unnamed.RefreshHandler;
import unnamed.CustomLoadMoreView;

/**
 * The three interfaces make this activity the filter-done listener of its own tab bar, the holder
 * of the main list's scrollable view, and the refresh handler of pflRoot.
 */
public class WeddingDressChannelActivity extends BaseFragmentActivity implements FilterDoneHost.FilterDoneListener, ScrollableContainer, RefreshHandler {
    @BindView(R.id.main_recyclerview)
    RecyclerView mMainRecyclerView;

    @BindView(R.id.sub_recyclerview)
    RecyclerView mADRecyclerView;
    @BindView(R.id.tab_indicator)
    ChannelFilterTabindicator fixedTabIndicator;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.channel_name_tv)
    TextView channelNameTv;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.channel_name_tv_black)
    TextView channelNameTvBlack;
    @BindView(R.id.channel_rec_header)
    LinearLayout channelRecHeader;
    @BindView(R.id.rl_title_container)
    RelativeLayout mTitleView;


    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.header_ad_container)
    LinearLayout headerAdContainer;
    private HeaderAdHelper headerAdManager;

    ADBaseMainAdapter adAdapter;
    private ProductMainAdapter productAdapter;
    private long channelId;
    private String channelName;
    private boolean comeFromFlag;
    /**
     * A value of 0 means "not computed yet"; ScrollFadeListener fills it in on the first scroll
     * event, once the header has a height.
     */
    private int scrollThreshold;
    /**
     * Page counter starting at 1. Load more raises it before requesting, and a failure lowers it
     * again. Callbacks compare it with 1 to tell a first page from a later one.
     */
    private int pageNum = 1;
    // Views are not bound yet while the intent is parsed, so hiding the tabs is deferred
    private boolean hideFilterTab;

    @Override
    protected String getPageName() {
        return "";
    }


    /**
     * parseIntent reads back the channelId, channelName and come_from_flag extras on its
     * non-deep-link branch.
     */
    public static void start(BaseFragmentActivity activity, long channelId, String channelName, PageJump intentPageJump, boolean comeFromFlag) {
        Intent intent = new Intent(activity, WeddingDressChannelActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("intent_page_jump", intentPageJump);
        intent.putExtra("come_from_flag", comeFromFlag);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_photo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so channelId and the store's filter params are already set
        // while the base class creates the screen.
        parseIntent();
        super.onCreate(savedInstanceState);
        // Registration lets onEvent(FilterChangeEvent) receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBar(this, 0, true, mTitleView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBase();
        // initBase has run at this point, so the tab bar that parseIntent could not touch can now
        // be hidden.
        if (hideFilterTab) {
            fixedTabIndicator.setVisibility(View.GONE);
        }
        initViews();
        // Must come after initViews, because the channel and product binds use headerAdManager and
        // productAdapter, which initViews creates.
        loadChannelData();
    }

    /**
     * Has two sources of input. An ACTION_VIEW intent gives channelId and an optional filter JSON
     * from its URI query, leaving channelName null and comeFromFlag false. Any other intent gives
     * all three from extras, with channelId defaulting to -1.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A null or non-VIEW action falls through to the extras branch.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                channelId = IdParser.parseLong(CommonUtils.getQueryParameter(uri, "channelId"));
                String filterJson = CommonUtils.getQueryParameter(uri, "filter");
                if (!CommonUtils.isEmpty(filterJson)) {
                    ActiveParamFilter filter = null;
                    try {
                        filter = JSON.parseObject(filterJson, ActiveParamFilter.class);
                    } catch (JSONException e) {
                        filter = null;
                    }
                    if (filter != null) {
                        hideFilterTab = true;
                        applyFilter(filter);
                    }
                }
            }
        } else {
            channelId = getIntent().getLongExtra("channelId", -1);
            channelName = getIntent().getStringExtra("channelName");
            comeFromFlag = getIntent().getBooleanExtra("come_from_flag", false);
        }
    }

    /**
     * Copies only the fields that are set into the shared params map. sort must be at least 0,
     * pageSize above 0, and province and city anything but -999. For example,
     * {"sort":0,"city":-999} gives params sort=0 and pageNum=1 and no city key.
     */
    private void applyFilter(ActiveParamFilter filter) {
        if (filter.sort >= 0) {
            ChannelFilterStore.getInstance().params.put("sort", filter.sort);
        }
        if (filter.pageSize > 0) {
            ChannelFilterStore.getInstance().params.put("pageSize", filter.pageSize);
        }
        if (filter.province != -999) {
            ChannelFilterStore.getInstance().params.put("province", filter.province);
        }
        if (filter.city != -999) {
            ChannelFilterStore.getInstance().params.put("city", filter.city);
        }
        // leasePrice and comboPrice are read from the filter itself, not from filter.topics, yet
        // they go into the nested topics map. So they are only sent when filter.topics is
        // non-null.
        if (filter.topics != null) {
            Map<String, Object> topics = new HashMap<>();
            if (!CommonUtils.isEmpty(filter.topics.color)) {
                topics.put("color", filter.topics.color);
            }
            if (!CommonUtils.isEmpty(filter.topics.style)) {
                topics.put("style", filter.topics.style);
            }
            if (!CommonUtils.isEmpty(filter.topics.scene)) {
                topics.put("scene", filter.topics.scene);
            }
            if (!CommonUtils.isEmpty(filter.topics.price)) {
                topics.put("price", filter.topics.price);
            }
            if (!CommonUtils.isEmpty(filter.topics.first)) {
                topics.put("first", filter.topics.first);
            }
            if (!CommonUtils.isEmpty(filter.topics.second)) {
                topics.put("second", filter.topics.second);
            }
            if (!CommonUtils.isEmpty(filter.leasePrice)) {
                topics.put("leasePrice", filter.leasePrice);
            }
            if (!CommonUtils.isEmpty(filter.comboPrice)) {
                topics.put("comboPrice", filter.comboPrice);
            }
            // An empty topics map is left out, so no empty "topics" key reaches the request.
            if (topics.size() > 0) {
                ChannelFilterStore.getInstance().params.put("topics", topics);
            }
        }
        // pageNum is still its initial 1 here, because parseIntent runs before anything else in
        // onCreate.
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
    }

    private void initViews() {
        mTitleView.setBackgroundColor(Color.TRANSPARENT);
        headerAdManager = new HeaderAdHelper(headerAdContainer, context);
        // The pull-to-refresh frame is configured, but checkCanDoRefresh always returns false, so
        // a pull gesture never starts onRefreshBegin.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);


        mMainRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Clicking the error view that a failed first page shows starts a full first-page reload.
        productAdapter = new ProductMainAdapter.ProductMainAdapterBuilder(getPageJump())
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadProducts();
                    }
                }).build();

        productAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls LoadMoreListener when the list nears its end, and it only does so
        // while load more is enabled.
        productAdapter.setOnLoadMoreListener(new LoadMoreListener(), mMainRecyclerView);
        mMainRecyclerView.setAdapter(productAdapter);
        mMainRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // Points the outer scroll view at the inner list, the same view that getScrollableView
        // returns.
        mScrollView.getHelper().setCurrentScrollableView(mMainRecyclerView);
        mScrollView.setOnScrollListener(new ScrollFadeListener());
        mScrollView.setScrollEnabled(true);
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // Shows the cached first page if there is one, otherwise requests it
    private void loadCachedProducts() {
        ThreadUtil.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // The key is the fixed path plus the store's getCacheKey(), the same key
                // savePreLoaded writes page 1 under, so a cache hit matches the current filter
                // params.
                final ProductListResponse response = JsonCache.load("/app/api/search/HomeSearchAction_searchProductList" + ChannelFilterStore.getInstance().getCacheKey(), ProductListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Either a cache hit or a miss leads to bindProducts, the miss only once
                        // reloadProducts' request returns.
                        if (response != null && response.getResp() != null) {
                            bindProducts(response);
                        } else {
                            reloadProducts();
                        }
                    }
                });
            }
        });
    }


    // Shows the cached channel first, then refreshes it from the network
    private void loadChannelData() {
        ThreadUtil.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // With channelId 42 the key is "/app/api/channel/ChannelAction_channel42", the
                // same key requestChannel saves the raw response under.
                final ChannelBaseResponse response = JsonCache.load("/app/api/channel/ChannelAction_channel" + channelId, ChannelBaseResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.resp != null) {
                            bindChannel(response);
                        }
                        // Issued even after a cache hit, so the channel can be bound twice, and
                        // each bind reloads the tabs and the first product page.
                        requestChannel(channelId);
                    }
                });
            }
        });
    }

    /**
     * Chooses tab titles and indicator settings by channel type. Type 7 gets four titles and
     * filter mode 1. Types 8–11 get price type 2, types 12–13 price type 1, and any other type
     * price type 0, all with mode 0. The shared setup that follows runs again on every channel
     * bind.
     */
    private void setupFilterTabs(int type) {
        String[] titles;
        switch (type) {
            case 7: {
                titles = new String[]{"全部风格", "全部场景", "全部颜色", "预约最多"};
                fixedTabIndicator.setFilterMode(1);
                break;
            }

            case 8:
            case 9:
            case 10:
            case 11: {
                titles = new String[]{"价格", "预约最多"};
                fixedTabIndicator.setPriceFilterType(2);
                fixedTabIndicator.setFilterMode(0);
                break;
            }

            case 12:
            case 13: {
                titles = new String[]{"商品价格", "预约最多"};
                fixedTabIndicator.setPriceFilterType(1);
                fixedTabIndicator.setFilterMode(0);
                break;
            }
            default: {
                titles = new String[]{"价格", "预约最多"};
                fixedTabIndicator.setPriceFilterType(0);
                fixedTabIndicator.setFilterMode(0);
                break;
            }
        }
        fixedTabIndicator.setWeddingDress(true);
        fixedTabIndicator.setTitles(titles);
        fixedTabIndicator.setChannelId(channelId);
        fixedTabIndicator.loadCaseFilter();
        fixedTabIndicator.initPopupWindow();
        fixedTabIndicator.setOnItemClickListener(new TabItemClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    class TabItemClickListener implements ChannelFilterTabindicator.OnTabClickListener {

        @Override
        public void onTabClick(View view, int index, boolean isReset) {
            scrollToTabs();
            fixedTabIndicator.showPopup(index);
        }
    }


    private void requestChannel(final long channelId) {
        ChannelSearchApi.requestChannelInfo(channelId, new NetCallBack<ChannelBaseResponse>() {

            @Override
            public void onPreLoaded(String content, ChannelBaseResponse response) {
                // The raw JSON is cached whenever the network supplies it, before onResponse
                // decides whether the response is bound.
                super.onPreLoaded(content, response);
                if (content != null) {
                    JsonCache.save("/app/api/channel/ChannelAction_channel" + channelId, content);
                }
            }

            @Override
            public void onResponse(ChannelBaseResponse response, String mSign, int serialNum) {
                // Skips binding views on an activity that is closing.
                if (isFinishing()) {
                    return;
                }

                if (response.isSuccess() && response.resp != null) {
                    bindChannel(response);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private void bindChannel(ChannelBaseResponse response) {
        // A null channel hides the ad header and skips tab setup, so the tab bar keeps whatever
        // titles it already had.
        if (response.resp.channel != null) {
            headerAdContainer.setVisibility(View.VISIBLE);
            headerAdManager.setChannel(response.resp.channel);
            setupFilterTabs(response.resp.channel.type);
            channelNameTvBlack.setText(response.resp.channel.name);
        } else {
            headerAdContainer.setVisibility(View.GONE);
        }
        if (!CommonUtils.isListEmpty(response.resp.rec)) {
            mADRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // adAdapter is null only before the first bind with recommendations, so the divider
            // decoration is added once and does not stack on later binds.
            if (adAdapter == null) {
                mADRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#ECEFF2")).size(CommonUtils.dpToPx(10.0F)).build());
            }
            adAdapter = new ADBaseMainAdapter(null, response.resp.jumpCity);
            mADRecyclerView.setAdapter(adAdapter);

            adAdapter.setNewData(response.resp.rec);
        }

        // The selected type and channelPageId are written before loadCachedProducts, so both the
        // cache key and the request params include this channel.
        ChannelFilterStore.getInstance().selectedTypes.clear();
        ChannelFilterStore.getInstance().selectedTypes.add(2);
        ChannelFilterStore.getInstance().params.put("channelPageId", channelId);
        loadCachedProducts();
    }

    private void reloadProducts() {
        showLoading("", false, true);
        requestProducts(true);
    }

    /**
     * With init true the list restarts at page 1. Otherwise the caller has already raised pageNum,
     * and the value is copied into the shared params just before buildParams() reads them.
     */
    private void requestProducts(final boolean init) {

        if (init) {
            pageNum = 1;
        }
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
        ChannelSearchApi.searchProducts(ChannelFilterStore.getInstance().buildParams(), productCallback);
    }

    /**
     * A single callback serves every product request, so first-page or later-page handling depends
     * on pageNum when the response arrives, not when it was sent.
     */
    private NetCallBack<ProductListResponse> productCallback = new NetCallBack<ProductListResponse>(activity) {

        @Override
        public void onError(ProductListResponse response, String mSign, int serialNum) {
            handleError(response, mSign, serialNum);
        }

        @Override
        public void onPreLoaded(String content, ProductListResponse response) {
            savePreLoaded(content, response);
        }

        @Override
        public void onResponse(ProductListResponse response, String mSign, int serialNum) {
            handleResponse(response, mSign, serialNum);
        }

        // Only the first page is cached
        void savePreLoaded(String content, ProductListResponse response) {
            super.onPreLoaded(content, response);
            boolean isFirst = pageNum == 1;
            if (isFirst && content != null) {
                // The cache key is computed when the response arrives, so it reflects the filter
                // params at that moment.
                JsonCache.save("/app/api/search/HomeSearchAction_searchProductList" + ChannelFilterStore.getInstance().getCacheKey(), content);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (WeddingDressChannelActivity.this.isFinishing()) {
                return;
            }
            // Rolls back the page raised by load more. For example, loading page 3 fails, pageNum
            // returns to 2, and the next load-more retry asks for page 3 again.
            boolean isFirst = pageNum == 1;
            if (!isFirst) {
                pageNum--;
                productAdapter.loadMoreFail();
            } else {
                productAdapter.showErrorView();
            }

            finishRefresh();
        }

        void handleError(ProductListResponse response, String mSign, int serialNum) {
            if (isFinishing()) {
                return;
            }
            // Same rollback as onFailure, for a response the server marked as an error.
            boolean isFirst = pageNum == 1;
            if (!isFirst) {
                pageNum--;
                productAdapter.loadMoreFail();
            } else {
                productAdapter.showErrorView();
            }

            finishRefresh();
        }

        void handleResponse(ProductListResponse response, String mSign, int serialNum) {
            if (isFinishing()) {
                return;
            }
            // A null response only ends the loading state and changes no list content.
            if (response != null) {
                bindProducts(response);
            }

            finishRefresh();
        }
    };

    private void finishRefresh() {
        hideLoading();
        // The view may be unbound by the time a late callback arrives.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }


    private void bindProducts(ProductListResponse response) {
        List<ProductBase> list = response.getResp();
        // The same test serves cached and network data. A cached page is bound while pageNum is
        // usually still 1.
        boolean isFirst = pageNum == 1;

        if (isFirst) {
            mMainRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isListEmpty(list)) {
                productAdapter.setNewData(list);
                // Load more is re-enabled on every first-page bind, undoing the disable in
                // onFilterDone and onRefreshBegin, including when the page is empty.
                productAdapter.setEnableLoadMore(true);
            } else {
                productAdapter.setNewData(null);
                productAdapter.showEmptyView();
                productAdapter.setEnableLoadMore(true);
            }

        } else {
            if (!CommonUtils.isListEmpty(list)) {
                productAdapter.addData(list);
                productAdapter.loadMoreComplete();
            } else {
                // An empty later page marks the end, so the adapter stops requesting more.
                productAdapter.loadMoreEnd();
            }
        }
    }

    // Scrolls the tab bar up under the title bar before a filter popup is shown
    private void scrollToTabs() {
        int[] location = new int[2];
        fixedTabIndicator.getLocationOnScreen(location);
        // location[1] is the tab bar's top on screen. Only when it sits lower than 95dp does the
        // title switch to its black variant and the page scroll, to 2000px beyond that position. A
        // tab bar already near the top leaves everything unchanged.
        if (location[1] > CommonUtils.dpToPx(95.0F)) {
            channelNameTvBlack.setVisibility(View.VISIBLE);
            channelNameTv.setVisibility(View.GONE);
            channelNameTv.setTextColor(0xffffffff);
            channelNameTvBlack.setTextColor(0xff000000);
            mScrollView.scrollTo(0, location[1] + 2000);
        }


    }


    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        // Load more stays off until bindProducts turns it back on for page 1, so the listener
        // cannot raise pageNum while the reset request is in flight.
        productAdapter.setEnableLoadMore(false);
        requestProducts(true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        productAdapter.setEnableLoadMore(false);
        requestProducts(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so the frame never starts a refresh from a pull gesture.
        return false;
    }

    @Override
    public View getScrollableView() {
        return mMainRecyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store is a process-wide singleton, so filters and channelPageId from this page would
        // otherwise carry over to the next channel page.
        ChannelFilterStore.getInstance().reset();
        EventBus.getDefault().unregister(this);
        if (productAdapter != null) {
            productAdapter.unregisterEventBus();
        }
    }

    /**
     * This EventBus version delivers events to methods named onEvent by parameter type, and this
     * one refreshes the tab titles after a filter change.
     */
    public void onEvent(FilterChangeEvent event) {
        fixedTabIndicator.refreshTitles();
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request; the failure paths lower it again.
            pageNum++;
            requestProducts(false);
        }
    }

    // Fades the title bar from transparent to white while the header scrolls away
    class ScrollFadeListener implements MHLScrollView.OnScrollListener {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int scrollX, int scrollY) {
            if (scrollThreshold == 0) {
                // Example: a 600px header, a 60px status bar and 55dp = 165px at 3x density give a
                // threshold of 375px.
                scrollThreshold = headerAdManager.getHeaderHeight() - StatusBarHelper.getStatusBarHeight() - CommonUtils.dpToPx(55.0F);
            }
            if (scrollY < scrollThreshold) {
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.VISIBLE);
                // With threshold 375 and scrollY 150, m is 0.4 and alpha is 102. The background
                // and the black title are drawn at alpha 102, and the white title at 153.
                float m = (float) scrollY / (float) scrollThreshold;

                int alpha = (int) (m * 255);
                int color = Color.argb(alpha, 255, 255, 255);
                mTitleView.setBackgroundColor(color);
                StatusBarHelper.setStatusBar(WeddingDressChannelActivity.this, color, false, mTitleView);
                int color1 = Color.argb(alpha, 0, 0, 0);
                channelNameTvBlack.setTextColor(color1);

                int color2 = Color.argb(255 - alpha, 255, 255, 255);
                channelNameTv.setTextColor(color2);

            } else {
                // Past the threshold the bar is opaque white and only the black title stays
                // visible.
                mTitleView.setBackgroundColor(Color.WHITE);
                StatusBarHelper.setStatusBar(WeddingDressChannelActivity.this, Color.WHITE, true, mTitleView);
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.GONE);
            }
        }
    }
}
