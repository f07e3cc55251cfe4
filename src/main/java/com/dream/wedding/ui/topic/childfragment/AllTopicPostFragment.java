/*
 * Shows a topic's posts as a paged two-column staggered grid with pull-to-refresh, inside a topic
 * detail activity. It loads through PostPresenter and gets results back through the PostView
 * callbacks. onAttach takes the topic id and app bar from the host before onViewCreated creates
 * the presenter and builds the grid, swipe refresh and app bar listener. Refresh, retry, sort
 * changes and the first lazy load request page 1, and load-more advances pageIndex. onPostsLoaded
 * replaces the grid while pageIndex is 1 and appends otherwise, and tapping an item opens it
 * through ArticleNavigator.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.HotAllTopicDetailActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.PostPresenter;
import unnamed.PostView;
import unnamed.ToastUtil;

public class AllTopicPostFragment extends BaseLazyFragment implements EmptyRetryListener, SwipeRefreshLayout.OnRefreshListener, PostView {
    @BindView(R.id.home_tabs_recycleview)
    RecyclerView recyclerview;

    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    Unbinder unbinder;
    private ArticleBaseAdapter articleAdapter;
    private PostPresenter presenter;

    private long topicId;

    /**
     * Page of the latest request, and the only signal onPostsLoaded uses to choose between
     * replacing and appending. It goes up before each load-more and back down in onLoadMoreFailed.
     */
    private int pageIndex = 1;
    /**
     * Sort key sent with every request. It starts at 2 and is replaced by onSortChanged, so later
     * pages keep the chosen order.
     */
    int sortType = 2;

    private AppBarLayout appBarLayout;

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new PostPresenter(getActivity(), this);
        initRecyclerView(view);
        initSwipeRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Topic id and app bar come only from these two hosts. Otherwise topicId stays 0 and
        // appBarLayout stays null, and initSwipeRefresh registers on appBarLayout without a check.
        if (context instanceof HotTopicDetailActivity) {
            HotTopicDetailActivity activity = (HotTopicDetailActivity) context;
            topicId = activity.getTopicId();
            appBarLayout = activity.getAppBarLayout();
        } else if (context instanceof HotAllTopicDetailActivity) {
            HotAllTopicDetailActivity activity = (HotAllTopicDetailActivity) context;
            appBarLayout = activity.getAppBarLayout();
            topicId = activity.getTopicId();
        }
    }

    private void initSwipeRefresh() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);

        swipeRefreshView.setOnRefreshListener(this);
        // pull-to-refresh is only allowed while the app bar is fully expanded
        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            // This listener sits on the activity's app bar and is removed in onDestroyView; a
            // callback already dispatched can still arrive after unbinding.
            if (null == swipeRefreshView) {
                return;
            }
            // Runs on every offset report. An offset of 0 (fully expanded) enables refresh, and a
            // negative value such as -80 disables it and stops a spinner already running.
            if (verticalOffset >= 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }

        };
        // Attached to the activity's app bar and detached in onDestroyView.
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    private void initRecyclerView(View view) {

        emptyView.bindContentView(recyclerview);
        emptyView.setRetryDataListener(this);
        emptyView.showLoading();
        // Two columns laid out top to bottom; items of different heights stack independently in
        // each column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerview.setLayoutManager(layoutManager);
        // The cast requires the host to be a BaseFragmentActivity; grid style is switched on for
        // the two-column layout.
        articleAdapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageInfo()).setGridStyle(true).build();
        articleAdapter.setLoadMoreView(new CustomLoadMoreView());
        PostLoadMoreListener loadMoreListener = new PostLoadMoreListener();
        articleAdapter.setOnLoadMoreListener(loadMoreListener, recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(
                CommonUtils.dp2px(10.0F),
                CommonUtils.dp2px(10.0F)));
        // Opens the tapped article using the inherited hostActivity, cast to BaseFragmentActivity
        // both for navigation and for its page info. position indexes the adapter's data list
        // directly.
        articleAdapter.setOnItemClickListener((adapter, view1, position) -> ArticleNavigator.open((ArticleBase) adapter.getData().get(position), (BaseFragmentActivity) hostActivity, ((BaseFragmentActivity) hostActivity).getPageInfo()));
        articleAdapter.closeLoadAnimation();
        // The next page is requested once scrolling comes within 5 items of the end.
        articleAdapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With no change animation, items updated in place are redrawn directly instead of
        // cross-fading.
        recyclerview.getItemAnimator().setChangeDuration(0L);
        // Keeps load-more off while the loaded items do not fill the grid.
        articleAdapter.disableLoadMoreIfNotFullPage();
        // Scroll events go to the inherited scrollCallback only when it is set.
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollDown() {
                if (null != AllTopicPostFragment.this.scrollCallback) {
                    AllTopicPostFragment.this.scrollCallback.onScrollDown();
                }
            }

            @Override
            public void onScrollUp() {
                if (null != AllTopicPostFragment.this.scrollCallback) {
                    AllTopicPostFragment.this.scrollCallback.onScrollUp();
                }
            }

            @Override
            public void showJoinAfterDelay() {
                if (null != AllTopicPostFragment.this.scrollCallback) {
                    AllTopicPostFragment.this.scrollCallback.showJoinAfterDelay();
                }
            }
        });
    }

    @Override
    public void onRetry() {
        // Resets to page 1 so the response replaces the grid.
        pageIndex = 1;
        presenter.loadPostList(topicId, sortType, pageIndex, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached only when both were set. The app bar belongs to the activity, so a listener
        // left on it would keep calling into this fragment after its views are unbound.
        if (appBarLayout != null && offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Load-more is paused during the page-1 reload and turned back on when its response
        // arrives.
        articleAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.loadPostList(topicId, sortType, pageIndex, true);
    }


    class PostLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private PostLoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Raised before the request so the response is appended; onLoadMoreFailed lowers it
            // again if the page fails.
            pageIndex++;
            presenter.loadPostList(topicId, sortType, pageIndex, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSortChanged(int sortType) {
        this.sortType = sortType;
        // Shows loading and restarts at page 1 so the grid in the old order is replaced.
        emptyView.showLoading();
        pageIndex = 1;
        presenter.loadPostList(topicId, sortType, pageIndex, true);
    }

    @Override
    protected void lazyLoad() {
        // Uses the current pageIndex, which is 1 unless paging has already run.
        presenter.loadPostList(topicId, sortType, pageIndex, true);
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onPostsLoaded(DiaryListResponse response) {
        // unbind nulls the bound views, so a response arriving after onDestroyView is ignored.
        if (emptyView == null)
            return;
        emptyView.showContent();

        List<ArticleBase> articleBases = response.resp;
        // While pageIndex is 1 the grid is scrolled to the top and replaced; for example, a
        // response at pageIndex 3 is added below the existing items instead.
        boolean pullToRefresh = pageIndex == 1;
        if (pullToRefresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (CommonUtils.isEmpty(articleBases)) {
                emptyView.showEmpty();
                // Load-more is switched back on after any page-1 response, including an empty one.
                articleAdapter.setEnableLoadMore(true);
            } else {
                emptyView.showContent();
                articleAdapter.setNewData(articleBases);
                articleAdapter.setEnableLoadMore(true);
            }
        } else if (!CommonUtils.isEmpty(articleBases)) {
            articleAdapter.addData(articleBases);
            articleAdapter.loadMoreComplete();
        } else {
            // An empty later page ends paging, so the footer stops requesting more.
            articleAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onError(String s) {
        if (emptyView == null)
            return;
        emptyView.showError();
        ToastUtil.showToast(s);
    }

    @Override
    public void onEmpty() {
        if (emptyView == null)
            return;
        emptyView.showEmpty();
    }

    @Override
    public void onLoadFinished() {
        // hideLoading is inherited; the refresh spinner is stopped only while the view is still
        // bound.
        hideLoading();
        if (swipeRefreshView != null)
            swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMoreFailed() {
        // Steps back so the retried load-more requests the same page. For example, if page 4
        // fails, pageIndex returns to 3 and the next request is page 4 again.
        pageIndex--;
        articleAdapter.loadMoreFail();
    }

    @Override
    public void onLoadStart() {
        // Skipped once the views are unbound; otherwise the loading state covers the grid.
        if (emptyView == null)
            return;
        emptyView.showLoading();
    }
}
