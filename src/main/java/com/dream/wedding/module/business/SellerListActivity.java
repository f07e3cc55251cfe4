/*
 * Shows a paged list of sellers that can be filtered, in a RecyclerView. On create it builds the
 * views and then reads the filter in one of two ways: from the JSON "filter" query parameter of a
 * VIEW link, or from a serializable head-info extra together with the shared AppState filter map.
 * It shows any cached first page from disk and then asks for fresh data. Every request takes its
 * parameters from AppState.getInstance().filterParams, which this screen writes to and clears in
 * onDestroy. pageNum is shared by load-more, the network callback and showSellerList, and decides
 * whether new rows replace or extend the list.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.base.widget.filter.view.SellerListFixedTabIndicator;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerHeadInfo;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.feed.business.BusinessMainAdapter;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import unnamed.AppState;
import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.FilterDoneHost;
import unnamed.JsonCache;
import unnamed.PageJump;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ScrollableViewProvider;
import unnamed.ThreadUtil;

public class SellerListActivity extends BaseFragmentActivity implements FilterDoneHost.FilterDoneListener,
        ScrollableViewProvider,
        RefreshHandler {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.tab_indicator)
    SellerListFixedTabIndicator fixedTabIndicator;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private BusinessMainAdapter adapter;

    /**
     * Page number of the next or current request. Value 1 means the first page, which replaces the
     * list and is the only page written to the cache; higher values append.
     */
    private int pageNum = 1; //列表
    /**
     * Chooses the endpoint in requestList: 2 uses getCategorySellerList and any other value,
     * including the default 0, uses getSellerList.
     */
    private int sellerCategoryFirst;

    /**
     * Puts headInfo in the extras under "seller_filter", where parseIntent's non-VIEW branch reads
     * it back.
     */
    public static void start(BaseFragmentActivity baseFragmentActivity, PageJump pageJump, SellerHeadInfo headInfo) {
        Intent intent = new Intent(baseFragmentActivity, SellerListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seller_filter", headInfo);
        intent.putExtras(bundle);
        baseFragmentActivity.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: parseIntent uses fixedTabIndicator, which initViews sets up, and
        // loadCachedData ends in requestList, which reads the sellerCategoryFirst value that
        // parseIntent sets.
        initViews();
        parseIntent();
        loadCachedData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // On this path sellerCategoryFirst is taken from the link filter, so requestList picks the
        // endpoint from it.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String param = CommonUtils.getQueryParameter(uri, "filter");
                if (!CommonUtils.isEmpty(param)) {
                    ActiveParamFilter filter = null;
                    try {
                        filter = JSON.parseObject(param, ActiveParamFilter.class);
                    } catch (JSONException e) {
                        filter = null;
                    }
                    if (filter != null) {
                        fixedTabIndicator.setVisibility(View.GONE);
                        applyFilter(filter);
                        sellerCategoryFirst = filter.sellerCategoryFirst;
                    }
                }
            }
        } else {
            // Any launch that is not a VIEW link, such as one from start, takes this branch.
            SellerHeadInfo headInfo = (SellerHeadInfo) getIntent().getSerializableExtra("seller_filter");
            fixedTabIndicator.applyHeadInfo(headInfo);
            // The shared filter map must already hold an Integer under "seller_category_first",
            // because the cast unboxes it into an int.
            sellerCategoryFirst = (Integer) AppState.getInstance().filterParams.get("seller_category_first");
        }
    }

    /**
     * Copies only the fields the link actually set into the shared filter map. For example, sort
     * -1, pageSize 0 or province -999 leaves any existing entry unchanged, while both category
     * fields are always written.
     */
    private void applyFilter(ActiveParamFilter filter) {
        if(filter.sort >=0 ){
            AppState.getInstance().filterParams.put("sort", filter.sort);
        }
        if(filter.pageSize > 0){
            AppState.getInstance().filterParams.put("pageSize", filter.pageSize);
        }
        // -999 marks an unset location
        if(filter.province != -999){
            AppState.getInstance().filterParams.put("province", filter.province);
        }
        if(filter.city != -999){
            AppState.getInstance().filterParams.put("city", filter.city);
        }
        AppState.getInstance().filterParams.put("seller_category_first",filter.sellerCategoryFirst);
        AppState.getInstance().filterParams.put("seller_category_second", filter.sellerCategorySecond);
        if(!CommonUtils.isEmpty(filter.priceRanges)){
            AppState.getInstance().filterParams.put("priceRanges", filter.priceRanges);
        }
        AppState.getInstance().filterParams.put("pageNum", pageNum);
    }

    private void initViews() {
        titleView.setType(TitleView.TYPE_BACK).setTitle("找商家").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initTabs();
        // canRefresh always returns false, so this pull-to-refresh setup never starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        recyclerview.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A retry always reloads from the first page.
        adapter = new BusinessMainAdapter.Builder(mContext).setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载
                showLoading("", false, true);
                requestList(true);
            }
        }).build();
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is tied to this RecyclerView; see LoadMoreListener for how pageNum advances.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);

        recyclerview.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this).build()
        );
        mScrollView.getHelper().setScrollableView(recyclerview);
        // This BaseQuickAdapter call turns load-more off when the items do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Raises pageNum before the request. If the request fails, onError or onFailure lower it
     * again, so a retry asks for the same page.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            pageNum = pageNum + 1;
            //只是加载更多。
            requestList(false);
        }
    }

    private void initTabs() {
        // The second tab shows the current location name, or "地点" when AppState has none.
        List<String> tabNames = Arrays.asList("找策划", CommonUtils.isEmpty(AppState.locationName) ? "地点" : AppState.locationName, "综合排序", "筛选");
        String[] titles = new String[tabNames.size()];
        fixedTabIndicator.setTitles(tabNames.toArray(titles));
        fixedTabIndicator.loadFilterData();
        fixedTabIndicator.initPopup();
        fixedTabIndicator.setOnItemClickListener(new TabItemClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }


    class TabItemClickListener implements SellerListFixedTabIndicator.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position, boolean reselect) {
            // Tab popups are ignored while a load-more is still running.
            if (adapter.isLoading()) {
                return;
            }
            fixedTabIndicator.showPopup(position);
        }
    }

    /**
     * Reads the cached first page on a worker thread and then moves to the main thread to touch
     * views. The cache key matches the one onPreLoaded writes, so it holds the last first page
     * saved under the same key suffix.
     */
    private void loadCachedData() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "/app/api/seller/SellerAction_businessSellerList" + AppState.getInstance().getCacheKeySuffix();
                final SellerListResponse response = JsonCache.read(cacheKey, SellerListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.resp != null) {
                            showSellerList(response);
                        }
                        // A fresh request is made whether or not the cache had data, and the
                        // cached rows stay on screen until it answers.
                        showLoading("", false, true);
                        requestList(true);
                    }
                });
            }
        });
    }

    /**
     * With isFirst true, pageNum goes back to 1. pageNum is stored in filterParams before
     * getRequestParams builds the request.
     */
    private void requestList(boolean isFirst) {
        if (isFirst) {
            pageNum = 1;
        }
        AppState.getInstance().filterParams.put("pageNum", pageNum);
        if (sellerCategoryFirst == 2) {
            ChannelSearchApi.getCategorySellerList(AppState.getInstance().getRequestParams(), sellerListCallback);
        } else {
            ChannelSearchApi.getSellerList(AppState.getInstance().getRequestParams(), sellerListCallback);
        }
    }

    private void finishLoading() {
        dismissLoading();
        if (null != pflRoot) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Every handler returns early once the activity is finishing, so no views are touched after it
     * closes.
     */
    private NetCallBack<SellerListResponse> sellerListCallback = new NetCallBack<SellerListResponse>(mActivity) {
        @Override
        public void onResponse(SellerListResponse result, String originData, int start) {
            if (isFinishing()) {
                return;
            }
            if (result != null) {
                showSellerList(result);
            } else {
                // A null result with no error shows the empty view instead of a list.
                adapter.showEmptyView();
            }
            finishLoading();
        }

        @Override
        public void onError(SellerListResponse result, String originData, int start) {
            if (isFinishing()) {
                return;
            }
            // Only a failed load-more is rolled back. For example, if page 3 fails, pageNum
            // returns to 2, the adapter offers a retry, and the next load-more asks for 3 again. A
            // failed first page shows the error view.
            if (pageNum != 1) {
                pageNum = pageNum - 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            finishLoading();
        }

        @Override
        public void onPreLoaded(String originData, SellerListResponse response) {
            super.onPreLoaded(originData, response);
            // Saves the raw JSON only when pageNum is 1 and there is data, so the cache always
            // holds a first page.
            boolean isFirstLoad = pageNum == 1;
            if (isFirstLoad && originData != null) {
                String cacheKey = "/app/api/seller/SellerAction_businessSellerList" + AppState.getInstance().getCacheKeySuffix();
                JsonCache.write(cacheKey, originData);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) {
                return;
            }
            if (pageNum != 1) {
                pageNum = pageNum - 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            finishLoading();
        }
    };

    private void showSellerList(SellerListResponse response) {
        List<SellerBase> list = response.resp;
        // Tests pageNum, not where the response came from, so a cached response shown at start
        // counts as a first page.
        boolean isFirstLoad = pageNum == 1;
        if (isFirstLoad) {
            // A new first page scrolls back to the top so old scroll offsets do not carry over.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the old rows before showing the empty view.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end of the list, and no more load-more requests
                // follow.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter state, which this screen and its tab indicator filled in.
        AppState.getInstance().clearFilter();
    }

    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        // Load-more stays off until showSellerList turns it back on for the new first page.
        adapter.setEnableLoadMore(false);
        // The filter popups may have changed the category, so it is read again to pick the right
        // endpoint.
        sellerCategoryFirst = (Integer) AppState.getInstance().filterParams.get("seller_category_first");
        requestList(true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so pull-to-refresh never starts and onRefreshBegin has nothing to do.
        return false;
    }

    @Override
    public View getScrollableView() {
        // The same RecyclerView that initViews gives to the scroll view's helper.
        return recyclerview;
    }
}
