package com.dream.wedding.ui.candy.newfrag;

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
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.pojo.RootPojo;

import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.ListCallback;
import unnamed.ProductListLoader;
import unnamed.SearchParam;

/**
 * The "商品" tab of a service category: the products and combos matching the tab's search, a page
 * at a time. The list shows full rows (dress rows for 婚纱礼服) or, in the simple style, short ones.
 */
public class SugarTabComboFragment extends BaseTabScrollFragment implements ListCallback {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SearchParam searchParam;
    private ProductListLoader loader;
    private ProductBaseAdapter adapter;
    private boolean simpleStyle;

    public static SugarTabComboFragment newInstance(SearchParam param) {
        SugarTabComboFragment fragment = new SugarTabComboFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            searchParam = (SearchParam) getArguments().getSerializable("search_param");
        }
        if (searchParam == null) {
            searchParam = new SearchParam();
        }
        loader = new ProductListLoader((BaseFragmentActivity) getActivity(), this);
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
        createAdapter();
    }

    /**
     * A new adapter of the current style; the rows already loaded move over to it.
     */
    private void createAdapter() {
        int type;
        if (simpleStyle) {
            type = ProductBaseAdapter.TYPE_PRODUCT;
        } else if (searchParam.beanId == 9) {
            type = ProductBaseAdapter.TYPE_DRESS;
        } else {
            type = ProductBaseAdapter.TYPE_COMMODITY;
        }
        ProductBaseAdapter old = adapter;
        adapter = new ProductBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getToPage())
                .setType(type)
                .build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loader.refreshProducts(searchParam, false);
            }
        }, recyclerview);
        if (old != null) {
            adapter.setNewData(old.getData());
        }
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        loader.refreshProducts(searchParam, true);
    }

    /**
     * Switches between the full rows and the simple ones.
     */
    public void setSimpleStyle(boolean simpleStyle) {
        this.simpleStyle = simpleStyle;
        if (recyclerview != null) {
            createAdapter();
        }
    }

    /**
     * The strip's filters changed: reload from page 1 with them.
     */
    @Override
    public void updateSearchParam(SearchParam param) {
        if (param != null) {
            searchParam = param;
        }
        refreshData();
    }

    /**
     * A destination page hands its filters over the same way.
     */
    @Override
    public void onTabSelected(SearchParam param) {
        updateSearchParam(param);
    }

    @Override
    public void refreshData() {
        if (loader == null) {
            return;
        }
        adapter.setNewData(null);
        dataLoaded = true;
        loadData();
    }

    @Override
    public void scrollToTop() {
        recyclerview.scrollToPosition(0);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onLoadStart() {
        // A later page failed: the rows stay, the footer offers a retry.
        if (isAdded()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadSuccess(RootPojo data, boolean isRefresh) {
        if (!isAdded()) {
            return;
        }
        ProductListResponse response = (ProductListResponse) data;
        emptyView.showContent();
        if (isRefresh) {
            adapter.setNewData(response == null ? null : response.resp);
        } else if (response != null && !CommonUtils.isEmpty(response.resp)) {
            adapter.addData(response.resp);
        }
        if (response == null || CommonUtils.isEmpty(response.resp)) {
            adapter.loadMoreEnd();
            if (isRefresh) {
                emptyView.showEmpty();
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFail(String error) {
        onLoadFinish();
    }

    @Override
    public void onLoadFinish() {
        // The first page failed.
        if (isAdded()) {
            emptyView.showError();
            adapter.loadMoreComplete();
        }
    }
}
