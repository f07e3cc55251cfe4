/*
 * Shows a paged list of wedding-photo articles under a header of banners and recommendations,
 * inside a pull-to-refresh scroll view. When the view is created, fixed category and subcategory
 * ids are added to the shared WorkSession, so every search request carries them. loadData requests
 * the recommendations, which fill the header and build the filter tabs. It then shows the cached
 * first page and refreshes from the network. Each article request gets its own wrapper from
 * forLatestRequest, which forwards to responseCallback only while that request is the newest, so
 * late replies to superseded requests are dropped.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.WeddingPhotoRecResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotoTabIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.FilterDoneHost;
import unnamed.FilterDoneListener;
import unnamed.HeaderFilter;
import unnamed.HeaderFilterListener;
import unnamed.JsonCache;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ThreadUtil;
import unnamed.WeddingPhotoItem;
import unnamed.WorkSession;

public class WeddingPhotoWorkFragment extends BaseTabFragment implements FilterDoneHost.FilterDoneListener, FilterDoneListener, RefreshHandler {
    @BindView(R.id.tab_indicator)
    WeddingPhotoTabIndicator fixedTabIndicator;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private ArticleBaseAdapter articleAdapter;
    /**
     * Lowered again when a later page fails, so a retry asks for the same page.
     */
    private int pageNum = 1; // 刷新时重置为1
    /**
     * Counts article requests; each wrapper compares the number it captured with this value.
     */
    private int requestSeq;

    private HeaderFilter headerFilter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added to the shared session before any request is built, so every search built from it
        // includes these ids.
        WorkSession.getInstance().categoryIds.add(Integer.valueOf(6));
        WorkSession.getInstance().subCategoryIds.add(Integer.valueOf(10));
        initViews();
    }

    private void initViews() {
        // 下拉刷新控制
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        recyclerview.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        articleAdapter = new ArticleBaseAdapter.Builder(hostActivity.getSourcePage())
                .build();
        articleAdapter.setLoadMoreView(new CustomLoadMoreView());
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).build());

        // 将recyclerview关联到自定义的scrollview
        mScrollView.getHelper().setScrollableView(recyclerview);

        // The cast requires the host activity to be a BaseFragmentActivity.
        headerFilter = new HeaderFilter(headerContainer, ((BaseFragmentActivity) getActivity()).getSourcePage());
        headerFilter.setOnFilterChangedListener(new HeaderFilterListener() {
            @Override
            public void onFilterChanged(int tagIndex) {
                // A header filter change first brings the tab indicator up, then selects the tab
                // the header passes.
                scrollToTabIndicator();
                fixedTabIndicator.selectTab(tagIndex);
            }
        });
    }

    /**
     * Uses the same endpoint-plus-session key that onPreLoaded writes. The file is read in the
     * background and shown on the main thread, and a refresh follows whether or not a cached copy
     * existed.
     */
    private void loadCachedArticles() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final SearchArticleListResponse cached = JsonCache.get("/app/api/search/HomeSearchAction_searchArticleList"
                        + WorkSession.getInstance().getCacheKey(), SearchArticleListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cached != null) {
                            showArticles(cached);
                        }
                        requestRefresh();
                    }
                });
            }
        });
    }

    /**
     * The header is filled only when both the banner and recommendation lists are present. The
     * tabs, with their click and filter-done listeners, are set up only when photoList is present.
     * Failures are ignored.
     */
    private void loadRecommendations() {
        ChannelSearchApi.getWeddingPhotoRec(new NetCallBack<WeddingPhotoRecResponse>() {
            @Override
            public void onResponse(WeddingPhotoRecResponse response, String msg, int errorType) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    if (response.resp != null && response.resp.bannerList != null
                            && response.resp.recList != null) {
                        headerFilter.setData(response.resp.bannerList, response.resp.recList, 2);
                    }
                    if (response.resp != null && response.resp.photoList != null) {
                        initTabs(response.resp.photoList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected void loadData() {
        loadRecommendations();
        loadCachedArticles();
    }

    private void requestRefresh() {
        showLoading("", false, true);
        fetchArticles(true);
    }

    /**
     * Only a refresh resets the page. The page goes into the shared session map before
     * buildParams, so it is sent with the current filters.
     */
    private void fetchArticles(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }

        WorkSession.getInstance().paramMap.put("pageNum", pageNum);
        ChannelSearchApi.searchArticleList(WorkSession.getInstance().buildParams(), forLatestRequest());
    }

    /**
     * Each call takes a new number. For example, a refresh gets 4, then a filter change gets 5.
     * When 4's reply arrives, requestSeq is 5, so the reply is dropped and only 5's reaches
     * responseCallback. A stale onPreLoaded still calls super but does not write the cache. A
     * stale failure does not lower pageNum.
     */
    private NetCallBack<SearchArticleListResponse> forLatestRequest() {
        final int seq = ++requestSeq;
        return new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onPreLoaded(String responseStr, SearchArticleListResponse response) {
                if (seq == requestSeq) {
                    responseCallback.onPreLoaded(responseStr, response);
                } else {
                    super.onPreLoaded(responseStr, response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (seq == requestSeq) {
                    responseCallback.onFailure(e);
                }
            }

            @Override
            public void onError(SearchArticleListResponse response, String msg, int errorType) {
                if (seq == requestSeq) {
                    responseCallback.onError(response, msg, errorType);
                }
            }

            @Override
            public void onResponse(SearchArticleListResponse response, String msg, int errorType) {
                if (seq == requestSeq) {
                    responseCallback.onResponse(response, msg, errorType);
                }
            }
        };
    }

    public void onLoadFinished() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Reached only through the wrappers from forLatestRequest, so it only sees replies to the
     * newest request.
     */
    private NetCallBack<SearchArticleListResponse> responseCallback = new NetCallBack<SearchArticleListResponse>() {
        @Override
        public void onPreLoaded(String responseStr, SearchArticleListResponse response) {
            super.onPreLoaded(responseStr, response);
            boolean isFirstPage = pageNum == 1;
            // Only the first page's raw JSON is cached, for loadCachedArticles to read back.
            if (isFirstPage && responseStr != null) {
                // 缓存返回json
                JsonCache.put("/app/api/search/HomeSearchAction_searchArticleList"
                        + WorkSession.getInstance().getCacheKey(), responseStr);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed later page steps pageNum back, for example from 3 to 2, so the next
            // load-more requests 3 again. A failed first page shows the error view.
            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onError(SearchArticleListResponse response, String msg, int errorType) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            onLoadFinished();
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String msg, int errorType) {
            // A null response skips display but still ends the loading state.
            if (response != null) {
                showArticles(response);
            }
            onLoadFinished();
        }
    };

    /**
     * A first page replaces the list; if it is empty, the list is cleared and the empty view
     * shown. Later pages are appended, and an empty later page ends load-more.
     */
    private void showArticles(SearchArticleListResponse response) {
        List<ArticleBase> curList = response.resp;
        boolean isFirstPage = pageNum == 1;
        if (isFirstPage) {
            // A new first page, for example after a filter change, is shown from the top.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(curList)) {
                articleAdapter.setNewData(curList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(curList)) {
                articleAdapter.addData(curList);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }
    }

    private void initTabs(List<WeddingPhotoItem> photoItems) {
        String[] titleStrings = {"全部", "综合排序"};
        fixedTabIndicator.setTitles(titleStrings);
        // Photo groups from the recommendation response become the filter options behind the tabs.
        fixedTabIndicator.setPhotoGroups(photoItems);
        fixedTabIndicator.showFilterPopup();
        fixedTabIndicator.setOnItemClickListener(new TabClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    /**
     * 筛选菜单点击事件回调
     */
    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        // Load-more stays off until showArticles re-enables it for the new first page.
        articleAdapter.setEnableLoadMore(false);
        fetchArticles(true);
    }

    /**
     * 将tabIndicator滚到mScrollView顶部
     */
    private void scrollToTabIndicator() {
        int[] viewPositions = new int[2];
        fixedTabIndicator.getLocationOnScreen(viewPositions);
        // Only the y coordinate is used. The scroll runs only when the tab's top is more than 95dp
        // down the screen; for example, at y = 400px the scroll target is 2400.
        if (viewPositions[1] > CommonUtils.dp2px(95.0F)) {
            mScrollView.scrollTo(0, viewPositions[1] + 2000);
        }
    }

    /**
     * 外层scrollview刷新时需要检测的可滚动view
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The session is shared, so the ids added in onViewCreated and the filters are cleared
        // here; onViewCreated adds the ids again.
        WorkSession.getInstance().reset();
        // The adapter exists only after initViews has run.
        if (articleAdapter != null) {
            articleAdapter.release();
        }
    }

    class TabClickListener implements WeddingPhotoTabIndicator.OnItemClickListener {

        @Override
        public void onItemClick(View v, int pos, boolean filterHasPop) {
            // Brings the tab strip up before opening the panel for the tapped position.
            scrollToTabIndicator();
            fixedTabIndicator.showFilterPanel(pos);
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request; a failure of the newest request lowers it again.
            pageNum++;
            fetchArticles(false);
        }
    }

    @Override
    public boolean canStartRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the outer scroll view is at its top, no load-more is running,
        // and the default pull-down check passes.
        return mScrollView.isScrollTop() && !articleAdapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onStartRefresh(PtrFrameLayout frame) {
        // No loading dialog is shown here, since the pull header shows progress. Load-more is
        // turned off until the first page arrives.
        articleAdapter.setEnableLoadMore(false);
        fetchArticles(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wedding_photos_works;
    }
}
