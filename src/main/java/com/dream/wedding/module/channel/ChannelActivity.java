/*
 * Runs a channel screen: a header with ads and related recommendations, a list of recommended
 * items, and a paged article list driven by filter parameters kept in the ChannelFilterStore
 * singleton. onCreate reads the intent (either a VIEW URI carrying channelId and a JSON filter, or
 * extras), then shows cached channel data before requesting fresh data, and starts the article
 * search. The pageNum field is shared between requests and callbacks: it is written into the store
 * before each search and read again in the callbacks to tell the first page from later ones. A
 * scroll listener fades the title bar in as the header scrolls away, and onDestroy resets the
 * shared store and unregisters from EventBus.
 */
package com.dream.wedding.module.channel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.ad.ADBaseMainAdapter;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.channel.filter.ChannelFilterTabindicator;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelFilterStore;
import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.FilterChangeEvent;
import unnamed.FilterDoneHost;
import unnamed.FilterDoneListener;
import unnamed.HeaderAdHelper;
import unnamed.IdParser;
import unnamed.JsonCache;
import unnamed.PageJump;
import unnamed.RefreshHandler;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.StatusBarHelper;
import unnamed.ThreadUtil;

public class ChannelActivity extends BaseFragmentActivity implements FilterDoneHost.FilterDoneListener, FilterDoneListener, RefreshHandler {

    @BindView(R.id.rl_title_container)
    RelativeLayout mTitleView;
    @BindView(R.id.channel_name_tv)
    TextView channelNameTv;
    @BindView(R.id.channel_name_tv_black)
    TextView channelNameTvBlack;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.sub_recyclerview)
    RecyclerView mADRecyclerView;
    @BindView(R.id.main_recyclerview)
    RecyclerView mMainRecyclerView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.header_ad_container)
    LinearLayout headerAdContainer;
    @BindView(R.id.channel_rec_header)
    LinearLayout channelRecHeader;
    @BindView(R.id.tab_indicator)
    ChannelFilterTabindicator fixedTabIndicator;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    private int pageNum = 1;

    private HeaderAdHelper headerAdHelper;
    private int scrollThreshold;
    private long channelId;
    private String channelName;
    private ArticleBaseAdapter articleAdapter;
    ADBaseMainAdapter adAdapter;

    public static void start(BaseFragmentActivity activity, long channelId, String channelName, PageJump pageJump) {
        Intent intent = new Intent(activity, ChannelActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    public static void start(BaseFragmentActivity activity, List<ChannelIndex> list, long channelId, String channelName, PageJump pageJump) {
        Intent intent = new Intent(activity, ChannelActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("intent_page_jump", pageJump);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelList", (Serializable) list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent(FilterChangeEvent) to be delivered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, 0, true, mTitleView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before loadChannel and loadSearchArticles, because both read channelId and the
        // store parameters set here.
        initIntentData();
        initLoadingView();
        initViews();
        loadChannel();
        loadSearchArticles();
    }

    /**
     * 兼容scheme页面跳转
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // In the URI branch only channelId and an optional filter are taken; channelName stays
            // null, so the title text comes from the channel response. A malformed filter JSON is
            // swallowed, leaving no filter applied and the tab indicator visible.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    channelId = IdParser.toLong(CommonUtils.getQueryParam(uri, "channelId"));
                    String paramJson = CommonUtils.getQueryParam(uri, "filter");
                    if (!CommonUtils.isEmpty(paramJson)) {
                        ActiveParamFilter param = null;
                        try {
                            param = JSON.parseObject(paramJson, ActiveParamFilter.class);
                        } catch (Exception e) {
                            param = null;
                        }
                        if (param != null) {
                            // The tab indicator is hidden when the filter comes from the URI.
                            fixedTabIndicator.setVisibility(View.GONE);
                            applyFilterParams(param);
                        }
                    }
                }
            } else {
                // A missing channelId extra falls back to -1.
                channelId = getIntent().getLongExtra("channelId", -1);
                channelName = getIntent().getStringExtra("channelName");
                // These entries go into the process-wide singleton; onDestroy calls
                // ChannelFilterStore.reset so they do not carry into the next channel screen.
                ChannelFilterStore.getInstance().searchTypes.add(4);
                ChannelFilterStore.getInstance().searchModes.add(1);
                ChannelFilterStore.getInstance().params.put("channelPageId", channelId);
            }
        }

    }

    /**
     * Copies only fields that carry a value: sort of 0 or more, pageSize above 0, province and
     * city other than -999, and non-empty topic strings. For example sort 2, province -999 and
     * city 5 store sort=2 and city=5 with no province key. leasePrice is read from the filter
     * itself but lands in the topics map, and only when topics is non-null.
     */
    private void applyFilterParams(ActiveParamFilter param) {
        if (param.sort >= 0) {
            ChannelFilterStore.getInstance().params.put("sort", param.sort);
        }

        if (param.pageSize > 0) {
            ChannelFilterStore.getInstance().params.put("pageSize", param.pageSize);
        }
        if (param.province != -999) {
            ChannelFilterStore.getInstance().params.put("province", param.province);
        }
        if (param.city != -999) {
            ChannelFilterStore.getInstance().params.put("city", param.city);
        }

        if (param.topics != null) {
            Map<String, Object> topics = new HashMap<>();
            if (!CommonUtils.isEmpty(param.topics.color)) {
                topics.put("color", param.topics.color);
            }
            if (!CommonUtils.isEmpty(param.topics.style)) {
                topics.put("style", param.topics.style);
            }
            if (!CommonUtils.isEmpty(param.topics.scene)) {
                topics.put("scene", param.topics.scene);
            }
            if (!CommonUtils.isEmpty(param.topics.price)) {
                topics.put("price", param.topics.price);
            }
            if (!CommonUtils.isEmpty(param.topics.first)) {
                topics.put("first", param.topics.first);
            }
            if (!CommonUtils.isEmpty(param.topics.second)) {
                topics.put("second", param.topics.second);
            }
            if(!CommonUtils.isEmpty(param.leasePrice)){
                topics.put("leasePrice",param.leasePrice);
            }

            // The topics key is written only if at least one topic survived, so an all-empty
            // topics object adds nothing.
            if (topics.size() > 0) {
                ChannelFilterStore.getInstance().params.put("topics", topics);
            }
        }

        // pageNum is still its initial 1 here.
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_v29;
    }

    private void initViews() {
        mTitleView.setBackgroundColor(Color.TRANSPARENT);
        headerAdHelper = new HeaderAdHelper(headerAdContainer, pageSource);
        // checkCanDoRefresh below returns false, so a pull gesture does not start a refresh even
        // though the handler is wired.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        // Nested scrolling is turned off so the outer MHLScrollView drives scrolling of the ad
        // list.
        mADRecyclerView.setNestedScrollingEnabled(false);
        mADRecyclerView.setItemViewCacheSize(20);
        mADRecyclerView.setHasFixedSize(true);
        mADRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adAdapter = new ADBaseMainAdapter(null);
        mADRecyclerView.setAdapter(adAdapter);
        mADRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ECEFF2"))
                .size(CommonUtils.dp2px(10))
                .build());

        mMainRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false));
        articleAdapter = new ArticleBaseAdapter.Builder(pageSource).build();
        articleAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The load-more listener is tied to the main list; each trigger advances pageNum and
        // requests the next page.
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), mMainRecyclerView);

        mMainRecyclerView.setAdapter(articleAdapter);
        mMainRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());

        // The scroll view is told the article list is its inner scrollable child, so scrolling can
        // hand over between the two.
        mScrollView.getHelper().setScrollableView(mMainRecyclerView);
        mScrollView.setOnScrollListener(new ScrollListener());
        mScrollView.setScrollEnabled(true);

        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelActivity.this.finish();
            }
        });

    }

    /**
     * The cache read runs on a worker thread; refreshData is posted to the main handler because it
     * shows loading UI and starts the request.
     */
    private void loadSearchArticles() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The key is the endpoint path plus the store's cache key, the same key
                // cacheArticleList writes to.
                final SearchArticleListResponse resp = JsonCache.read("/app/api/search/HomeSearchAction_searchArticleList"
                        + ChannelFilterStore.getInstance().getCacheKey(), SearchArticleListResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        });
    }

    /**
     * Cached channel JSON is bound first for an immediate display; loadChannelInfo then fetches
     * fresh data whether or not the cache had an entry.
     */
    private void loadChannel() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ChannelBaseResponse resp = JsonCache.read("/app/api/channel/ChannelAction_channel" + channelId, ChannelBaseResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resp != null && resp.resp != null) {
                            bindChannelResponse(resp);
                        }
                        loadChannelInfo(channelId);
                    }
                });
            }
        });
    }

    /**
     * Channel type 7 gets four tabs (style, scene, color, sort) in filter mode 1; every other type
     * gets price and sort in mode 0. This runs each time channel data binds, so twice when a
     * cached response exists.
     */
    private void initFilterTabs(int channelType) {
        String[] tab = null;
        if (channelType == 7) {
            tab = new String[]{"全部风格", "全部场景", "全部颜色", "综合排序"};
            fixedTabIndicator.setFilterMode(1);
        } else {
            tab = new String[]{"价格", "综合排序"};
            fixedTabIndicator.setFilterMode(0);
        }
        fixedTabIndicator.setTitles(tab);
        fixedTabIndicator.setChannelId(channelId);

        fixedTabIndicator.loadCaseFilter();
        fixedTabIndicator.initPopupWindow();
        fixedTabIndicator.setOnItemClickListener(new TabItemClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    /**
     * 加载专题相关数据
     *
     * @param channelId
     */
    private void loadChannelInfo(long channelId) {
        // The raw JSON is cached in onPreLoaded under the key loadChannel reads. A failure does
        // nothing, so whatever the cache showed stays on screen.
        ChannelSearchApi.getChannel(channelId, new NetCallBack<ChannelBaseResponse>() {
            @Override
            public void onPreLoaded(String response, ChannelBaseResponse s) {
                cacheChannel(response, s);
            }

            @Override
            public void onResponse(ChannelBaseResponse response, String rawResponse, int code) {
                handleChannelResponse(response, rawResponse, code);
            }

            @Override
            public void onFailure(Throwable e) {

            }

            public void cacheChannel(String json, ChannelBaseResponse response) {
                super.onPreLoaded(json, response);
                if (json != null) {
                    JsonCache.write("/app/api/channel/ChannelAction_channel" + channelId, json);
                }
            }

            public void handleChannelResponse(ChannelBaseResponse response, String rawResponse, int code) {
                // Skips binding once the activity is finishing, so views are not touched while it
                // closes.
                if (isFinishing()) {
                    return;
                }

                if (response.isSuccess() && response.resp != null) {
                    bindChannelResponse(response);
                }
            }
        });
    }


    /**
     * 绑定数据
     */
    private void bindChannelResponse(ChannelBaseResponse response) {
        // Without channel data the header container is hidden and the filter tabs and title are
        // never set up.
        if (response.resp.channel != null) {
            headerAdContainer.setVisibility(View.VISIBLE);
            headerAdHelper.setData(response.resp.channel);
            initFilterTabs(response.resp.channel.type);
            channelNameTv.setText(response.resp.channel.name);
            channelNameTvBlack.setText(response.resp.channel.name);
        } else {
            headerAdContainer.setVisibility(View.GONE);
        }
        // Related recommendations are also handed to headerAdHelper, after the channel; when they
        // are absent the helper is cleared.
        if (response.resp.recChannelRelated != null) {
            headerAdHelper.setData(response.resp.recChannelRelated);
        } else {
            headerAdHelper.clear();
        }
        // The recommendation list is replaced only when the response has items; an empty list
        // keeps the previous ones.
        if (!CommonUtils.isEmpty(response.resp.rec)) {
            adAdapter.setNewData(response.resp.rec);
        }
    }

    /**
     * 重置页码，刷新数据
     */
    private void refreshData() {
        showLoading("", false, true);
        requestArticles(true);
    }

    /**
     * A refresh restarts at page 1; either way pageNum is written into the store right before the
     * parameters are built, so each request carries the current page.
     */
    private void requestArticles(boolean isRefresh){
        if(isRefresh){
            pageNum = 1;
        }
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
        ChannelSearchApi.searchArticles(ChannelFilterStore.getInstance().buildParams(), articleCallback);
    }

    /**
     * Shared by every article request; each callback reads pageNum at delivery time to decide
     * between first-page and load-more handling.
     */
    private NetCallBack<SearchArticleListResponse> articleCallback = new NetCallBack<SearchArticleListResponse>(context) {
        @Override
        public void onError(SearchArticleListResponse response, String rawResponse, int code) {
            handleError(response, rawResponse, code);
        }

        @Override
        public void onPreLoaded(String response, SearchArticleListResponse s) {
            cacheArticleList(response, s);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String rawResponse, int code) {
            handleResponse(response, rawResponse, code);
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) {
                return;
            }
            // A failed later page steps pageNum back so the next load-more asks for the same page
            // again, e.g. going from 2 to 3 fails, pageNum returns to 2, and the next trigger
            // requests 3 again. A failed first page shows the error view instead.
            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishRefresh();
        }

        public void cacheArticleList(String json, SearchArticleListResponse reponse) {
            super.onPreLoaded(json, reponse);
            // Only the first page is cached, under a key that includes the current filters.
            if (pageNum == 1 && json != null) {
                JsonCache.write("/app/api/search/HomeSearchAction_searchArticleList"
                        + ChannelFilterStore.getInstance().getCacheKey(), json);
            }
        }

        // A server error response gets the same handling as a network failure.
        public void handleError(SearchArticleListResponse resp, String respStr, int code) {
            if (isFinishing()) {
                return;
            }
            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishRefresh();

        }

        public void handleResponse(SearchArticleListResponse resp, String respStr, int code) {
            if (isFinishing()) {
                return;
            }
            // A null response binds nothing, but the loading view and refresh state are still
            // cleared.
            if (resp != null) {
                bindArticleList(resp);
            }
            finishRefresh();
        }
    };

    private void finishRefresh() {
        hideLoading();
        // The null check guards against the layout being gone when a late callback arrives.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * 绑定数据
     *
     * @param response
     */
    private void bindArticleList(SearchArticleListResponse response) {
        List<ArticleBase> list = response.resp;
        // A first page scrolls to the top and replaces the data; an empty first page clears the
        // list and shows the empty view. Load-more is re-enabled in both cases after onRefresh
        // disabled it.
        if (pageNum == 1) {
            mMainRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(list)) {
                articleAdapter.setNewData(list);
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            // An empty later page calls loadMoreEnd, which stops further load-more triggers;
            // otherwise rows are appended.
            if(!CommonUtils.isEmpty(list)){
                articleAdapter.addData(list);
                articleAdapter.loadMoreComplete();
            }else{
                articleAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 专题下拉打开黑色标题和吸顶
     */
    private void handleStickyTabs() {
        int[] location = new int[2];
        // getLocationOnScreen fills index 1 with the tab bar's y position on screen.
        fixedTabIndicator.getLocationOnScreen(location);
        // When the tabs sit more than 95dp below the top of the screen, the title switches to its
        // black form and the scroll view is moved to the tab's y plus 2000 px before the popup
        // opens.
        if (location[1] > CommonUtils.dp2px(95)) {
            channelNameTvBlack.setVisibility(View.VISIBLE);
            channelNameTv.setVisibility(View.GONE);
            channelNameTv.setTextColor(Color.WHITE);
            channelNameTvBlack.setTextColor(Color.BLACK);
            mScrollView.scrollTo(0, location[1] + 2000);
        }
    }

    @Override
    public void onRefresh() {
        showLoading("", false, true);
        // Load-more is turned off during the refresh so a page-2 request cannot start while page 1
        // reloads.
        articleAdapter.setEnableLoadMore(false);
        requestArticles(true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        articleAdapter.setEnableLoadMore(false);
        requestArticles(true);
    }

    @Override
    public View getContentView() {
        return mMainRecyclerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false: the pull-to-refresh gesture never begins.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store is a singleton, so its filters and parameters are reset here to keep them out
        // of the next ChannelActivity.
        ChannelFilterStore.getInstance().reset();
        EventBus.getDefault().unregister(this);
        if (articleAdapter != null) {
            articleAdapter.release();
        }
    }

    /**
     * EventBus delivers this by method name; the filter tab titles are re-read after any filter
     * change.
     */
    public void onEvent(FilterChangeEvent event) {
        fixedTabIndicator.refreshTitles();
    }


    @Override
    protected String getTitleText() {
        return "";
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // pageNum advances before the request, and failure handling reads this new value and
            // steps it back.
            pageNum++;
            requestArticles(false);
        }
    }

    class ScrollListener implements MHLScrollView.OnScrollListener {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void onScroll(int scrollY, int oldScrollT) {
            // The threshold is worked out lazily on the first scroll event, once the header has a
            // height: header height minus status bar height minus 55dp. For example a 600 px
            // header, a 60 px status bar and 165 px for 55dp give 375.
            if (scrollThreshold == 0) {
                scrollThreshold = headerAdHelper.getHeaderHeight() - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55);
            }
            if (scrollY < scrollThreshold) {
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.VISIBLE);
                // Alpha grows linearly with scroll: with a threshold of 400, scrollY 100 gives
                // 100/400*255 = 63.75, truncated to 63. The black title fades in with alpha while
                // the white one fades out with 255 minus alpha.
                int alpha = (int) ((float) scrollY / scrollThreshold * 255);
                int titleColor = Color.argb(alpha, 255, 255, 255);
                mTitleView.setBackgroundColor(titleColor);
                StatusBarHelper.setColor(ChannelActivity.this, titleColor, false, mTitleView);
                int titleColorBlack = Color.argb(alpha, 0, 0, 0);
                channelNameTvBlack.setTextColor(titleColorBlack);
                int titleColorWhite = Color.argb(255 - alpha, 255, 255, 255);
                channelNameTv.setTextColor(titleColorWhite);
            } else {
                mTitleView.setBackgroundColor(Color.WHITE);
                StatusBarHelper.setColor(ChannelActivity.this, Color.WHITE, true, mTitleView);
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.GONE);
            }
        }
    }

    class TabItemClickListener implements ChannelFilterTabindicator.OnTabClickListener {
        @Override
        public void onTabClick(View view, int position, boolean showPopUp) {
            // handleStickyTabs runs before the popup opens, so the tab bar is moved up first.
            handleStickyTabs();
            fixedTabIndicator.showPopup(position);
        }
    }
}
