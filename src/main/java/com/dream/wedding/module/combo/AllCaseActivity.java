/*
 * Shows the cases of one combo as a two-column grid that loads more entries as the user scrolls.
 * onCreate reads the combo id from the launch intent, builds the views, then requests page 1.
 * LoadMoreListener increments pageIndex and requests the next page through the same
 * initAdapterData call. Every result, error or failure comes back through the shared
 * responseCallback, which renders it with showArticles or, when a page after the first fails,
 * rolls pageIndex back so the next load-more asks for that page again.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.combo.adapter.AllCaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;
import unnamed.PageRecord;

@NBSInstrumented
public class AllCaseActivity extends BaseFragmentActivity {
    /**
     * Page number of the most recent request, starting at 1. Page 1 replaces the list and any
     * later page appends to it.
     */
    private int pageIndex = 1;
    private AllCaseAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Combo whose cases are listed. It comes from the "combo_id" extra and is 0 when that extra is
     * absent.
     */
    private long comboId;


    /**
     * The extra keys put here must match the "combo_id" key read back in onCreate, or comboId
     * falls back to 0.
     */
    public static void start(BaseFragmentActivity activity, PageRecord intentPageRecord, long comboId) {
        Intent intent = new Intent(activity, AllCaseActivity.class);
        intent.putExtra("intent_page_jump", intentPageRecord);
        intent.putExtra("combo_id", comboId);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.comboId = getIntent().getLongExtra("combo_id",0L);
        initViews();
        // Loading stays visible until one of the callbacks reaches hideLoadingView.
        emptyView.showLoading();
        initAdapterData();
    }

    private void initViews() {
        // Lets the empty view switch between its loading, error or empty state and the list.
        emptyView.attachContentView(recyclerview);
        ((FrameLayout.LayoutParams) recyclerview.getLayoutParams()).setMargins(CommonUtils.dp2px(10.0F), 0,
                CommonUtils.dp2px(10.0F), 0);
        titleView.setLeftType(TitleView.TYPE_BACK).init().setTitle("全部案例");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AllCaseAdapter.Builder(toPage).build();
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new GridDividerItemDecoration());
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        // Scrolling near the end of the grid calls LoadMoreListener, which is the only thing that
        // advances pageIndex.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
    }

    private void initAdapterData(){
        // Requests whatever page pageIndex holds at the moment of the call, and the result arrives
        // in responseCallback.
        ApiClient.getComboCaseList(comboId, pageIndex, responseCallback);
    }


    /**
     * 加载下一页数据
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request so the callback treats the reply as a later page. A
            // failed request decrements it again.
            pageIndex++;
            initAdapterData();
        }
    }

    private void showArticles(SearchArticleListResponse response) {
        List<ArticleBase> resp = response.resp;
        // Example: the reply to page 1 replaces the whole list and, when empty, clears it and
        // shows the adapter's empty view. A reply to page 3 appends after pages 1 and 2, and an
        // empty one calls loadMoreEnd to end paging.
        boolean isCleanData = pageIndex == 1 ? true : false;
        if(isCleanData){
            if (!CommonUtils.isEmpty(resp)) {
                //刷新案例
                adapter.setNewData(resp);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            //加载更多文章数据
            if (!CommonUtils.isEmpty(resp)) {
                adapter.addData(resp);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private NetCallBack<SearchArticleListResponse> responseCallback = new NetCallBack<SearchArticleListResponse>() {
        @Override
        public void onFailure(Throwable e) {
            // Returns early once the activity is finishing so no view is touched after it closes.
            if (isFinishing()) {
                return;
            }
            // Example: if page 3 fails, the footer is marked as failed and pageIndex returns to 2,
            // so the next load-more requests page 3 again. A failing first page shows the error
            // view instead.
            if (pageIndex != 1) {
                adapter.loadMoreFail();
                pageIndex--;
            } else {
                adapter.showErrorView();
            }
            hideLoadingView();
        }

        @Override
        public void onError(SearchArticleListResponse response, String message, int errorCode) {
            if (isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                adapter.loadMoreFail();
                pageIndex--;
            } else {
                adapter.showErrorView();
            }
            hideLoadingView();
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String message, int errorCode) {
            if (isFinishing()) {
                return;
            }
            // A null response renders nothing but still hides the loading view.
            if (response != null) {
                showArticles(response);
            }
            hideLoadingView();
        }
    };

    private void hideLoadingView() {
        emptyView.hideLoading();
    }
}
