/*
 * Lists diaries for one wedding stage, ten per request. onViewCreated reads the stage, builds the
 * list and adapter, tells any registered listener about the list view, and loads page 1. load asks
 * the article search for the stage in the current location. Its callback either replaces the list
 * (page 1, which also ends the parent's pull-to-refresh) or appends to it, then tells the adapter
 * whether more pages may follow. refresh and the retry button both restart from page 1.
 */
package com.dream.wedding.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;

import java.util.HashMap;

import butterknife.BindView;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.HomeTabBuilder;
import unnamed.LocationUtil;

/**
 * A stage tab of the home page: the diaries of one wedding stage (argument "stageId", 0 for all
 * stages) in the selected city, a page at a time.
 */
public class HomeTabPublicFragment extends BaseMvpFragment implements BaseView {
    /** Article category of diaries. */
    private static final int CATEGORY_DIARY = 7;
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ArticleBaseAdapter adapter;
    private int stageId;
    /**
     * Number of the last page that answered. It changes only in a reply, so after a failed
     * load-more the next request asks for the same page again.
     */
    private int pageNum = 1;
    private OnRecyclerViewCreatedListener recyclerViewCreatedListener;

    /**
     * Told once the list view exists, so the home page can hand it nested scrolling.
     */
    public interface OnRecyclerViewCreatedListener {
        void onRecyclerViewCreated(RecyclerView recyclerView);
    }

    @Override
    public BaseView provideView() {
        return this;
    }

    @Override
    public BasePresenter providePresenter() {
        // The presenter is an empty anonymous one; the loading below does not go through it.
        return new BasePresenter<BaseView>() {
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab_public;
    }

    @Override
    public String getFragmentName() {
        return HomeTabPublicFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without the stage key, the stage stays 0.
            stageId = getArguments().getInt(HomeTabBuilder.ARG_STAGE_ID);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleBaseAdapter.Builder((BaseFragmentActivity) getActivity())
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                })
                .build();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // The listener is told only here, so it has to be set before the view is created; later
        // callers can use getRecyclerView.
        if (recyclerViewCreatedListener != null) {
            recyclerViewCreatedListener.onRecyclerViewCreated(recyclerView);
        }
        load(true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnRecyclerViewCreatedListener(OnRecyclerViewCreatedListener listener) {
        this.recyclerViewCreatedListener = listener;
    }

    /** Loads the first page again (city changed, pulled to refresh). */
    public void refresh() {
        // Before onViewCreated has built the adapter there is no list to refill, so the call does
        // nothing.
        if (adapter != null) {
            load(true);
        }
    }

    private void load(final boolean first) {
        // Example: after page 3 answered, a load-more asks for page 4; a refresh asks for page 1
        // whatever pageNum is.
        final int page = first ? 1 : pageNum + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", CATEGORY_DIARY);
        params.put(Constants.diaryStageTopicId, stageId);
        params.put("locationId", LocationUtil.getLocationId());
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse response, String msg, int code) {
                // A reply that finds no adapter or list view is dropped.
                if (adapter == null || recyclerView == null) {
                    return;
                }
                pageNum = page;
                if (first) {
                    endRefresh();
                    adapter.setNewData(response.resp);
                    if (CommonUtils.isEmpty(response.resp)) {
                        adapter.showEmptyView();
                    }
                } else if (!CommonUtils.isEmpty(response.resp)) {
                    adapter.addData(response.resp);
                }
                // Example: 7 items end paging; exactly 10 keep it open, and if the next page is
                // empty, that reply ends it.
                if (response.resp == null || response.resp.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(SearchArticleListResponse response, String msg, int code) {
                // A server error is handled like a network failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable t) {
                if (adapter == null || recyclerView == null) {
                    return;
                }
                // A failed first page shows the adapter's error view, whose retry button calls
                // refresh; a failed later page is marked as a failed load-more in the adapter.
                if (first) {
                    endRefresh();
                    adapter.showErrorView();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /** A first page has answered: the home page's pull-to-refresh ends. */
    private void endRefresh() {
        // This runs only when the tab sits inside TabHomeFragment; elsewhere nothing is stopped.
        if (getParentFragment() instanceof TabHomeFragment) {
            ((TabHomeFragment) getParentFragment()).stopRefresh();
        }
    }
}
