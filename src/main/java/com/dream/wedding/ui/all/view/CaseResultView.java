/*
 * Shows the cases that match an ArticleFilterParam in a vertical list, one page at a time, through
 * an ArticleListLoader. setFilterParams stores the filter, shows the loading state and asks the
 * loader for a refresh. Scrolling to the end asks for the next page with the same stored filter,
 * and the empty view's retry calls setFilterParams again. The loader's callback swaps in the first
 * page or appends later pages, and it drives both the adapter's load-more states and the empty
 * view's content, empty and error states.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.response.ArticleBaseListResponse;

import java.util.List;

import unnamed.ArticleFilterParam;
import unnamed.ArticleListLoader;
import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;
import unnamed.ListCallback;
import unnamed.RetryListener;

/**
 * Result list of the cases page: the cases matching the filter, a page at a time, with the
 * loading, empty and error states. A tap on a case opens it.
 */
public class CaseResultView extends FrameLayout {

    private final EmptyView emptyView;
    private final ArticleBaseAdapter adapter;
    private final ArticleListLoader loader;
    private ArticleFilterParam filterParams;

    /**
     * @param activity the screen; its page record goes with the opened cases
     */
    public CaseResultView(BaseFragmentActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.common_recycler_list, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(activity).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loader is assigned further down in this constructor. This listener reads the
                // field only when a load-more fires, and by then it has been set.
                loader.refreshList(filterParams, false);
            }
        }, recyclerView);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry starts again from the first page with the last filter, not from the page
                // that failed.
                setFilterParams(filterParams);
            }
        });
        loader = new ArticleListLoader(activity, new ListCallback() {
            @Override
            public void onLoadStart() {
                // A later page failed.
                adapter.loadMoreFail();
            }

            @Override
            public void onLoadSuccess(RootPojo data, boolean isRefresh) {
                List<ArticleBase> cases = ((ArticleBaseListResponse) data).resp;
                // On a refresh, an empty or missing list clears the old rows and shows the empty
                // state. On a later page, it ends load-more instead.
                if (isRefresh) {
                    if (!CommonUtils.isEmpty(cases)) {
                        emptyView.showContent();
                        adapter.setNewData(cases);
                        // Load-more is switched on only after a non-empty first page.
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Passing null drops the rows of the previous filter, so they do not stay
                        // behind the empty state.
                        adapter.setNewData(null);
                        emptyView.showEmpty();
                    }
                } else if (!CommonUtils.isEmpty(cases)) {
                    adapter.addData(cases);
                    adapter.loadMoreComplete();
                } else {
                    // An empty later page marks the end, so the adapter stops asking for more.
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onLoadFail(String error) {
                emptyView.showError();
            }

            @Override
            public void onLoadFinish() {
                // The first page failed or came back empty.
                emptyView.showError();
            }
        });
    }

    /**
     * Loads the first page for the filter; load-more and retry reuse it.
     */
    public void setFilterParams(ArticleFilterParam filterParams) {
        this.filterParams = filterParams;
        // The loading state covers the list until the loader answers the first page.
        emptyView.showLoading();
        loader.refreshList(filterParams, true);
    }
}
