/*
 * Shows one seller's products a page at a time, under a title the caller passes. start packs the
 * record, seller id and title into the intent. onCreate reads them before initView, which needs
 * the title, then shows loading and fetches page 1. The load-more listener, the retry listener,
 * showProducts and showError all share page. It decides whether a result replaces the list or is
 * appended, and it is lowered again after a later page fails.
 */
package com.dream.wedding.module.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.List;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * 商家套餐列表页: all products of one seller, a page at a time, under the title the caller names.
 */
public class SellerComboActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ProductBaseAdapter adapter;
    private long sellerId;
    private String title;
    /**
     * The next page to fetch; when it is 1, the result replaces the list.
     */
    private int page = 1;

    public static void start(BaseFragmentActivity activity, PageRecord fromPage, long sellerId, String title) {
        Intent intent = new Intent(activity, SellerComboActivity.class);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Does the same as start; both names open this screen with the same extras.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord fromPage, long sellerId, String title) {
        start(activity, fromPage, sellerId, title);
    }

    @Override
    protected String getPageName() {
        return "sellerComboAll";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_combo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing seller id reads as 0. A missing title is null, and initView then shows the
        // default title.
        sellerId = getIntent().getLongExtra("sellerId", 0);
        title = getIntent().getStringExtra("title");
        initView();
        emptyView.showLoading();
        loadData();
    }

    private void initView() {
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        emptyView.attachTo(recyclerview);
        emptyView.setRetryDataListener(() -> {
            page = 1;
            emptyView.showLoading();
            loadData();
        });
        // When CommonUtils.isEmpty holds for the passed title, the bar shows 商品 instead.
        titleView.setLeftType(TitleView.TYPE_BACK)
                .setTitle(CommonUtils.isEmpty(title) ? "商品" : title)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), 0, CommonUtils.dp2px(10.0F)));
        // The adapter gets this page's toPage record and the seller combo row type.
        adapter = new ProductBaseAdapter.Builder(toPage).setType(ProductBaseAdapter.TYPE_SELLER_COMBO).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before loadData, so the request asks for the next page; showError
                // lowers it if that request fails.
                page++;
                loadData();
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
    }

    private void loadData() {
        ApiClient.getProductList(page, sellerId, 0, 0, 0, new NetCallBack<ProductListResponse>() {
            @Override
            public void onResponse(ProductListResponse response, String message, int code) {
                // A result that arrives after the activity began finishing is dropped, so no views
                // or rows are touched.
                if (isFinishing()) {
                    return;
                }
                showProducts(response == null ? null : response.resp);
            }

            @Override
            public void onError(ProductListResponse response, String message, int code) {
                showError();
            }

            @Override
            public void onFailure(Throwable e) {
                showError();
            }
        });
    }

    private void showProducts(List<ProductBase> products) {
        // Page 1 replaces the rows, shows the empty state when nothing came back, and turns
        // load-more back on. A later empty page ends load-more, and a later non-empty page is
        // appended. Example: page 2 with 5 products adds 5 rows and completes that load-more
        // round.
        if (page == 1) {
            if (CommonUtils.isEmpty(products)) {
                adapter.setNewData(null);
                emptyView.showEmpty();
            } else {
                adapter.setNewData(products);
                emptyView.showContent();
            }
            adapter.setEnableLoadMore(true);
        } else if (CommonUtils.isEmpty(products)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(products);
            adapter.loadMoreComplete();
        }
    }

    private void showError() {
        if (isFinishing()) {
            return;
        }
        // When a later page fails, page goes back by one (for example 2 to 1) and the load-more is
        // marked failed. When page 1 fails, the error state shows, and its retry starts again from
        // page 1.
        if (page != 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            emptyView.showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is only assigned in initView; the check covers a destroy that happens before
        // initView assigned it.
        if (adapter != null) {
            adapter.release();
        }
    }
}
