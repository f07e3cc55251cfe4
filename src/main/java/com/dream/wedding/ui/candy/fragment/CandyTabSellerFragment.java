package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.RequestParams;

/**
 * The "商家" tab, a paged seller list. Paging and filter values go through the shared
 * RequestParams map, which CandyFragment clears when its view is destroyed.
 */
public class CandyTabSellerFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts at 1. Page 1 decides between the empty or error view and the load-more footer.
     */
    private int pageNum = 1;

    private SellerBaseAdapter sellerAdapter;

    private int viewType;

    public static CandyTabSellerFragment newInstance(int viewType) {
        CandyTabSellerFragment fragment = new CandyTabSellerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        loadSellerList();
    }

    private void loadSellerList() {
        RequestParams.getInstance().getMap().put("pageNum", pageNum);
        RequestParams.getInstance().getMap().put("beanId", viewType);
        ChannelSearchApi.getSellerList(RequestParams.getInstance().getParams(), new NetCallBack<SellerListResponse>() {
            @Override
            public void onError(SellerListResponse response, String msgContent, int errorCode) {
                super.onError(response, msgContent, errorCode);
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (pageNum == 1) {
                    emptyView.showError();
                    sellerAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    sellerAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(SellerListResponse response, String msgContent, int errorCode) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showContent();
                List<SellerBase> sellers = response.resp;
                if (CommonUtils.isEmpty(sellers)) {
                    if (pageNum == 1) {
                        emptyView.showEmpty();
                    }
                    sellerAdapter.loadMoreEnd();
                } else {
                    sellerAdapter.addData(sellers);
                    sellerAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        super.onViewCreated(view, savedInstanceState);
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        sellerAdapter = new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageId()).build();
        sellerAdapter.setLoadMoreView(new CustomLoadMoreView());
        sellerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadSellerList();
            }
        }, recyclerview);
        recyclerview.setAdapter(sellerAdapter);
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
    }

    /**
     * Called from CandyFragment.onFilterDone. Restarts from page 1 with the current filters.
     */
    @Override
    public void refreshData() {
        emptyView.showLoading();
        sellerAdapter.setNewData(null);
        pageNum = 1;
        loadSellerList();
    }
}
