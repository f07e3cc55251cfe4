/*
 * Shows a seller's products in a paged list with pull-to-refresh and load-more. One page counter
 * drives both: refresh resets it to 1, each load-more request increments it, and a presenter
 * fetches that page and answers through the SellerProductView callbacks. showProducts uses page ==
 * 1 to choose between replacing the list and appending to it. The error callbacks step the counter
 * back after a failed load-more, so the same page is asked for again. Pull-to-refresh is allowed
 * only when the outer scroll view is at its top and no load-more is running.
 */
package com.dream.wedding.ui.seller;

import android.content.Context;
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
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.SellerDetailResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.SellerProductView;
import unnamed.SellerProductPresenter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RefreshHandler;
import unnamed.CustomLoadMoreView;

/**
 * 商家单品列表页
 */
public class SellerProductActivity extends BaseFragmentActivity implements SellerProductView, RefreshHandler {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ProductBaseAdapter adapter;
    private long sellerId;
    /**
     * Page sent to the presenter; 1 is the first page and marks a response as a refresh in
     * showProducts.
     */
    private int page;
    private SellerProductPresenter presenter;

    /**
     * Writes the seller id into the caller's record as well as into its own extra. readSellerId
     * only reads the "sellerId" extra.
     */
    public static void launch(Context context, PageRecord record, long sellerId) {
        Intent intent = new Intent(context, SellerProductActivity.class);
        // record is written to before being passed along, so a null record throws here.
        record.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("sellerId", sellerId);
        context.startActivity(intent);
    }

    /**
     * The list is the seller's products whatever its category (the callers pass it for category 9,
     * 婚纱礼服).
     */
    public static void launch(Context context, PageRecord record, long sellerId, int sellerCategoryFirstId) {
        launch(context, record, sellerId);
    }

    /**
     * Like the four-argument launch, it ignores sellerCategoryFirstId and delegates to the
     * three-argument launch.
     */
    public static void start(Context context, PageRecord record, long sellerId, int sellerCategoryFirstId) {
        launch(context, record, sellerId);
    }

    @Override
    protected String getPageName() {
        return "sellerdressSingleALL";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData, because loadData uses emptyView and the callbacks use
        // the adapter. readSellerId must run before it too, so the first request carries the
        // extra.
        presenter = new SellerProductPresenter(this);
        initView();
        readSellerId();
        loadData(true);
    }

    private void loadData(boolean refresh) {
        emptyView.showLoading();
        if (refresh) {
            page = 1;
        }
        presenter.loadProducts(sellerId, page);
    }

    private void readSellerId() {
        // An absent extra yields seller id 0.
        sellerId = getIntent().getLongExtra("sellerId", 0);
    }

    private void initView() {
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);

        emptyView.attachTo(recyclerview);

        titleView.setLeftType(TitleView.TYPE_BACK)
                .setTitle("单品")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        emptyView.setRetryDataListener(() -> {
            loadData(true);
        });

        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Routes pull gestures to checkCanDoRefresh and onRefreshBegin on this activity.
        pflRoot.setPtrHandler(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), 0, CommonUtils.dp2px(10.0F)));
        adapter = new ProductBaseAdapter.Builder(getPageInfo())
                .setType(ProductBaseAdapter.TYPE_FALL_FEED)
                .build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView lets the adapter trigger LoadMoreListener as the list scrolls
        // toward its end.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        scroll.getHelper().setScrollableView(recyclerview);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // All three must hold. For example, with the outer scroll view at its top but a load-more
        // still in flight, pulling does nothing, which keeps a refresh from racing the page
        // counter.
        return scroll.isAtTop()
                && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off during a refresh, and showProducts switches it back on when
        // the page 1 response arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onProductsLoaded(SellerDetailResponse bean) {
        if (isFinishing()) return;
        emptyView.hide();
        showProducts(bean);
    }

    private void showProducts(SellerDetailResponse response) {
        List<ProductBase> sellerProducts = response.resp.productList;
        // For example, the first load or a refresh uses page 1 and replaces the data. After two
        // load-mores page is 3, so items are appended, or loadMoreEnd is called if that page came
        // back empty.
        boolean refresh = page == 1;
        if (refresh) {
            if (recyclerview != null) {
                recyclerview.getLayoutManager().scrollToPosition(0);
            }
            if (CommonUtils.isEmpty(sellerProducts)) {
                // An empty first page clears the list and shows the empty view. Load-more is still
                // enabled, so the adapter may request page 2.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(sellerProducts);
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(sellerProducts)) {
                adapter.addData(sellerProducts);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends load-more for good, and page keeps its incremented
                // value.
                adapter.loadMoreEnd();
            }
        }
        finishLoading();
    }


    @Override
    public void onLoadError(String msg) {
        if (isFinishing()) return;

        // For example, if load-more for page 3 fails, page drops back to 2, so the next load-more
        // asks for page 3 again. A failed page 1 keeps page at 1.
        if (page != 1) {
            page--;
            adapter.loadMoreFail();
        }
        emptyView.showError();
        finishLoading();
    }

    @Override
    public void onNetworkError() {
        if (isFinishing()) return;
        if (page != 1) {
            page--;
            adapter.loadMoreFail();
        }
        emptyView.showError();
        finishLoading();
    }

    private void finishLoading() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Increments page before loading, so onLoadError and onNetworkError undo that step when the
     * request fails.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }
    }
}
