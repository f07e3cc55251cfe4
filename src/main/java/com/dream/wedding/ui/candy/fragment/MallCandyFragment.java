/*
 * Shows the mall's products of one category in a paged list that keeps its own paging instead of
 * using CandyTabListFragment. onActivityCreated builds the search param and the adapter, then asks
 * for page 1. The load-more footer asks for pageNum + 1, and pageNum only advances when a page
 * arrives. An error answer shows the server message as a toast; both errors and failures mark the
 * footer as failed.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.SearchParam;
import unnamed.ToastUtil;

/**
 * The mall's products of one category (view type, 100 for all categories), page by page; a row
 * opens the product or combo detail.
 */
public class MallCandyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int viewType;
    /**
     * The last page that arrived, from 1; a failed request leaves it unchanged, so the footer's
     * retry asks for the same page again.
     */
    private int pageNum = 1;
    private final SearchParam searchParam = new SearchParam();
    private ProductBaseAdapter adapter;

    public static MallCandyFragment newInstance(int viewType) {
        MallCandyFragment fragment = new MallCandyFragment();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_candy;
    }

    @Override
    protected String getPageName() {
        return "mailBean";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments or without the key, the view type defaults to 100, so no category
        // filter is applied.
        viewType = getArguments() != null ? getArguments().getInt("view_type", 100) : 100;
        // 100 is every category: no category filter.
        searchParam.beanId = viewType == 100 ? 0 : viewType;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ProductBaseAdapter.Builder(mContext.getToPage()).setType(ProductBaseAdapter.TYPE_COMMODITY).build();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after pages 1 and 2 have arrived, pageNum is 2 and this asks for page
                // 3.
                loadPage(pageNum + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        loadPage(1);
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty later page ends loading more.
     */
    private void loadPage(final int page) {
        ApiClient.getProductList(page, searchParam, new NetCallBack<ProductListResponse>(manager) {
            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                // Set only on success; for example, a failed page 3 keeps pageNum at 2.
                pageNum = page;
                // A null response counts as an empty page: on page 1 it clears the list, and on a
                // later page it ends loading more.
                boolean empty = response == null || CommonUtils.isEmpty(response.resp);
                if (page == 1) {
                    adapter.setNewData(empty ? null : response.resp);
                } else if (empty) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(response.resp);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ProductListResponse response, String msg, int code) {
                ToastUtil.showToast(msg);
                adapter.loadMoreFail();
            }

            @Override
            public void onFailure(Throwable error) {
                adapter.loadMoreFail();
            }
        });
    }
}
