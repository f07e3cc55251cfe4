/*
 * Shows a paged list of products for one tab of the candy page, filtered by a view type taken from
 * its arguments. Requests go through ChannelSearchApi using the shared RequestParams singleton
 * map, into which type, pageNum and position are written before each call. The adapter's load-more
 * hook advances pageNum and loads the next page; responses are appended to the list, and a failed
 * later page rolls pageNum back. Retry and refreshData both restart from page 1 with an empty
 * list, and the list itself is handed to the parent through getScrollableView.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ComboListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.Analytics;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.RequestParams;
import com.dream.wedding.net.callback.NetCallBack;

public class CandyTabComboFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The 1-based page to request; it is incremented before each load-more request and decremented
     * when that request fails.
     */
    private int pageNum = 1;

    private ProductBaseAdapter productAdapter;
    private BaseFragmentActivity activity;

    private int viewType;

    public static CandyTabComboFragment newInstance(int viewType) {
        CandyTabComboFragment fragment = new CandyTabComboFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    private void readArguments() {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        // For every type except 9 the type goes into the shared map; loadComboList sets or removes
        // it again before each request, because other code can change the shared map.
        if (viewType != 9) {
            RequestParams.getInstance().getMap().put("type", viewType);
        }
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        loadComboList();
    }

    private void loadComboList() {
        // Logs a Refresh event with the current page name on every load, load-more pages included.
        Analytics.getInstance().addEvent("Refresh")
                .addInfo("tabName", PageInfo.getCurrent().pageName)
                .onClick();
        if (viewType != 9) {
            RequestParams.getInstance().getMap().put("type", viewType);
        } else {
            RequestParams.getInstance().getMap().remove("type");
        }
        RequestParams.getInstance().getMap().put("pageNum", pageNum);
        RequestParams.getInstance().getMap().put("position", 3);
        ChannelSearchApi.getComboList(viewType, RequestParams.getInstance().getParams(), new NetCallBack<ComboListResponse>() {

            @Override
            public void onError(ComboListResponse response, String msgContent, int errorCode) {
                super.onError(response, msgContent, errorCode);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed first page shows the error view. A failed later page steps pageNum back
                // so the next load-more asks for the same page: a failure at page 3 returns
                // pageNum to 2, and the next request increments it to 3 again.
                if (pageNum == 1) {
                    emptyView.showError();
                    productAdapter.loadMoreComplete();
                } else {
                    pageNum--;
                    emptyView.showContent();
                    productAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (pageNum == 1) {
                    emptyView.showError();
                    productAdapter.loadMoreComplete();
                } else {
                    pageNum--;
                    emptyView.showContent();
                    productAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ComboListResponse response, String msgContent, int errorCode) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showContent();
                showComboList(response);
            }
        });
    }

    private void showComboList(ComboListResponse response) {
        List<ProductBase> comboList = response.resp;
        // For type 9, every item gets the priceType stored in the shared map, or -1 when none is
        // stored.
        if (viewType == 9) {
            int priceType = -1;
            final HashMap<String, Object> map = RequestParams.getInstance().getMap();
            if (map.get("priceType") != null) {
                priceType = (Integer) map.get("priceType");
            }
            for (int i = 0; i < comboList.size(); i++) {
                comboList.get(i).showPriceType = priceType;
            }
        }
        // An empty first page shows the empty view and turns load-more off; an empty later page
        // only marks the end of the list.
        if (CommonUtils.isEmpty(comboList)) {
            if (pageNum == 1) {
                emptyView.showEmpty();
                productAdapter.loadMoreEnd();
                productAdapter.setEnableLoadMore(false);
            } else {
                productAdapter.loadMoreEnd();
            }
        } else {
            // Pages are appended, so the list must be cleared before page 1 is requested again, as
            // retry and refreshData both do.
            productAdapter.addData(comboList);
            productAdapter.loadMoreComplete();
            productAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // viewType must be known before setupRecyclerView runs, because the adapter type is chosen
        // from it.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        emptyView.attachTo(recyclerview);
        activity = (BaseFragmentActivity) getActivity();

        recyclerview.setHasFixedSize(true);
        // Nested scrolling is off; the list is instead handed to the parent scroll view's helper
        // through getScrollableView.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dpToPx(10.0F), 0, CommonUtils.dpToPx(10.0F)));
        productAdapter = new ProductBaseAdapter.Builder(activity.getPageId())
                .setType(viewType == 9 ? 3 : 1)
                .build();
        // Load-more is requested once the list comes within five items of its end.
        productAdapter.setPreLoadNumber(5);
        productAdapter.setLoadMoreView(new CustomLoadMoreView());
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadComboList();
            }
        }, recyclerview);
        recyclerview.setAdapter(productAdapter);
        // This call must follow setAdapter; it turns load-more off when the first page does not
        // fill the list.
        productAdapter.disableLoadMoreIfNotFullPage(recyclerview);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase productBase = (ProductBase) adapter.getItem(position);
                if (productBase != null) {
                    // Category 1 goes to ComboDetailActivity.start and any other category to
                    // ProductDetailActivity.start, both with the product id. Null items are ignored.
                    if (productBase.getCategory() == 1) {
                        ComboDetailActivity.start(activity, activity.getPageId(), productBase.getProductId());
                    } else {
                        ProductDetailActivity.start(activity, activity.getPageId(), productBase.getProductId());
                    }
                }
            }
        });
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from page 1 with an empty list, so no stale items remain.
                pageNum = 1;
                productAdapter.setNewData(null);
                emptyView.showLoading();
                loadComboList();
            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        emptyView.showLoading();
        productAdapter.setNewData(null);
        pageNum = 1;
        loadComboList();
    }
}
