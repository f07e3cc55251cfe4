package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.ui.candy.fragment.CandyTabListFragment;

import java.util.List;

import unnamed.ListCallback;
import unnamed.ProductListLoader;
import unnamed.SearchParam;

/**
 * The "商品" tab of a service category: the products and combos matching the tab's search, a page
 * at a time. The list shows full rows (dress rows for 婚纱礼服) or, in the simple style, short ones.
 */
public class SugarTabComboFragment extends CandyTabListFragment<ProductBase> implements ListCallback {

    private SearchParam searchParam;
    private ProductListLoader loader;
    private boolean simpleStyle;

    public static SugarTabComboFragment newInstance(SearchParam param) {
        SugarTabComboFragment fragment = new SugarTabComboFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_param", param);
        fragment.setArguments(bundle);
        return fragment;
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
        initList();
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
        List<ProductBase> rows = adapter == null ? null : adapter.getData();
        setAdapter(new ProductBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getToPage())
                .setType(type)
                .build(), new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loader.refreshProducts(searchParam, false);
            }
        });
        if (rows != null) {
            adapter.setNewData(rows);
        }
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
    public void onLoadStart() {
        // A later page failed: the rows stay, the footer offers a retry.
        showFailure(false);
    }

    @Override
    public void onLoadSuccess(RootPojo data, boolean isRefresh) {
        showPage(data == null ? null : ((ProductListResponse) data).resp, isRefresh);
    }

    @Override
    public void onLoadFail(String error) {
        onLoadFinish();
    }

    @Override
    public void onLoadFinish() {
        // The first page failed.
        showFailure(true);
    }
}
