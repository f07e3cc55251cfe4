/*
 * Shows a paged two-column grid of wedding-photo combos, with a horizontal strip of hot combos
 * above it, inside a pull-to-refresh scroll view. loadData sets up the filter tabs and requests
 * the hot combos. It then reads the cached first page on a background thread and shows it on the
 * main thread before starting a network refresh. Refresh, filter changes and load-more all go
 * through fetchCombos, which writes pageNum into the shared ComboSession parameter map. Every list
 * request reports to the single responseCallback. That callback caches the first page's raw JSON,
 * sends results to showCombos, and steps pageNum back when a later page fails.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotoComboTabIndicator;
import com.dream.wedding.module.sugarbeans.weddingphotos.adapter.ComboListAdapter;
import com.dream.wedding.module.sugarbeans.weddingphotos.adapter.RecComboAdapter;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.ComboSession;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.DividerStyle;
import unnamed.FilterDoneHost;
import unnamed.FilterDoneListener;
import unnamed.JsonCache;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ThreadUtil;

public class WeddingPhotoComboFragment extends BaseTabFragment
        implements FilterDoneHost.FilterDoneListener, FilterDoneListener, RefreshHandler {

    @BindView(R.id.tab_indicator)
    WeddingPhotoComboTabIndicator fixedTabIndicator;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ComboListAdapter comboListAdapter;

    @BindView(R.id.hot_hint_tv)
    TextView hotHintTv;
    @BindView(R.id.rec_list_recycler)
    RecyclerView recRecyclerview;
    private RecComboAdapter recComboAdapter;

    /**
     * Page of the latest list request. It is set to 1 on refresh, raised by load-more, and lowered
     * again when that page fails; showCombos and the callbacks read it to tell a replaced first
     * page from an appended one.
     */
    private int pageNum = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // 下拉刷新控制
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // Makes canStartRefresh and onStartRefresh at the end of this class decide whether a pull
        // may start and what it does.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // 热门套系&套系
        recRecyclerview.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recComboAdapter = new RecComboAdapter(R.layout.wedding_photo_rec_combo_item);
        recRecyclerview.setAdapter(recComboAdapter);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tapping the error view retries from the first page.
        comboListAdapter = new ComboListAdapter.Builder().setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCombos(true);
            }
        }).build();
        comboListAdapter.setLoadMoreView(new CustomLoadMoreView());
        comboListAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(comboListAdapter);
        // Load-more stays off while the first data does not fill the visible page.
        comboListAdapter.disableLoadMoreIfNotFullPage();

        DividerItemDecoration decoration = new DividerItemDecoration();
        // Every item gets the same white gaps, 13dp vertical and 10dp horizontal, whatever
        // parentItem is.
        decoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public DividerStyle getVerticalDivider(int parentItem) {
                return new DividerStyle.Builder()
                        .setSize(CommonUtils.dp2px(13.0F))
                        .setColor(Color.WHITE)
                        .build();
            }

            @Override
            public DividerStyle getHorizontalDivider(int parentItem) {
                return new DividerStyle.Builder()
                        .setSize(CommonUtils.dp2px(10.0F))
                        .setColor(Color.WHITE)
                        .build();
            }
        });
        recyclerview.addItemDecoration(decoration);

        // 将recyclerview关联到自定义的scrollview
        mScrollView.getHelper().setScrollableView(recyclerview);
        comboListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase item = (ProductBase) adapter.getItem(position);
                if (item.getCategory() == 2) {
                    // 单品跳单品详情
                    ProductDetailActivity.start(hostActivity, hostActivity.getSourcePage(), item.getProductId());
                } else {
                    // 套系跳套系详情
                    ComboDetailActivity.start(hostActivity, hostActivity.getSourcePage(), item.getProductId());
                }
            }
        });

        // Hot-strip items always open the combo detail; only the main grid checks the item's
        // category.
        recComboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase item = (ProductBase) adapter.getItem(position);
                ComboDetailActivity.start(hostActivity, hostActivity.getSourcePage(), item.getProductId());
            }
        });
    }

    /**
     * The cache key is the endpoint path plus the session's cache key, the same key onPreLoaded
     * writes. A hit is therefore the last first page fetched with the same session state. The file
     * is read off the main thread, and the adapter is touched only inside the posted runnable.
     */
    private void loadCachedCombos() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final OldComboListResponse cached = JsonCache.get("/app/api/package/ProductPackageAction_weddingPhotoComboList"
                        + ComboSession.getInstance().getCacheKey(), OldComboListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cached != null && cached.resp != null) {
                            showCombos(cached);
                        }
                        // The network refresh runs whether or not a cached page was shown.
                        requestRefresh();
                    }
                });
            }
        });
    }

    /**
     * Hides both the hint and the strip on error, on failure, or when a successful response has no
     * combos. A response that is not a success changes nothing.
     */
    private void loadHotCombos() {
        ChannelSearchApi.getHotComboList(new NetCallBack<OldComboListResponse>() {
            @Override
            public void onError(OldComboListResponse response, String msg, int errorType) {
                super.onError(response, msg, errorType);
                // Callbacks can arrive after the host activity is gone; touching views then is
                // skipped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hotHintTv.setVisibility(View.GONE);
                recRecyclerview.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable e) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hotHintTv.setVisibility(View.GONE);
                recRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(OldComboListResponse response, String msg, int errorType) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    if (response.resp != null && !CommonUtils.isEmpty(response.resp.comboList)) {
                        recRecyclerview.setVisibility(View.VISIBLE);
                        recComboAdapter.setNewData(response.resp.comboList);
                    } else {
                        recRecyclerview.setVisibility(View.GONE);
                        hotHintTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Tabs are set up first; the hot-combo request and the cached-list load then run
        // independently.
        initTabs();
        loadHotCombos();
        loadCachedCombos();
    }

    @Override
    public View getScrollableView() {
        // Returns null; the grid is instead handed to mScrollView's helper in initViews.
        return null;
    }

    private void requestRefresh() {
        showLoading("", false, true);
        fetchCombos(true);
    }

    /**
     * Only a refresh resets the page; a load-more sends the pageNum LoadMoreListener already
     * raised. For example, after two load-mores pageNum is 3, and a pull refresh sends 1. The page
     * is put into the shared session map before buildParams, so it goes out with the current
     * filters.
     */
    private void fetchCombos(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }

        ComboSession.getInstance().paramMap.put("pageNum", pageNum);
        ChannelSearchApi.getComboList(ComboSession.getInstance().buildParams(), responseCallback);
    }

    public void onLoadFinished() {
        hideLoading();
        // Guarded so a callback finding pflRoot null does not fail.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Shared by every list request, with no per-request check. It reads pageNum when the callback
     * fires, not when the request was sent.
     */
    private NetCallBack<OldComboListResponse> responseCallback = new NetCallBack<OldComboListResponse>() {
        @Override
        public void onPreLoaded(String responseStr, OldComboListResponse response) {
            super.onPreLoaded(responseStr, response);
            boolean isFirstPage = pageNum == 1;
            // Only the first page's raw JSON is cached, under the key loadCachedCombos reads back.
            if (isFirstPage && responseStr != null) {
                // 缓存返回json
                JsonCache.put("/app/api/package/ProductPackageAction_weddingPhotoComboList"
                        + ComboSession.getInstance().getCacheKey(), responseStr);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed later page steps pageNum back so the next load-more asks for the same page
            // again. For example, page 3 fails, pageNum becomes 2, and the retry requests 3. A
            // failed first page shows the error view instead.
            if (pageNum != 1) {
                pageNum--;
                comboListAdapter.loadMoreFail();
            } else {
                comboListAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onError(OldComboListResponse response, String msg, int errorType) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageNum != 1) {
                pageNum--;
                comboListAdapter.loadMoreFail();
            } else {
                comboListAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onResponse(OldComboListResponse response, String msg, int errorType) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A response without resp leaves the list as it is but still ends the loading state.
            if (response != null && response.resp != null) {
                showCombos(response);
            }
            onLoadFinished();
        }
    };


    /**
     * Reads response.resp without a null check, so callers check it first. A first page replaces
     * the data; if it is empty, the list is cleared and the empty view shown. Later pages are
     * appended, and an empty later page ends load-more.
     */
    private void showCombos(OldComboListResponse response) {
        List<ProductBase> curList = response.resp.comboList;
        boolean isFirstPage = pageNum == 1;
        if (isFirstPage) {
            if (!CommonUtils.isEmpty(curList)) {
                comboListAdapter.setNewData(curList);
                comboListAdapter.setEnableLoadMore(true);
            } else {
                comboListAdapter.setNewData(null);
                comboListAdapter.showEmptyView();
                comboListAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(curList)) {
                comboListAdapter.addData(curList);
                comboListAdapter.loadMoreComplete();
            } else {
                comboListAdapter.loadMoreEnd();
            }
        }
    }


    private void initTabs() {
        // The first title comes from the session; the price and sort titles are fixed.
        String[] titleStrings = {ComboSession.firstTabTitle, "全部价格", "综合排序"};
        fixedTabIndicator.setTitles(titleStrings);
        fixedTabIndicator.setupFilterPopup();
        fixedTabIndicator.setupSortPopup();
        fixedTabIndicator.setOnItemClickListener(new TabClickListener());
        // Confirming a filter comes back to onFilterDone in this class.
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    /**
     * 筛选菜单点击事件回调
     */
    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        // Load-more stays off until showCombos re-enables it for the new first page.
        comboListAdapter.setEnableLoadMore(false);
        fetchCombos(true);
    }

    /**
     * 将tabIndicator滚到mScrollView顶部
     */
    private void scrollToTabIndicator() {
        int[] viewPositions = new int[2];
        fixedTabIndicator.getLocationOnScreen(viewPositions);
        // Only the y coordinate is used. The scroll runs only when the tab's top is more than 95dp
        // down the screen; for example, at y = 400px the scroll target is 2400.
        if (viewPositions[1] > CommonUtils.dp2px(95.0F)) {
            mScrollView.scrollTo(0, viewPositions[1] + 2000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ComboSession is a shared instance, so its filters and page are cleared when this view
        // goes away.
        ComboSession.getInstance().reset();
    }

    class TabClickListener implements WeddingPhotoComboTabIndicator.OnItemClickListener {

        @Override
        public void onItemClick(View v, int pos, boolean filterHasPop) {
            // Brings the tab strip up before opening the panel for the tapped position.
            scrollToTabIndicator();
            fixedTabIndicator.showFilterPanel(pos);
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request; the failure callbacks lower it again.
            pageNum++;
            fetchCombos(false);
        }
    }

    @Override
    public boolean canStartRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the outer scroll view is at its top, no load-more is running,
        // and the default pull-down check passes.
        return mScrollView.isScrollTop() && !comboListAdapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onStartRefresh(PtrFrameLayout frame) {
        // Unlike requestRefresh, this shows no loading dialog; the pull header shows progress.
        // Load-more is turned off until the first page comes back.
        comboListAdapter.setEnableLoadMore(false);
        fetchCombos(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wedding_photos_combo;
    }
}
