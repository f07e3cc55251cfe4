package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.SearchParam;

/**
 * The "商家" tab of a service category: the sellers (or places) matching the tab's search, a page
 * at a time; each row follows its seller's kind.
 */
public class SugarTabSellerFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SearchParam searchParam;
    private SellerBaseAdapter adapter;
    private int pageNum = 1;

    public static SugarTabSellerFragment newInstance(SearchParam param) {
        SugarTabSellerFragment fragment = new SugarTabSellerFragment();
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
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getToPage()).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadSellers();
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        pageNum = 1;
        loadSellers();
    }

    /**
     * The search as request parameters, with the page asked for.
     */
    @SuppressWarnings("unchecked")
    private void loadSellers() {
        final int page = pageNum;
        HashMap<String, Object> params = new HashMap<>((Map<String, Object>) JSON.toJSON(searchParam));
        params.put("pageNum", page);
        ChannelSearchApi.getSellerList(params, new NetCallBack<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse data, String msg, int code) {
                if (!isAdded()) {
                    return;
                }
                emptyView.showContent();
                if (page == 1) {
                    adapter.setNewData(data == null ? null : data.resp);
                } else if (data != null && !CommonUtils.isEmpty(data.resp)) {
                    adapter.addData(data.resp);
                }
                if (data == null || CommonUtils.isEmpty(data.resp)) {
                    adapter.loadMoreEnd();
                    if (page == 1) {
                        emptyView.showEmpty();
                    }
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(SellerListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                failed(page);
            }

            @Override
            public void onFailure(Throwable t) {
                failed(page);
            }
        });
    }

    /**
     * A failed first page shows the error view; a failed later page is asked for again next time.
     */
    private void failed(int page) {
        if (!isAdded()) {
            return;
        }
        if (page == 1) {
            emptyView.showError();
            adapter.loadMoreComplete();
        } else {
            pageNum--;
            adapter.loadMoreFail();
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
        if (adapter == null) {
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
}
