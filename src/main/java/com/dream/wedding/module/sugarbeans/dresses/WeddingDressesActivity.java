/*
 * Runs a wedding dress channel screen: a header with banners and recommendations, a tab indicator
 * for filters, and a paged product list under pull-to-refresh. All query state lives in the
 * DressRequestParams singleton. onCreate adds a page type, copies any deep-link filter into the
 * params, builds the views, fetches the header data, and then reads a cached first page on a
 * worker thread before it requests page 1 from the network. pageNum tracks the current page, and
 * responseCallback handles every product response: it caches page 1 and rolls pageNum back when a
 * later page fails. onDestroy resets the singleton.
 */
package com.dream.wedding.module.sugarbeans.dresses;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.WeddingDressRecResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.feed.product.ProductMainAdapter;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.search.SearchActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.DressRequestParams;
import unnamed.FilterDoneHost;
import com.dream.wedding.base.widget.DiaryMultiViewLayout.ItemClickListener;
import unnamed.JsonCache;
import unnamed.PageJump;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.StatusBarHelper;
import unnamed.ThreadUtil;
import unnamed.WeddingDressHeaderView;
import unnamed.WeddingDressItem;

public class WeddingDressesActivity extends BaseFragmentActivity implements PtrHandler, FilterDoneHost.FilterDoneListener, RefreshHandler {

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.tab_indicator)
    WeddingDressesTabIndicator fixedTabIndicator;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    /**
     * This is a one-based page number, written into the shared params before each request. Load
     * more raises it first, and a failed load more lowers it again, so the next attempt asks for
     * the same page.
     */
    private int pageNum = 1;
    private ProductMainAdapter productAdapter;
    private WeddingDressHeaderView headerView;

    /**
     * Every product request shares this callback, first page and load more alike. Each branch ends
     * in onLoadFinished, so the loading dialog and the refresh header are always dismissed.
     */
    private NetCallBack<ProductListResponse> responseCallback = new NetCallBack<ProductListResponse>(baseContext) {
        @Override
        public void onResponse(ProductListResponse response, String responseString, int flag) {
            if (isFinishing()) return;
            // A missing body or list counts as an empty result on any page: the list is cleared,
            // the empty view shows, and load more stays enabled.
            if (response == null || response.getResp() == null) {
                productAdapter.setNewData(null);
                productAdapter.showEmptyView();
                productAdapter.setEnableLoadMore(true);
            } else {
                showProducts(response);
            }
            onLoadFinished();
        }

        @Override
        public void onPreLoaded(String cacheData, ProductListResponse cacheResponse) {
            cacheResponse(cacheData, cacheResponse);
        }


        // Only page 1 is written to the cache. The key is the search path plus the current query
        // string, built the same way as in loadCachedProducts, so a later load with the same
        // params at pageNum 1 finds this entry.
        public void cacheResponse(String cacheData, ProductListResponse cacheResponse) {
            super.onPreLoaded(cacheData, cacheResponse);
            boolean cacheMainList = pageNum == 1;
            if (cacheMainList && cacheData != null) {
                String key = "/app/api/search/HomeSearchAction_searchProductList" + DressRequestParams.getInstance().buildQueryString();
                JsonCache.put(key, cacheData);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (isFinishing()) return;
            // Example: page 3 fails, pageNum drops to 2, and the next load more raises it back to
            // 3 and retries. A failure on page 1 instead shows the error view, whose click handler
            // requests page 1 again.
            if (pageNum != 1) {
                productAdapter.loadMoreFail();
                pageNum--;
            } else {
                productAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onError(ProductListResponse response, String responseString, int flag) {
            // Handles a response the network layer reports as an error in the same way as
            // onFailure.
            if (isFinishing()) return;
            if (pageNum != 1) {
                productAdapter.loadMoreFail();
                pageNum--;
            } else {
                productAdapter.showErrorView();
            }
            onLoadFinished();
        }
    };

    /**
     * The PageJump travels in the intent extras under the key intent_page_jump.
     */
    public static void start(BaseFragmentActivity activity, PageJump pageJump) {
        Intent intent = new Intent(activity, WeddingDressesActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setColor(this, Color.WHITE, true, titleView);

        // The page type stays in the shared singleton until onDestroy calls reset on it.
        DressRequestParams.getInstance().pageTypes.add(2);

        // Any filter must reach the shared params before loadCachedProducts builds its cache key
        // and sends the first request.
        parseIntentFilter();

        initBaseViews();

        initViews();

        loadDressRecommendations();

        loadCachedProducts();
    }

    private void parseIntentFilter() {
        Intent intent = getIntent();
        // A filter is applied only for a VIEW intent whose data URI has a filter query parameter
        // holding JSON. JSON that fails to parse is swallowed, and the screen opens without a
        // filter.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.VIEW")) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String filterJson = CommonUtils.getQueryParameter(uri, "filter");
                    if (!CommonUtils.isEmpty(filterJson)) {
                        ActiveParamFilter activeParamFilter = null;
                        try {
                            activeParamFilter = JSON.parseObject(filterJson, ActiveParamFilter.class);
                        } catch (Exception e) {
                            activeParamFilter = null;
                        }
                        if (activeParamFilter != null) {
                            fixedTabIndicator.setVisibility(View.GONE);
                            applyFilter(activeParamFilter);
                        }
                    }
                }
            }
        }
    }

    private void applyFilter(ActiveParamFilter activeParamFilter) {
        // A negative sort or a non-positive pageSize counts as unset, and the existing params are
        // left untouched.
        if (activeParamFilter.sort >= 0) {
            DressRequestParams.getInstance().params.put("sort", activeParamFilter.sort);
        }
        if (activeParamFilter.pageSize > 0) {
            DressRequestParams.getInstance().params.put("pageSize", activeParamFilter.pageSize);
        }
        // Topic keys are copied only when non-empty, and the map is stored only if at least one
        // key made it in. leasePrice is read from the filter's top level but placed inside topics,
        // so a filter with only style and leasePrice set gives topics exactly those two keys.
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
                DressRequestParams.getInstance().params.put("topics", topics);
            }
        }
        DressRequestParams.getInstance().params.put("pageNum", pageNum);
    }

    private void loadCachedProducts() {
        DressRequestParams.getInstance().params.put("pageNum", pageNum);
        // The cache read runs on a worker thread, and the result is posted to the main handler
        // because showProducts touches views.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String key = "/app/api/search/HomeSearchAction_searchProductList" + DressRequestParams.getInstance().buildQueryString();
                final ProductListResponse response = JsonCache.get(key, ProductListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            showProducts(response);
                        }
                        // This runs whether or not the cache held an entry. Cached products appear
                        // at once, and the network's page 1 then replaces them.
                        reloadFirstPage();
                    }
                });
            }
        });
    }

    private void loadDressRecommendations() {
        ChannelSearchApi.fetchDressRecommendations(new NetCallBack<WeddingDressRecResponse>() {

            @Override
            public void onResponse(WeddingDressRecResponse response, String responseString, int flag) {
                handleDressResponse(response, responseString, flag);
            }

            public void handleDressResponse(WeddingDressRecResponse response, String responseString, int flag) {
                if (isFinishing()) return;
                // The header is filled only when banners and recommendations are both present, and
                // the tabs are set up only when dressList is present; otherwise the indicator gets
                // no titles or listeners. A failed request leaves both as they were.
                if (response != null && response.isSuccess()) {
                    if (response.resp != null && response.resp.bannerList != null && response.resp.recList != null) {
                        headerView.setData(response.resp.bannerList, response.resp.recList, 1);
                    }
                    if (response.resp != null && response.resp.dressList != null)
                        setupTabs(response.resp.dressList);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                //do nothing
            }
        });
    }

    private void initViews() {

        titleView.setStyle(TitleView.STYLE_NORMAL)
                .setTitle("婚纱礼服")
                .showBackButton()
                .setRightIcon(R.drawable.serach_black_icon)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity.start(WeddingDressesActivity.this, context, 9, 1);
                    }
                });

        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        recyclerview.setLayoutManager(new MyLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Clicking the error view restarts from page 1.
        productAdapter = new ProductMainAdapter.ProductMainAdapterBuilder(context)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestProducts(true);
                    }
                }).build();
        productAdapter.setLoadMoreView(new CustomLoadMoreView());
        productAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(productAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        // Registers the RecyclerView as the outer scroll view's scrollable child.
        mScrollView.getHelper().setScrollableView(recyclerview);

        headerView = new WeddingDressHeaderView(headerContainer, context);
        // A header item click brings the tab indicator into view and then selects the tag at the
        // index the click reports.
        headerView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                scrollToTabIndicator();
                fixedTabIndicator.selectTag(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the loading dialog that onLoadFinished later hides.
     */
    private void reloadFirstPage() {
        showLoading("", false, true);
        requestProducts(true);
    }

    /**
     * With reset true the request restarts at page 1; with false it keeps pageNum as
     * LoadMoreListener already raised it. pageNum is put into the shared params each time because
     * that map is both what is sent and what the cache key is built from.
     */
    private void requestProducts(boolean reset) {
        if (reset) {
            pageNum = 1;
        }
        DressRequestParams.getInstance().params.put("pageNum", pageNum);
        ChannelSearchApi.fetchProducts(DressRequestParams.getInstance().toParamMap(), responseCallback);
    }

    /**
     * 加载结束处理
     */
    private void onLoadFinished() {
        hideLoading();
        // Also called from onFailure, onError and onResponse.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Handles both cached and network responses and decides what to do by pageNum. On page 1 the
     * list scrolls to the top and its data is replaced, and an empty page shows the empty view. On
     * later pages the data is appended and load more completes, while an empty page ends load more
     * so no further pages are asked for.
     */
    private void showProducts(ProductListResponse response) {
        List<ProductBase> currentPageData = response.getResp();
        boolean isFirstPage = pageNum == 1;
        if (isFirstPage) {
            RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
            layoutManager.scrollToPosition(0);
            if (!CommonUtils.isEmpty(currentPageData)) {
                productAdapter.setNewData(currentPageData);
                productAdapter.setEnableLoadMore(true);
            } else {
                productAdapter.setNewData(null);
                productAdapter.showEmptyView();
                productAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(currentPageData)) {
                productAdapter.addData(currentPageData);
                productAdapter.loadMoreComplete();
            } else {
                productAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wedding_dresses;
    }

    private void setupTabs(List<WeddingDressItem> tabLabels) {
        // Two fixed order titles lead the indicator, followed by the dress items from the server;
        // initTabs runs only after both are set.
        final String[] orders = {"全部", "综合排序"};
        fixedTabIndicator.setTitles(orders);
        fixedTabIndicator.setDressItems(tabLabels);
        fixedTabIndicator.initTabs();
        fixedTabIndicator.setOnItemClickListener(new TabClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    class TabClickListener implements WeddingDressesTabIndicator.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position, boolean nonAttrChange) {
            scrollToTabIndicator();
            fixedTabIndicator.switchTab(position);
        }
    }

    /**
     * Load more is turned off while page 1 reloads, so a pending load more cannot add rows to the
     * new results. A successful or empty page 1 turns it back on.
     */
    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        productAdapter.setEnableLoadMore(false);
        requestProducts(true);
    }

    private void scrollToTabIndicator() {
        int[] location = new int[2];
        fixedTabIndicator.getLocationOnScreen(location);
        // location[1] is the indicator's top edge on screen. The view scrolls only when that edge
        // lies below 95dp, moving the outer view to that y plus 2000 pixels.
        if (location[1] > CommonUtils.dp2px(95.0F)) {
            mScrollView.scrollTo(0, location[1] + 2000);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh is allowed only when the outer scroll view is at its top and no load more is
        // running. The library's default pull-down check then decides.
        if (mScrollView.isAtTop() && !productAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        productAdapter.setEnableLoadMore(false);
        requestProducts(true);
    }

    @Override
    public View getContentView() {
        return recyclerview;
    }

    @Override
    protected void onDestroy() {
        // Resets the shared params that onCreate and applyFilter filled, and unregisters the
        // adapter's event bus.
        super.onDestroy();
        DressRequestParams.getInstance().reset();
        if (productAdapter != null) {
            productAdapter.unregisterEventBus();
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // pageNum is raised before the request, and responseCallback lowers it again if that
            // page fails.
            pageNum++;
            requestProducts(false);
        }
    }


}
