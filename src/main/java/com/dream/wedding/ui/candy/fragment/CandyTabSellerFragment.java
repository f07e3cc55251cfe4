/*
 * Loads the sellers of one service category into the shared paged list, a page at a time. Each
 * request writes the page number and category into the RequestParams singleton map and sends its
 * params. A PageCallBack built for that request passes the rows to showPage, or the failure to
 * showFailure, and only the latest request's answer counts. Load-more raises pageNum, and a reload
 * sets it back to 1.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.RequestParams;

/**
 * The "商家" tab, a paged seller list. Paging and filter values go through the shared
 * RequestParams map, which CandyFragment clears when its view is destroyed.
 */
public class CandyTabSellerFragment extends CandyTabListFragment<SellerBase> {

    private int viewType;

    public static CandyTabSellerFragment newInstance(int viewType) {
        CandyTabSellerFragment fragment = new CandyTabSellerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        // Page 1 is set before the request so the callback records it, and its answer replaces the
        // rows.
        pageNum = 1;
        loadSellerList();
    }

    private void loadSellerList() {
        // Both keys are overwritten on every request, so each request sends the current page and
        // category.
        RequestParams.getInstance().getMap().put("pageNum", pageNum);
        RequestParams.getInstance().getMap().put("beanId", viewType);
        ChannelSearchApi.getSellerList(RequestParams.getInstance().getParams(), new PageCallBack<SellerListResponse>() {
            @Override
            protected List<SellerBase> rows(SellerListResponse data) {
                return data.resp;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        super.onViewCreated(view, savedInstanceState);
        initList();
        setAdapter(new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageId()).build(),
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // If this page fails, PageCallBack lowers pageNum again, so the next
                        // load-more asks for the same page.
                        pageNum++;
                        loadSellerList();
                    }
                });
    }
}
