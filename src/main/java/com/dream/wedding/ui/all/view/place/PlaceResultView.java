/*
 * Shows a paged list of sellers found for a SearchParam, with loading, empty and error states
 * handled by an EmptyView bound to the RecyclerView. search() stores the parameters and asks
 * SellerListLoader for a refresh. Reaching the end of the list asks the same loader for the next
 * page with the stored parameters, and retry from the empty view repeats a refresh. The loader's
 * callback replaces the adapter data on a refresh and appends on later pages, ending paging when a
 * page comes back empty. A back-to-top button appears once the first row has scrolled out of view.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.ui.place.PlaceDetailActivity;

import java.util.List;
import java.util.Objects;

import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;
import unnamed.ListCallback;
import unnamed.RetryListener;
import unnamed.SearchParam;
import unnamed.SellerListLoader;
import unnamed.ToastUtil;

/**
 * @Description:  场地列表搜索结果页面
 */
public class PlaceResultView extends LinearLayout {

    private ImageView backToTopView;
    private MyLinearLayoutManager layoutManager;
    private EmptyView emptyView;
    private SellerBaseAdapter adapter;
    private SellerListLoader sellerLoader;
    private BaseFragmentActivity activity;
    /**
     * Stays null until search() runs. Load-more and retry both reuse whatever search() stored
     * last.
     */
    private SearchParam searchParams;

    public PlaceResultView(Context context) {
        super(context);
        initView(context);
    }

    public PlaceResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlaceResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The context must be a BaseFragmentActivity or the cast throws. The activity supplies
        // getToPage for both the adapter and the detail screen.
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        backToTopView = findViewById(R.id.back_to_top);
        backToTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutManager is assigned later in initView, but a click can only arrive after
                // initView returns, so it is set by then.
                layoutManager.scrollToPosition(0);
            }
        });

        emptyView = findViewById(R.id.empty_view);
        layoutManager = new MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dpToPx(0.0F), CommonUtils.dpToPx(0.0F), CommonUtils.dpToPx(0.0F)));
        adapter = new SellerBaseAdapter.Builder(activity.getToPage()).setFrom(2).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a next-page load, so onLoadSuccess appends these results instead of
                // replacing the list.
                sellerLoader.load(searchParams, false);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull turns a missing item at the tapped position into a
                // NullPointerException, so a null seller id is never read.
                long sellerId = ((SellerBase) Objects.requireNonNull(adapter.getItem(position))).sellerId;
                PlaceDetailActivity.start(activity, activity.getToPage(), sellerId);
            }
        });
        adapter.closeLoadAnimation();
        // BaseQuickAdapter requests the next page once the list is within this many items of its
        // end, before the user reaches the last row.
        adapter.setPreLoadNumber(5);

        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);

        adapter.disableLoadMoreIfNotFullPage();
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                sellerLoader.load(searchParams, true);
            }
        });
        // The loading state shows until the first load callback changes it.
        emptyView.showLoading();
        // The loader is created inside initView, so the load-more and retry listeners registered
        // above find it set before they can fire.
        initDataLoader();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A first visible position above 0 means row 0 has scrolled off. For example,
                // position 3 shows the button and position 0 hides it again.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(GONE);
                }
            }
        });
    }

    private void initDataLoader() {
        sellerLoader = new SellerListLoader(activity, new ListCallback() {

            @Override
            public void onLoadSuccess(RootPojo resultData, boolean isRefresh) {
                // A response of any other type is treated as no results and shows the empty state.
                if (resultData instanceof SellerListResponse) {
                    List<SellerBase> sellerList = ((SellerListResponse) resultData).resp;
                    // A refresh with sellers shows them and re-enables paging. A refresh with none
                    // clears the earlier rows before showing the empty state, so the results of a
                    // previous search never stay visible.
                    if (isRefresh) {
                        if (!CommonUtils.isEmpty(sellerList)) {
                            emptyView.showContent();
                            adapter.setNewData(sellerList);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // A later page with items is appended and its footer released. An empty
                        // page calls loadMoreEnd, which stops further page requests for this
                        // search.
                        if (!CommonUtils.isEmpty(sellerList)) {

                            adapter.addData(sellerList);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onLoadFail(String msg) {
                // The error view offers the retry listener, and the loader's message is shown as a
                // toast.
                emptyView.showError();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onLoadStart() {
                adapter.loadMoreFail();
            }

            @Override
            public void onLoadFinish() {

                emptyView.showError();
            }
        });
    }


    public void search(SearchParam searchParams) {
        // The new parameters are stored before loading, so later pages and retries use this search
        // rather than the previous one.
        emptyView.showLoading();
        this.searchParams = searchParams;
        sellerLoader.load(searchParams, true);
    }


}
