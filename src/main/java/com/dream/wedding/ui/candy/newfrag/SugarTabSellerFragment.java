/*
 * Shows a paged list of sellers for one search, and reloads from the first page whenever new
 * filters arrive. The search is read from the arguments once, in onViewCreated. The adapter's
 * load-more listener raises pageNum before each further request. loadData, and updateSearchParam
 * through the inherited refreshData, lead to loadSellers. loadSellers turns the current search
 * into request parameters and hands the rows of each reply to the inherited page callback.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.ui.candy.fragment.CandyTabListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelSearchApi;
import unnamed.SearchParam;

/**
 * The "商家" tab of a service category: the sellers (or places) matching the tab's search, a page
 * at a time; each row follows its seller's kind.
 */
public class SugarTabSellerFragment extends CandyTabListFragment<SellerBase> {

    /**
     * The current filters; after onViewCreated it is never null, and updateSearchParam only
     * replaces it with a non-null value.
     */
    private SearchParam searchParam;

    public static SugarTabSellerFragment newInstance(SearchParam param) {
        SugarTabSellerFragment fragment = new SugarTabSellerFragment();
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
        // With no arguments, or no stored entry, the list still loads, using an empty search.
        if (searchParam == null) {
            searchParam = new SearchParam();
        }
        initList();
        setAdapter(new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getToPage()).build(),
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page number is raised before the request, so loadSellers asks for
                        // the next page; for example, after page 2 it requests page 3.
                        pageNum++;
                        loadSellers();
                    }
                });
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        // A full load always restarts at page 1, whatever page the list had reached.
        pageNum = 1;
        loadSellers();
    }

    /**
     * The search as request parameters, with the page asked for.
     */
    @SuppressWarnings("unchecked")
    private void loadSellers() {
        // fastjson turns the SearchParam's fields into a map, which is copied into a new HashMap
        // so pageNum can be added per request; for page 3 the map also holds "pageNum" = 3.
        HashMap<String, Object> params = new HashMap<>((Map<String, Object>) JSON.toJSON(searchParam));
        params.put("pageNum", pageNum);
        ChannelSearchApi.getSellerList(params, new PageCallBack<SellerListResponse>() {
            @Override
            protected List<SellerBase> rows(SellerListResponse data) {
                // Only the response's resp list is handed to the paging base as the page's rows.
                return data.resp;
            }
        });
    }

    /**
     * The strip's filters changed: reload from page 1 with them.
     */
    @Override
    public void updateSearchParam(SearchParam param) {
        // A null param keeps the previous filters, but the list still reloads.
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
}
