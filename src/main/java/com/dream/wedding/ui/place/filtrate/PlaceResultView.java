/*
 * Shows the paged list of place results for a search as a vertical RecyclerView, with an EmptyView
 * that switches between the loading, content, empty and error states. Nothing is requested until
 * loadData(param) is called. That call stores the parameters and asks the presenter for a first
 * page (refresh). Load-more and retry reuse the stored parameters. The presenter callback replaces
 * the list on a refresh and appends to it on load-more. An empty page ends paging, and an empty
 * refresh shows the empty state.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SearchSellerListResponse;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.SellerListCallback;
import unnamed.SellerListPresenter;
import unnamed.ToastUtil;

public class PlaceResultView extends LinearLayout {

    private EmptyView emptyView;
    private SellerBaseAdapter adapter;
    private SellerListPresenter presenter;
    /**
     * Last parameters passed to loadData; null until then, and shared by the load-more and retry
     * listeners so every page follows the same query.
     */
    private PlaceSearchParam searchParam;

    private BaseFragmentActivity activity;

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

        // The cast requires a BaseFragmentActivity context; any other context throws
        // ClassCastException during construction.
        this.activity = (BaseFragmentActivity) context;

        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Each of the three spacing arguments is 10dp converted to pixels.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10f), CommonUtils.dp2px(10f), CommonUtils.dp2px(10f)));

        adapter = new SellerBaseAdapter.Builder(activity.getPageJump()).setType(SellerBaseAdapter.TYPE_PLACE).build();
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a load-more request, so the callback appends the page instead of
                // replacing the list.
                presenter.loadData(searchParam,false);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                assert ((SellerBase) adapter.getItem(position)) != null;
                long sellerId = ((SellerBase) adapter.getItem(position)).sellerId;
                PlaceDetailActivity.start(PlaceResultView.this.activity, PlaceResultView.this.activity.getPageJump(), sellerId);
            }
        });

        adapter.closeLoadAnimation();
        // Load-more fires when the user scrolls within 5 items of the end, rather than at the last
        // row.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();

        // Binds the list as the content, so the showContent/showEmpty/showError calls swap it with
        // the state views.
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the first-page request (refresh) with the stored parameters.
                presenter.loadData(searchParam, true);
            }
        });

        // The loading state stays until the presenter answers a request started by loadData.
        emptyView.showLoading();
        initPresenter();

    }

    private void initPresenter(){

        presenter = new SellerListPresenter(activity, new SellerListCallback() {
            @Override
            public void onResult(RootPojo pojo, boolean isRefresh) {
                // Any other response type, or null, falls to the empty state below.
                if(pojo != null && pojo instanceof SearchSellerListResponse){
                    List<SellerBase> resp = ((SearchSellerListResponse) pojo).resp;
                    if(isRefresh){

                        if( !CommonUtils.isEmpty(resp)){
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            // Re-enables paging for the new result set in case an earlier
                            // load-more reached its end.
                            adapter.setEnableLoadMore(true);
                        }else{
                            // Clears rows from a previous query so they are not left behind the
                            // empty state.
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }

                    }else{

                        if( !CommonUtils.isEmpty(resp)){

                            adapter.addData(resp);
                            adapter.loadMoreComplete();

                        }else{
                            // An empty follow-up page marks the end, so the adapter stops asking
                            // for more.
                            adapter.loadMoreEnd();
                        }
                    }
                }else{
                    emptyView.showEmpty();
                }

            }

            @Override
            public void onError(String message) {
                emptyView.showError();
                ToastUtil.showError(message);
            }

            @Override
            public void onLoadMoreFail() {
                adapter.loadMoreFail();
            }

            @Override
            public void onEmpty() {
                // An empty answer reported here shows the error state, not the empty one.
                emptyView.showError();
            }
        });
    }

    /**
     * Entry point for a new search: stores the parameters and starts a refresh, whose result
     * replaces the list.
     */
    public void loadData(PlaceSearchParam param){

        emptyView.showLoading();
        searchParam = param;
        presenter.loadData(searchParam, true);
    }
}
