/*
 * Shows a seller's or venue's user reviews as a paged, pull-to-refresh list that can be filtered
 * by tags, with a floating button for writing a new review. onCreate reads the seller from the
 * intent, builds an AppraisePresenter, then asks it for the filter tags and the first page of
 * reviews. The presenter's callbacks fill the adapter, the empty view and the tag row. The fields
 * pageNo and filterItem hold the shared query state: every reload path (tag change, retry,
 * pull-to-refresh, event) sets pageNo back to 1 and calls requestAppraiseList. Load-more
 * increments pageNo instead.
 */
package com.dream.wedding.ui.detail.seller;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder2;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.GetFilterWordsResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Set;

import unnamed.AppraisePresenter;
import unnamed.ArticleNavigator;
import unnamed.ChannelPageHandler;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.FeedLoadMoreView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.StatusBarHelper;
import unnamed.TagAdapter;
import unnamed.UserSession;

@NBSInstrumented
public class EvaluateListActivity extends BaseFragmentActivity implements ChannelPageHandler {
    /**
     * Trace handle for the NBS monitoring agent, which tracks lifecycle timing for this screen.
     */
    public NBSTraceUnit traceUnit;
    @BindView(R.id.evaluate)
    LinearLayout evaluateLayout;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    private AppraisePresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SellerEvaluateAdapter adapter;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tagFlow)
    TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;

    /**
     * One-based page index sent with each request; onAppraiseLoaded compares it with 1 to choose
     * between replacing and appending the list.
     */
    private int pageNo = 1;
    private SellerBase seller;
    /**
     * Currently selected filter tag; null means the unfiltered query, which sends tag type 0 and
     * tag id 0.
     */
    private FilterItemBean filterItem;
    private int filterIndex;
    /**
     * True when the list can still scroll toward its top; checkCanDoRefresh reads it to block
     * pull-to-refresh in the middle of the list.
     */
    private boolean canScrollUp = false;
    private Bundle bundle;

    /**
     * Packs the seller into a nested Bundle under "intent_bundle" inside the "objectType" extra,
     * which parseIntent unpacks. It also records the seller id in the page record's info map and
     * passes an optional preselected filter tag.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, SellerBase sellerDetail, FilterItemBean itemBean) {
        Intent intent = new Intent(activity, EvaluateListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bundle", sellerDetail);
        intent.putExtra("objectType", bundle);
        pageRecord.infoMap.put("sellerId",sellerDetail.sellerId);
        intent.putExtra("intent_page_jump",pageRecord);
        intent.putExtra("intent_bean", itemBean);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "sellerevaluateALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apprasise_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        // Registered here and unregistered in onDestroy, so onEvent reloads only while the screen
        // exists.
        EventBus.getDefault().register(this);
        emptyView.showLoading();
        parseIntent();
        initPresenter();
        requestAppraiseList();
        initViews();
        initScrollListener();
        NBSTraceEngine.exitMethod();
    }

    private void initPresenter() {
        presenter = new AppraisePresenter(this, new AppraisePresenter.AppraiseCallback() {
            @Override
            public void onAppraiseLoaded(AppraiseListResponse resp) {
                // Other subscribers are told about a non-empty page before this screen updates its
                // own list; empty or null responses are not broadcast.
                if (resp != null && resp.resp != null && resp.resp.size() > 0)
                    EventBus.getDefault().post(new EvalutateEventHolder(resp.resp));
                EvaluateListActivity.this.onAppraiseLoaded(resp);
            }

            @Override
            public void onEmpty() {
                emptyView.showContent();
            }

            @Override
            public void onLoadMoreFailed() {
                adapter.loadMoreFail();
            }

            @Override
            public void onLoadMoreComplete() {
                adapter.loadMoreComplete();
            }

            @Override
            public void onRefreshComplete() {
                stopRefresh();
            }

            @Override
            public void onError() {
                emptyView.showError();
            }

        });
        presenter.setFilterCallback(new AppraisePresenter.FilterCallback() {
            @Override
            public void onFilterLoaded(final GetFilterWordsResponse.FilterItem resp) {
                showFilterTags(resp);

            }
        });

        // Filter tags arrive through the FilterCallback set just above, so that callback has to be
        // in place before this request is issued.
        presenter.loadFilters(seller.sellerId, seller.sellerCategoryFirstId);
    }

    // Hides the evaluate button while scrolling down and shows it again while scrolling up
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Distance scrolled toward the next toggle; it is reset to 0 each time the button is
            // shown or hidden.
            private int scrollOffset;
            private boolean isShown = true;
            private int touchSlop;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Threshold example with a slop of 8 and dy of 5 per event while scrolling down:
                // the offset goes 0, then 5, then 10. On the third event 10 > 8, so the button
                // hides and the offset resets to 0.
                touchSlop = ViewConfiguration.get(EvaluateListActivity.this).getScaledTouchSlop();
                if (scrollOffset < -touchSlop && !isShown) {
                    showAnimation(evaluateLayout);
                    scrollOffset = 0;
                    isShown = true;
                } else if (scrollOffset > touchSlop && isShown) {
                    hideAnimation(evaluateLayout);
                    scrollOffset = 0;
                    isShown = false;
                }
                // Only movement toward a state change is counted. Once the button is hidden,
                // further downward dy is ignored, so one upward scroll past the slop is enough to
                // bring it back.
                if ((dy > 0 && isShown) || (dy < 0 && !isShown))
                    scrollOffset += dy;
            }

        });
    }

    private void showFilterTags(final GetFilterWordsResponse.FilterItem resp) {
        if (!CommonUtils.isEmpty(resp.evaluateFilterList)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagAdapter = new TagAdapter<FilterItemBean>(resp.evaluateFilterList) {
                @Override
                public View getView(FlowLayout parent, int position, FilterItemBean bean) {
                    // Example label: a tag named "Photos" with count 12 shows as "Photos(12)". A
                    // count of 0 or below shows the name alone.
                    View tagView = CommonUtils.getInflater(EvaluateListActivity.this).inflate(R.layout.comment_tag2, tagFlowLayout, false);
                    TextView tv = (TextView) tagView.findViewById(R.id.text);
                    if (bean.count > 0) {
                        tv.setText(bean.name + "(" + bean.count + ")");
                    } else {
                        tv.setText(bean.name);
                    }
                    return tagView;
                }
            };
            if (filterItem != null) {
                // List.indexOf matches by FilterItemBean.equals, so the preselected tag from the
                // intent must compare equal to one returned by the server.
                filterIndex = resp.evaluateFilterList.indexOf(filterItem);
                tagAdapter.setSelectedList(new int[]{filterIndex});
            } else {
                // With no preselected filter the first tag is shown as selected, although
                // filterItem stays null until a tag is chosen.
                tagAdapter.setSelectedList(new int[]{0});
            }
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // An empty set means the current tag was deselected; the click listener below
                    // handles that case instead.
                    if (selectPosSet.isEmpty()) {
                        return;
                    }
                    // Each selected position clears the list and reloads from page 1. If several
                    // positions are selected, the last one iterated stays in filterItem.
                    for (Integer seletPos : selectPosSet) {
                        filterItem = resp.evaluateFilterList.get(seletPos);
                        adapter.setNewData(null);
                        pageNo = 1;
                        emptyView.showLoading();
                        requestAppraiseList();

                    }
                    // pageType is 1 when sellerCategoryFirstId equals 2 and 2 otherwise; the tag
                    // id is reported under the "articleId" key.
                    if (seller.sellerCategoryFirstId == 2) {
                        EventReporter.newEvent().addEvent("evaluatetagClick").addInfo("pageType", 1)
                                .addInfo("sellerId", seller.sellerId).addInfo("articleId", filterItem.tagId).onClick();
                    } else {
                        EventReporter.newEvent().addEvent("evaluatetagClick").addInfo("pageType", 2)
                                .addInfo("sellerId", seller.sellerId).addInfo("articleId", filterItem.tagId).onClick();
                    }
                }
            });
            // Falls back to the first tag when no tag is left selected
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Scans every tag view after the click. If none is still checked, the user
                    // toggled off the only selected tag.
                    boolean hasChecked = false;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        TagView childAt = (TagView) parent.getChildAt(i);
                        if (childAt.isChecked())
                            hasChecked = true;
                    }
                    if (!hasChecked) {
                        adapter.setNewData(null);
                        tagAdapter.setSelectedList(new int[]{0});
                        filterItem = resp.evaluateFilterList.get(0);
                        pageNo = 1;
                        emptyView.showLoading();
                        requestAppraiseList();
                    }
                    // Returning false leaves the click to the flow layout's own selection
                    // handling.
                    return false;
                }
            });
        }
    }

    private void parseIntent() {
        bundle = getIntent().getBundleExtra("objectType");
        // The seller is assigned only when the extra is a PlaceDetailInfo or a SellerDetail. Both
        // are stored as the shared SellerBase type.
        if (bundle.getSerializable("intent_bundle") instanceof PlaceDetailInfo) {
            seller = (PlaceDetailInfo) bundle.getSerializable("intent_bundle");
        } else if(bundle.getSerializable("intent_bundle") instanceof SellerDetail){
            seller = (SellerDetail) bundle.getSerializable("intent_bundle");
        }
        filterItem = (FilterItemBean) getIntent().getSerializableExtra("intent_bean");
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_NORMAL).setTitle("用户评价");
        // The write-review button is hidden when the signed-in user owns this seller, so owners
        // cannot review themselves.
        if (seller.userId == UserSession.getUserId()) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (seller.sellerCategoryFirstId == 2) {
                        EventReporter.newEvent().addEvent("clickAssessPlace")
                                .addInfo("sellerId", seller.sellerId).onClick();
                    } else {
                        EventReporter.newEvent().addEvent("clickAssessSeller")
                                .addInfo("sellerId", seller.sellerId).onClick();
                    }

                    // Users who are not logged in go to login instead of the publish screen;
                    // nothing resumes the publish flow afterwards.
                    if (!UserSession.isLogin()) {
                        LoginActivity.start(EvaluateListActivity.this);
                    } else {
                        PublishEvaluateActivity.start(EvaluateListActivity.this,toPage,seller.sellerId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // The empty view switches between loading, empty, error and content states for the
        // recycler view bound here.
        emptyView.bindContentView(recyclerView);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // The activity is its own PtrHandler; checkCanDoRefresh and onRefreshBegin below drive
        // pull-to-refresh.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, toPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Passes 10 dp, 10 dp and 1 dp, converted to pixels, as the item spacing.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dip2px(10.0F), CommonUtils.dip2px(10.0F), CommonUtils.dip2px(1.0F)));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        // Load-more advances pageNo and reuses the current filter.
        adapter.setOnLoadMoreListener(() -> EvaluateListActivity.this.loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, v, position) -> EvaluateListActivity.this.openArticle(adapter, v, position));
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry restarts from the first page with an empty list.
                pageNo = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                requestAppraiseList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Updated only when the scroll state changes, not on every scroll step, so it
                // reflects the position when the last gesture began or ended.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }
        });
    }

    private void loadNextPage() {
        // pageNo is raised before the request, so onAppraiseLoaded sees the new page number and
        // appends instead of replacing.
        pageNo++;
        requestAppraiseList();
    }

    private void openArticle(BaseQuickAdapter adapter, View v, int position) {
        // The clicked review is opened as an article, with toPage passed on as the source page.
        ArticleNavigator.open((ArticleBase) adapter.getItem(position), EvaluateListActivity.this,toPage);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Paging is kept as is, so the next load-more continues after the last loaded page.
    }

    private void requestAppraiseList() {
        if (filterItem != null) {
            // Filtered requests send the tag's type and id; both use 0 when filterItem is null.
            presenter.loadAppraises(seller.sellerCategoryFirstId, filterItem.tagType, filterItem.tagId, seller.sellerId, pageNo);
        } else {
            presenter.loadAppraises(seller.sellerCategoryFirstId, 0, 0, seller.sellerId, pageNo);
        }
    }

    /**
     * An empty page 1 shows the empty state and turns load-more off. An empty later page only
     * marks the end of the list. A non-empty page 1 replaces the data, a later page is appended,
     * and load-more is enabled again. Refresh is stopped in every case.
     */
    private void onAppraiseLoaded(final AppraiseListResponse resp) {
        // The outer response is assumed non-null here; only the inner list is checked for
        // emptiness.
        ArrayList<ArticleBase> resps = resp.resp;
        if(CommonUtils.isEmpty(resps)){
            if(pageNo == 1){
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }else{
                adapter.loadMoreEnd();
            }
        }else{
            if (pageNo == 1) {
                adapter.setNewData(resps);
            } else {
                adapter.addData(resps);
            }
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }

        stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showAnimation(View view) {
        // Slides the view up from its height plus 20 dp below its resting place back to
        // translation 0, taking 500 ms. hideAnimation plays the same motion in reverse.
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", view.getHeight() + CommonUtils.dip2px(20.0F), 0));
        oa.setDuration(500);
        oa.start();
    }

    public void hideAnimation(View view) {
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", 0, view.getHeight() + CommonUtils.dip2px(20.0F)));
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the list was at its top on the last scroll-state
        // change, no page is loading, and the default pull-down check passes.
        return !canScrollUp && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh keeps the current rows and filter; page-1 handling in onAppraiseLoaded replaces
        // them when the data arrives.
        pageNo = 1;
        requestAppraiseList();
    }

    public void stopRefresh() {
        // pflRoot is a bound view, so it is checked for null before the refresh is ended; both the
        // load callback and onRefreshComplete call this.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Called by EventBus by the onEvent naming convention when an EvalutateEventHolder2 is posted;
     * it reloads page 1 with the current filter.
     */
    public void onEvent(EvalutateEventHolder2 holder) {
        pageNo = 1;
        requestAppraiseList();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below report each stage to the NBS monitoring agent
        // around the call to super.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
