/*
 * Loads the products that match a ProductFilterParam page by page through ChannelSearchApi and
 * shows them in a vertical list driven by ProductMainAdapter. loadData resets to page 1, bumps a
 * generation counter and sends the first request. Scrolling to the end raises pageNum and sends
 * the next request. request flattens the filter into a map with fastjson, adds pageNum, and
 * captures the page and generation so each callback can tell whether it still belongs to the
 * current filter. A first page replaces the rows and later pages append; a failure shows the error
 * view or a load-more failure.
 */
package com.dream.wedding.ui.all.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.feed.product.ProductMainAdapter;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;
import unnamed.ProductFilterParam;

/**
 * Result list of the dress products page: the products matching the filter, a page at a time.
 * The filter's fields are sent as the request's parameters, with the page number.
 */
public class ProductResultView extends FrameLayout {

    private final ProductMainAdapter adapter;
    private ProductFilterParam filterParams;
    /**
     * The page being requested or last shown. It starts at 1 and goes back down by one when a
     * later page fails.
     */
    private int pageNum = 1;
    /**
     * Raised by every loadData, and a response whose captured value differs is ignored. Example:
     * filter A's page 2 is in flight with generation 1, then filter B is picked (generation 2).
     * When A's answer arrives, 1 != 2, so it is dropped.
     */
    private int generation;

    public ProductResultView(BaseFragmentActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.common_recycler_list, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The layout's own empty view is hidden, because the empty and error states come from the
        // adapter instead.
        findViewById(R.id.empty_view).setVisibility(GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ProductMainAdapter.ProductMainAdapterBuilder(activity.getPageJump())
                .setErrorClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The error view's retry reloads from page 1 with the last filter.
                        loadData(filterParams);
                    }
                }).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. showFailure lowers it again if that page
                // fails, so the next load-more asks for the same page.
                pageNum++;
                request();
            }
        }, recyclerView);
    }

    /**
     * Loads the first page for the filter; load-more reuses it.
     */
    public void loadData(ProductFilterParam filterParams) {
        this.filterParams = filterParams;
        generation++;
        pageNum = 1;
        // Load-more stays off until a non-empty first page arrives, so scrolling cannot ask for a
        // later page of the new filter first.
        adapter.setEnableLoadMore(false);
        request();
    }

    @SuppressWarnings("unchecked")
    private void request() {
        Map<String, Object> params = new HashMap<>();
        if (filterParams != null) {
            // JSON.toJSON turns the filter's fields into a map whose entries become request
            // parameters. pageNum is put afterwards, so it overrides any field of that name.
            params.putAll((Map<String, Object>) JSON.toJSON(filterParams));
        }
        params.put("pageNum", pageNum);
        // Copies are taken now because pageNum and generation can change before the answer
        // arrives.
        final int page = pageNum;
        final int gen = generation;
        ChannelSearchApi.fetchProducts(params, new NetCallBack<ProductListResponse>() {
            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                if (gen != generation) {
                    return;
                }
                // A null response is treated like an empty page.
                List<ProductBase> products = response != null ? response.resp : null;
                if (page == 1) {
                    if (!CommonUtils.isEmpty(products)) {
                        adapter.setNewData(products);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setNewData(null);
                        adapter.showEmptyView();
                    }
                } else if (!CommonUtils.isEmpty(products)) {
                    adapter.addData(products);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(ProductListResponse response, String msg, int code) {
                // The base handling runs even for a stale answer; only the view updates are
                // skipped.
                super.onError(response, msg, code);
                if (gen != generation) {
                    return;
                }
                showFailure(page);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (gen != generation) {
                    return;
                }
                showFailure(page);
            }
        });
    }

    private void showFailure(int page) {
        if (page == 1) {
            adapter.setNewData(null);
            adapter.showErrorView();
        } else {
            // Example: page 3 fails, so pageNum goes from 3 back to 2, and the next load-more
            // raises it to 3 again.
            pageNum--;
            adapter.loadMoreFail();
        }
    }
}
