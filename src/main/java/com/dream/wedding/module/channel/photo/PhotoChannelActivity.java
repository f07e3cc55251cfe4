/*
 * Shows a channel page made of a header with channel info and recommended items, filter tabs, and
 * a paged article list, with a title bar that fades in as the page scrolls. onCreate reads the
 * channel id from either a VIEW deep link (with an optional JSON filter) or the extras put by
 * start, then loadChannelInfo shows any cached channel JSON and also requests fresh channel data.
 * Binding channel info sets up the tabs, writes the channel's filters into the shared
 * ChannelFilterStore singleton and starts the first article search. Article paging relies on
 * pageNum, which both the request code and searchCallback read and change. onDestroy resets the
 * store.
 */
package com.dream.wedding.module.channel.photo;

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
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.channel.filter.ChannelFilterTabindicator;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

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

public class PhotoChannelActivity extends BaseFragmentActivity
        implements FilterDoneHost.Callback, FilterDoneListener, RefreshHandler {
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.rl_title_container)
    RelativeLayout mTitleView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.main_recyclerview)
    RecyclerView mMainRecyclerView;
    @BindView(R.id.sub_recyclerview)
    RecyclerView mADRecyclerView;
    @BindView(R.id.header_ad_container)
    LinearLayout headerAdContainer;
    @BindView(R.id.channel_rec_header)
    LinearLayout channelRecHeader;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.channel_name_tv)
    TextView channelNameTv;
    @BindView(R.id.channel_name_tv_black)
    TextView channelNameTvBlack;
    @BindView(R.id.tab_indicator)
    ChannelFilterTabindicator fixedTabIndicator;

    /**
     * Stays -1 when the extra is absent, and is used as-is in cache keys and channel requests.
     */
    private long channelId;
    private String channelName;
    private boolean comeFromFlag;
    /**
     * One-based page of the article list. Load-more raises it before requesting, and failures
     * lower it again, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private ArticleBaseAdapter articleAdapter;
    ADBaseMainAdapter adAdapter;

    /**
     * Computed lazily on the first scroll event; 0 means not yet computed, so a computed 0 is
     * recomputed on each scroll.
     */
    private int scrollThreshold;
    private HeaderAdHelper headerAdHelper;

    /**
     * One callback serves every article request. It reads pageNum when the reply arrives, not when
     * the request was sent, to tell a first page from a later one.
     */
    private NetCallBack<SearchArticleListResponse> searchCallback =
            new NetCallBack<SearchArticleListResponse>(activity) {
                public void onError(SearchArticleListResponse failure, String errorCode, int status) {
                    handleError(failure, errorCode, status);
                }

                public void onPreLoaded(String jsonStr, SearchArticleListResponse result) {
                    cacheResponse(jsonStr, result);
                }

                public void onResponse(SearchArticleListResponse result, String errorCode, int status) {
                    handleResponse(result, errorCode, status);
                }

                // The cache key is the endpoint path plus the store's current query, the same key
                // preloadSearchData builds, so a cached page only matches identical filters.
                public void cacheResponse(String jsonStr, SearchArticleListResponse result) {
                    super.onPreLoaded(jsonStr, result);

                    // only the first page is cached
                    if (pageNum == 1 && jsonStr != null) {
                        String searchApi = "/app/api/search/HomeSearchAction_searchArticleList"
                                + ChannelFilterStore.getInstance().buildQuery();
                        JsonCache.put(searchApi, jsonStr);
                    }
                }

                // On a later page it rolls pageNum back and marks load-more failed. On page 1 it
                // shows the adapter's error view, whose retry click calls reloadData.
                public void onFailure(Throwable throwable) {
                    if (isFinishing()) return;
                    if (pageNum != 1) {
                        --pageNum;
                        articleAdapter.loadMoreFail();
                    } else {
                        articleAdapter.showErrorView();
                    }
                    finishLoading();
                }

                // Server-side errors take the same path as network failures.
                public void handleError(SearchArticleListResponse failure, String errorCode, int status) {
                    if (isFinishing()) return;
                    if (pageNum != 1) {
                        --pageNum;
                        articleAdapter.loadMoreFail();
                    } else {
                        articleAdapter.showErrorView();
                    }
                    finishLoading();
                }

                // A null result leaves the list untouched but still clears the loading state.
                public void handleResponse(SearchArticleListResponse result, String errorCode, int status) {
                    if (isFinishing()) return;
                    if (result != null) {
                        bindArticleList(result);
                    }
                    finishLoading();
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_photo;
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false keeps a drag from starting a pull-to-refresh.
        return false;
    }

    /**
     * The extra keys here must match those parseIntent reads in its non-deep-link branch.
     */
    public static void start(BaseFragmentActivity context, long channelId, String channelName, PageJump jump, boolean fromFlag) {
        Intent intent = new Intent(context, PhotoChannelActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("intent_page_jump", jump);
        intent.putExtra("come_from_flag", fromFlag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel fields are filled from the intent once the base class setup has bound the views.
        super.onCreate(savedInstanceState);
        parseIntent();
        // Registration lets onEvent receive FilterChangeEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, mTitleView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initBaseView();
        initViews();
        // Must follow initViews, because binding channel info uses headerAdHelper and the tab
        // indicator that initViews sets up.
        loadChannelInfo();
    }

    /**
     * A VIEW intent takes channelId and an optional filter from the URI query. Any other intent
     * takes channelId, channelName and the flag from extras. Malformed filter JSON is swallowed,
     * leaving the store untouched and the tabs visible. A valid filter hides the tab indicator and
     * preloads its values into the store.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String channelIdStr = CommonUtils.getQueryParam(uri, "channelId");
                    channelId = IdParser.parseId(channelIdStr);
                    String filterJson = CommonUtils.getQueryParam(uri, "filter");

                    if (!CommonUtils.isEmpty(filterJson)) {
                        ActiveParamFilter activeParamFilter = null;
                        try {
                            activeParamFilter = JSON.parseObject(filterJson, ActiveParamFilter.class);
                        } catch (Exception e) {
                            activeParamFilter = null;
                        }
                        if (activeParamFilter != null) {
                            fixedTabIndicator.setVisibility(View.GONE);
                            applyFilterParams(activeParamFilter);
                        }
                    }
                }
            } else {
                channelId = getIntent().getLongExtra("channelId", -1);
                channelName = getIntent().getStringExtra("channelName");
                comeFromFlag = getIntent().getBooleanExtra("come_from_flag", false);
            }
        }
    }

    /**
     * Copies only fields that differ from their sentinels: sort from 0 up, pageSize from 1 up,
     * province and city when not -999. For example, sort 2, city -999 and a topics color "red"
     * yield sort=2, topics={color=red} and pageNum=1. leasePrice and comboPrice sit on the filter
     * itself but go into the topics map, and only when topics is non-null.
     */
    private void applyFilterParams(ActiveParamFilter filter) {
        if (filter.sort >= 0) {
            ChannelFilterStore.getInstance().params.put("sort", filter.sort);
        }
        if (filter.pageSize > 0) {
            ChannelFilterStore.getInstance().params.put("pageSize", filter.pageSize);
        }
        if (filter.province != -999) {
            ChannelFilterStore.getInstance().params.put("province", filter.province);
        }
        if (filter.city != -999) {
            ChannelFilterStore.getInstance().params.put("city", filter.city);
        }
        if (filter.topics != null) {
            HashMap<String, Object> topics = new HashMap<>();
            if (!CommonUtils.isEmpty(filter.topics.color))
                topics.put("color", filter.topics.color);
            if (!CommonUtils.isEmpty(filter.topics.style))
                topics.put("style", filter.topics.style);
            if (!CommonUtils.isEmpty(filter.topics.scene))
                topics.put("scene", filter.topics.scene);
            if (!CommonUtils.isEmpty(filter.topics.price))
                topics.put("price", filter.topics.price);
            if (!CommonUtils.isEmpty(filter.topics.first))
                topics.put("first", filter.topics.first);
            if (!CommonUtils.isEmpty(filter.topics.second))
                topics.put("second", filter.topics.second);
            if (!CommonUtils.isEmpty(filter.leasePrice))
                topics.put("leasePrice", filter.leasePrice);
            if (!CommonUtils.isEmpty(filter.comboPrice))
                topics.put("comboPrice", filter.comboPrice);
            // An empty map is never stored, so a topics object with all fields empty adds no
            // topics key.
            if (topics.size() > 0) {
                ChannelFilterStore.getInstance().params.put("topics", topics);
            }
        }

        // parseIntent runs before any request, so this writes page 1.
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
    }

    private void initViews() {
        mTitleView.setBackgroundColor(Color.TRANSPARENT);
        headerAdHelper = new HeaderAdHelper(headerAdContainer, context);

        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // The frame is still wired as a refresh handler; its refreshComplete is called after every
        // article load.
        pflRoot.setPullToRefresh(false);

        mMainRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        articleAdapter = new ArticleBaseAdapter.Builder(context)
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                })
                .build();
        articleAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires as the main list nears its end, and goes through LoadMoreListener.
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), mMainRecyclerView);

        mMainRecyclerView.setAdapter(articleAdapter);
        mMainRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        mADRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ECEFF2"))
                .size(CommonUtils.dpToPx(10.0F))
                .build());
        // The scroll view's helper gets the same main list that getScrollableView returns.
        mScrollView.getHelper().setCurrentScrollableView(mMainRecyclerView);
        mScrollView.setOnScrollListener(new ScrollListener());
        mScrollView.enableScroll(true);

        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class ScrollListener implements MHLScrollView.OnScrollListener {
        private ScrollListener() {}

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int scrollY, int oldScrollY) {
            // The threshold is the header height minus the status bar and a 55dp bar. For example,
            // 600 - 75 - 150 = 375 px.
            if (scrollThreshold == 0) {
                scrollThreshold = headerAdHelper.getHeight() - StatusBarHelper.getStatusBarHeight() - CommonUtils.dpToPx(55.0F);
            }
            if (scrollY < scrollThreshold) {
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.VISIBLE);
                // The title fades in linearly. With the threshold at 375 and scrollY = 150, alpha is
                // 150 / 375 * 255 = 102. The black title uses alpha and the white one 255 - alpha, so
                // they cross-fade.
                int alpha = (int) ((float) scrollY / scrollThreshold * 255);
                int titleColor = Color.argb(alpha, 255, 255, 255);
                mTitleView.setBackgroundColor(titleColor);
                StatusBarHelper.setStatusBarColor(PhotoChannelActivity.this, titleColor, false, mTitleView);

                int blackTextColor = Color.argb(alpha, 0, 0, 0);
                channelNameTvBlack.setTextColor(blackTextColor);
                int whiteTextColor = Color.argb(255 - alpha, 255, 255, 255);
                channelNameTv.setTextColor(whiteTextColor);
            } else {
                mTitleView.setBackgroundColor(Color.WHITE);
                StatusBarHelper.setStatusBarColor(PhotoChannelActivity.this, Color.WHITE, true, mTitleView);
                channelNameTvBlack.setVisibility(View.VISIBLE);
                channelNameTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raises pageNum before requesting. searchCallback lowers it again if that page fails, so
     * repeated failures don't skip pages.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            ++pageNum;
            requestArticleList(false);
        }
    }

    /**
     * Builds the search cache key from the store's current filters on a background thread, then
     * posts reloadData to the main thread through the application handler. This way the first
     * article request goes out after bindChannelInfo has written channelPageId and the type lists.
     */
    private void preloadSearchData() {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                String searchApi = "/app/api/search/HomeSearchAction_searchArticleList"
                        + ChannelFilterStore.getInstance().buildQuery();
                final SearchArticleListResponse searchResponse = JsonCache.get(searchApi, SearchArticleListResponse.class);

                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadData();
                    }
                });
            }
        });
    }

    /**
     * Reads cached channel JSON, keyed by path plus channelId, off the main thread and binds it on
     * the main thread so the header can show before the network answers. It then always requests
     * fresh data, so bindChannelInfo and the reload it starts can run twice, once from the cache
     * and once from the network.
     */
    private void loadChannelInfo() {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                String channelApi = "/app/api/channel/ChannelAction_channel" + channelId;
                final ChannelBaseResponse dataResponse = JsonCache.get(channelApi, ChannelBaseResponse.class);

                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataResponse != null && dataResponse.resp != null) {
                            bindChannelInfo(dataResponse);
                        }
                        requestChannelData(channelId);
                    }
                });
            }
        });
    }

    /**
     * Channel type 7 gets four tabs in filter mode 1. Types 8 to 11 get price type 2, types 12 and
     * 13 get price type 1, and the rest get price type 0, all in mode 0. Each bind rebuilds
     * titles, popup and listeners.
     */
    private void setupFilterTabs(int channelType) {
        String[] tabTitles;

        switch (channelType) {
            case 7:
                tabTitles = new String[]{"全部风格", "全部场景", "全部颜色", "综合排序"};
                fixedTabIndicator.setFilterMode(1);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                tabTitles = new String[]{"价格", "综合排序"};
                fixedTabIndicator.setPriceFilterType(2);
                fixedTabIndicator.setFilterMode(0);
                break;
            case 12:
            case 13:
                tabTitles = new String[]{"商品价格", "综合排序"};
                fixedTabIndicator.setPriceFilterType(1);
                fixedTabIndicator.setFilterMode(0);
                break;
            default:
                tabTitles = new String[]{"价格", "综合排序"};
                fixedTabIndicator.setPriceFilterType(0);
                fixedTabIndicator.setFilterMode(0);
                break;
        }

        fixedTabIndicator.setTitles(tabTitles);
        fixedTabIndicator.setChannelId(channelId);
        fixedTabIndicator.loadCaseFilter();
        fixedTabIndicator.initPopupWindow();
        fixedTabIndicator.setOnItemClickListener(new FilterTabClickListener());
        fixedTabIndicator.setOnFilterDoneListener(this);
    }

    /**
     * Failures are ignored here, so a channel bound from cache stays on screen. The fresh JSON is
     * stored under the same key loadChannelInfo reads.
     */
    private void requestChannelData(final long channelId) {
        ChannelSearchApi.requestChannel(channelId, new NetCallBack<ChannelBaseResponse>() {
            public void onPreLoaded(String jsonStr, ChannelBaseResponse result) {
                cacheResponse(jsonStr, result);
            }

            public void onFailure(Throwable throwable) {
            }

            public void onResponse(ChannelBaseResponse result, String errorCode, int status) {
                bindResponse(result, errorCode, status);
            }

            public void cacheResponse(String jsonStr, ChannelBaseResponse result) {
                super.onPreLoaded(jsonStr, result);
                if (jsonStr != null) {
                    String channelApi = "/app/api/channel/ChannelAction_channel" + channelId;
                    JsonCache.put(channelApi, jsonStr);
                }
            }

            public void bindResponse(ChannelBaseResponse result, String errorCode, int status) {
                if (isFinishing()) return;

                if (result.isSuccess() && result.resp != null) {
                    bindChannelInfo(result);
                }
            }
        });
    }

    /**
     * Callers have already checked that resp is non-null. With no channel the header hides and the
     * tabs are not set up. The recommendation list is only rebuilt when rec is non-empty,
     * otherwise any earlier adapter stays.
     */
    private void bindChannelInfo(ChannelBaseResponse result) {
        if (result.resp.channel != null) {
            headerAdContainer.setVisibility(View.VISIBLE);
            headerAdHelper.bind(result.resp.channel);
            setupFilterTabs(result.resp.channel.type);
            channelNameTvBlack.setText(result.resp.channel.name);
        } else {
            headerAdContainer.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(result.resp.rec)) {
            mADRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adAdapter = new ADBaseMainAdapter(null, result.resp.jumpCity);
            mADRecyclerView.setAdapter(adAdapter);
            adAdapter.setNewData(result.resp.rec);
        }

        // tabTypes is always reset to the single value 6. priceTypes is replaced only for types 8
        // to 13 and keeps its earlier contents otherwise.
        ChannelFilterStore.getInstance().tabTypes.clear();
        ChannelFilterStore.getInstance().tabTypes.add(6);

        if (result.resp != null && result.resp.channel != null) {
            switch (result.resp.channel.type) {
                case 8:
                case 9:
                case 10:
                case 11:
                    ChannelFilterStore.getInstance().priceTypes.clear();
                    ChannelFilterStore.getInstance().priceTypes.add(9);
                    break;
                case 12:
                case 13:
                    ChannelFilterStore.getInstance().priceTypes.clear();
                    ChannelFilterStore.getInstance().priceTypes.add(10);
                    break;
                default:
                    break;
            }
        }

        // The channel id and type lists must be in the store before preloadSearchData builds the
        // query.
        ChannelFilterStore.getInstance().params.put("channelPageId", channelId);
        preloadSearchData();
    }

    /**
     * Shows the loading overlay, then fetches from page 1.
     */
    private void reloadData() {
        showLoading("", false, true);
        requestArticleList(true);
    }

    /**
     * The tabs are brought to the top before the popup opens, so the popup is placed under them.
     */
    class FilterTabClickListener implements ChannelFilterTabindicator.OnTabClickListener {
        private FilterTabClickListener() {}

        @Override
        public void onTabClick(View tab, int position, boolean double_click) {
            syncTitleWithTabs();
            fixedTabIndicator.showPopup(position);
        }
    }

    /**
     * A tab whose on-screen top lies lower than 95dp means the page hasn't reached the tabs yet.
     * It then scrolls to that y plus 2000 px, well past the header, and sets the titles straight
     * to their final colors rather than waiting for the fade.
     */
    private void syncTitleWithTabs() {
        int[] location = new int[2];
        fixedTabIndicator.getLocationOnScreen(location);
        if (location[1] > CommonUtils.dpToPx(95.0F)) {
            channelNameTvBlack.setVisibility(View.VISIBLE);
            channelNameTv.setVisibility(View.GONE);
            channelNameTv.setTextColor(Color.WHITE);
            channelNameTvBlack.setTextColor(Color.BLACK);
            mScrollView.scrollTo(0, location[1] + 2000);
        }
    }

    /**
     * The page number goes into the store before buildParams, so the request and the store agree
     * on the page.
     */
    private void requestArticleList(boolean reset) {
        if (reset) {
            pageNum = 1;
        }
        ChannelFilterStore.getInstance().params.put("pageNum", pageNum);
        ChannelSearchApi.requestSearch(ChannelFilterStore.getInstance().buildParams(), searchCallback);
    }

    /**
     * The null check guards against views not being bound.
     */
    private void finishLoading() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Page 1 scrolls to the top and replaces the data, showing the empty view when nothing comes
     * back. Later pages append data, or end load-more on an empty reply. For example, an empty
     * page 3 calls loadMoreEnd and pageNum stays 3.
     */
    private void bindArticleList(SearchArticleListResponse result) {
        List<ArticleBase> articleList = result.resp;
        if (pageNum == 1) {
            mMainRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(articleList)) {
                articleAdapter.setNewData(articleList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(articleList)) {
                articleAdapter.addData(articleList);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Resetting the singleton store keeps this channel's filters from leaking into the next
     * channel page that opens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelFilterStore.getInstance().reset();
        EventBus.getDefault().unregister(this);
        if (articleAdapter != null) {
            articleAdapter.release();
        }
    }

    /**
     * Load-more is turned off so it can't race the page-1 request. bindArticleList turns it back
     * on.
     */
    @Override
    public void onRefresh(PtrFrameLayout refreshLayout) {
        articleAdapter.setEnableLoadMore(false);
        requestArticleList(true);
    }

    /**
     * The chosen filters are already in the store, so the list refetches from page 1 with the
     * overlay shown.
     */
    @Override
    public void onFilterDone() {
        showLoading("", false, true);
        articleAdapter.setEnableLoadMore(false);
        requestArticleList(true);
    }

    @Override
    public View getScrollableView() {
        return mMainRecyclerView;
    }

    /**
     * Called through EventBus when filters change, so the tab titles show the current choices.
     */
    public void onEvent(FilterChangeEvent event) {
        fixedTabIndicator.refreshTitles();
    }
}
