/*
 * Shows a two-column grid of the products a user picked, loaded page by page from
 * ChannelSearchApi.getUserServiceList. start passes the PageJump and the user id through the
 * Intent; onCreate reads the id, sets up the grid and requests page 1. The shared pageIndex field
 * decides both which page is fetched and how the response is applied: page 1 replaces the list,
 * later pages append, and failures roll the index back by one. Tapping an item opens the product
 * or combo detail screen depending on its category.
 */
package com.dream.wedding.module.diary_book;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.module.sugarbeans.weddingphotos.adapter.ComboListAdapter;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

import unnamed.DividerStyle;
import unnamed.ChannelSearchApi;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageJump;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;

public class AllServiceActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * One-based page counter. It is incremented before a load-more request and reset to 1 on
     * refresh.
     */
    private int pageIndex = 1;

    public static void start(BaseFragmentActivity activity, PageJump pageJump, long userId){
        Intent intent = new Intent(activity, AllServiceActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_user_id", userId);
        activity.startActivity(intent);
    }

    private long userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent.
        userId = getIntent().getLongExtra("intent_user_id", 0L);
        setupViews();
        requestData();
    }

    @Override
    protected String getPageTitle() {
        // The visible title is instead set directly on the TitleView in setupViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    private void setupViews() {
        titleView.setStyle(TitleView.STYLE_NORMAL).init().setTitle("楼主选择的服务");
        recyclerview.setPadding(CommonUtils.dp2px(15f), 0, CommonUtils.dp2px(15f), 0);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The error view's click handler reloads from page 1.
        adapter = new ComboListAdapter.Builder().setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        }).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        // Keeps the load-more trigger off while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();

        DividerItemDecoration decoration = new DividerItemDecoration();
        // Gaps are white, 13dp vertical and 10dp horizontal, for every position.
        decoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public DividerStyle getVerticalDivider(int position) {
                return new DividerStyle.Builder().setSize(CommonUtils.dp2px(13f)).setColor(Color.WHITE).build();
            }

            @Override
            public DividerStyle getHorizontalDivider(int position) {
                return new DividerStyle.Builder().setSize(CommonUtils.dp2px(10f)).setColor(Color.WHITE).build();
            }
        });
        recyclerview.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase product = (ProductBase) adapter.getItem(position);
                // Category 2 opens the single product page; any other category opens the combo
                // page.
                if(product.getCategory() == 2){
                    ProductDetailActivity.start(AllServiceActivity.this, pageJump, product.getProductId());
                } else {
                    ComboDetailActivity.start(AllServiceActivity.this, pageJump, product.getProductId());
                }
            }
        });

    }


    private void requestData() {
        // Shows the loading indicator before the first request; onDataLoaded hides it once any
        // callback arrives.
        showLoading("", false, true);
        loadData(true);
    }


    /**
     * One callback serves both refresh and load-more. It tells them apart by reading pageIndex, so
     * it relies on pageIndex still holding the page that was requested.
     */
    private NetCallBack<ProductListResponse> responseCallback = new NetCallBack<ProductListResponse>() {
        @Override
        public void onPreLoaded(String requestId, ProductListResponse response) {
            super.onPreLoaded(requestId, response);
            if (pageIndex == 1) {
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Returns early while the activity is finishing, so the adapter and the loading
            // indicator are not touched.
            if (AllServiceActivity.this.isFinishing()) {
                return;
            }
            // A failed later page undoes the increment from onLoadMoreRequested. For example, if
            // page 3 fails, pageIndex drops back to 2, so the next scroll asks for page 3 again. A
            // failed first page shows the error view instead.
            if (pageIndex != 1) {
                pageIndex -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            onDataLoaded();
        }

        @Override
        public void onError(ProductListResponse response, String requestId, int errorCode) {
            // Handled exactly like onFailure: roll back a later page, or show the error view on
            // page 1.
            if (AllServiceActivity.this.isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            onDataLoaded();
        }

        @Override
        public void onResponse(ProductListResponse response, String requestId, int flag) {
            if (AllServiceActivity.this.isFinishing()) {
                return;
            }
            // A null response changes no data, but the loading indicator is still hidden below.
            if (response != null) {
                showProducts(response);
            }
            onDataLoaded();
        }
    };

    private ComboListAdapter adapter;

    /**
     * 当数据加载完成的时候,请执行这个方法隐藏Loading
     */
    public void onDataLoaded() {
        hideLoading();
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Advances before the request is sent; both failure callbacks undo this.
            pageIndex += 1;
            loadData(false);
        }
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1, while load-more keeps the index it already advanced.
            pageIndex = 1;
        }
        ChannelSearchApi.getUserServiceList(pageIndex, userId, responseCallback);
    }


    private void showProducts(ProductListResponse response) {
        List<ProductBase> products = response.getResp();
        // The first page replaces the list, or clears it and shows the empty view. Later pages
        // append and mark the load complete, and an empty later page ends paging through
        // loadMoreEnd.
        if (pageIndex == 1) {
            if (!CommonUtils.isListEmpty(products)) {
                adapter.setNewData(products);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isListEmpty(products)) {
                adapter.addData(products);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
