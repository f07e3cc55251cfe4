/*
 * Shows the detail page for one combo. It reads the combo id from a deep link or an intent extra,
 * requests the detail from the server, and fills a scrolling page built from stub-inflated section
 * holders, a content list and a bottom action bar. onCreate fixes the order: page info, base
 * setup, event bus registration, view and holder creation, then the request whose callbacks drive
 * the empty view and call renderComboDetail. One NestedScrollView listener ties scroll position to
 * the title bar fade, the selected tab, one-time section events and video pausing, while tab
 * clicks scroll the page the other way. comboDetail and currentProduct stay null until a
 * successful response and are then shared by sharing, chat, event reporting and onActivityResult
 * follow-ups.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.ParamEvent;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.ui.detail.product.holder.ComboSummaryFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductCaseHolder;
import com.dream.wedding.ui.detail.product.holder.ProductPublicHeaderHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.holder.ProductShowHolder;
import com.dream.wedding.ui.detail.product.holder.ProductStoreFooterHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.ChatHelper;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.IdParser;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.BindPhoneDialog;
import unnamed.ViewTracker;
import unnamed.ShareContent;
import unnamed.ShareDialog;

/**
 * Each lifecycle override below reports to the performance-tracing library around its super call.
 * The page logic lives in onCreate, the network callbacks, renderComboDetail and the scroll and
 * tab listeners.
 */
@NBSInstrumented
public class ComboDetailActivity extends BaseFragmentActivity {
   public  NBSTraceUnit _nbs_trace;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;

    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;

    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;

    /**
     * Holds the same object as currentProduct once renderComboDetail sees a non-null comboDetail.
     * Before that it is null, and the branches in onActivityResult that read it do nothing.
     */
    private ProductBase comboDetail;
    /**
     * shareCombo returns early while this is null. trackClick reads its productId, so section
     * events rely on a render having happened.
     */
    private ProductBase currentProduct;

    /**
     * Created on the first render and reused after that. Later renders only call setData on it.
     */
    private ComboDetailBottomView bottomView;


    private ProductShowHolder showHolder;
    private ProductStoreFooterHolder storeFooterHolder;
    private ProductPublicHeaderHolder publicHeaderHolder;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.detail_hint_tv)
    TextView detailHintTv;

    @BindView(R.id.publc_header_viewsub)
    ViewStub publicHeaderSub;

    @BindView(R.id.show_header_viewsub)
    ViewStub showHeaderSub;

    private ProductSellerHolder sellerHolder;

    @BindView(R.id.seller_viewsub)
    ViewStub sellerHeaderSub;

    @BindView(R.id.summary_viewsub)
    ViewStub summarySub;
    @BindView(R.id.combo_summary_viewsub)
    ViewStub combosummarySub;

    private ProductRecFooterHolder recFooterHolder;
    @BindView(R.id.rec_viewsub)
    ViewStub likeSub;


    private ProductRecHolder recHolder;
    @BindView(R.id.product_rec_viewsub)
    ViewStub productRecSub;

    @BindView(R.id.case_viewsub)
    ViewStub caseSub;
    private ProductCaseHolder caseHolder;
    private ComboSummaryFooterHolder summaryFooterHolder;

    private ShareDialog shareDialog;

    /**
     * Refreshed on every window focus change. The scroll and tab code asks StatusBarHelper
     * directly rather than reading this field.
     */
    private int statusBarHeight; // 屏幕顶部栏高度
    /**
     * Recomputed on every scroll callback, so a change in screen or status bar height takes effect
     * on the next scroll.
     */
    private int scrollThreshold; // 滑动阀值
    /**
     * Stays 0 when a VIEW intent has no data URI, and becomes -1 when a plain intent lacks the
     * combo_id extra.
     */
    private long comboId;

    /**
     * Read once when the activity object is built. It sets the scroll distance past which video
     * pause events are posted.
     */
    private int screenHeight = CommonUtils.getScreenHeight();
    /**
     * These three flags make each section-reached event report at most once per activity instance,
     * however often the user scrolls back and forth.
     */
    private boolean contentTracked;
    private boolean evaluateTracked;
    private boolean recommendTracked;

    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;

    GraphicMultiAdapter graphicAdapter;

    /**
     * Adds the combo id as articleId to the caller's PageRecord before putting that record into
     * the intent, so the caller's object is changed too. The id also travels as the combo_id
     * extra, which initPageInfo reads back.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long comboId) {
        Intent intent = new Intent(activity, ComboDetailActivity.class);
        pageRecord.infoMap.put("articleId", comboId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("combo_id", comboId);
        activity.startActivity(intent);
    }

    /**
     * A VIEW intent takes the id from the URI's comboId query parameter. Any other intent takes it
     * from the combo_id extra. A non-empty url extra then replaces the intent_page_jump record
     * with a new one whose page name is that url and whose articleId is the id just parsed.
     */
    private void initPageInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String param = CommonUtils.getUriParam(uri, "comboId");
                    comboId = IdParser.parseLong(param);
                }
            } else {
                comboId = getIntent().getLongExtra("combo_id", -1);
            }

            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageRecord record = new PageRecord();
                record.pageName = url;
                record.infoMap.put("articleId", comboId);
                intent.putExtra("intent_page_jump", record);
                setIntent(intent);
            }
        }
    }

    /**
     * initPageInfo runs before super.onCreate, so comboId and the rewritten page record are set
     * before the base class starts and before initView passes comboId to the adapter. The loading
     * state is shown before the request is sent, and the request's callbacks later replace it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        initPageInfo();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(this, 0, true, rlTitleContainer);
        disableTouch();
        initView();
        initFrontLetter();

        emptyView.showLoading();
        loadComboDetail();
        initTouchListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * The global layout listener is never removed, so the tracker is attached to rootView again on
     * every layout pass.
     */
    private void initTouchListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTracker.getInstance().attach(rootView, 0);
            }
        });

        // Clicks on the appointment, send, seller message and phone controls count as contact
        // clicks for the front letter view. Any other tracked view counts as an other click. The
        // lambda returns false in every case.
        ViewTracker.getInstance().setOnViewClickListener((trigger, view) -> {
            int id = view.getId();
            if(id == R.id.appoint_tv || id == R.id.ll_send || id == R.id.message_seller_layout || id == R.id.phone_layout){
                //预约、发送、私信商家、电话相关控件
                if(frontLetter != null) frontLetter.onContactViewClicked();
            }else{
                if(frontLetter != null) frontLetter.onOtherViewClicked();
            }
            return false;
        });
    }

    private void initFrontLetter() {

        // The three numbers are passed to the view unchanged, and their meaning is defined inside
        // FrontLetterView.
        frontLetter.configure(5, 15, 3);

        frontLetter.start();

        // Tapping chat in the front letter view opens the same chat as request code 113.
        frontLetter.setGoChatListener(() -> {
            openChat();
        });
    }

    /**
     * Uses comboDetail, which is only set once a response has been rendered.
     */
    private void openChat() {
        ChatHelper.getInstance().openChat(this, comboDetail.seller.userId, comboDetail);
    }



    /**
     * Each ViewStub here is inflated right away, and a ViewStub can be inflated only once because
     * inflating removes it from its parent. initView must therefore run exactly once per activity.
     * The holders wrap the inflated views and stay empty until renderComboDetail fills or hides
     * them.
     */
    private void initView() {
        summarySub.setVisibility(View.GONE);
        initTabs();
        bindPhoneDialog = BindPhoneDialog.getInstance(this);

        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        detailRecyclerView.setItemViewCacheSize(100);
        // Nested scrolling is off and auto-measure is on, so the list measures to its full height
        // and the outer NestedScrollView does all the scrolling. Every item is laid out at once,
        // which is why the view cache is set to 100.
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);

        // Starts with no items. setContentNodes supplies the content nodes after the response
        // arrives.
        graphicAdapter = new GraphicMultiAdapter(null, this, comboId);
        detailRecyclerView.setAdapter(graphicAdapter);

        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(0)));


        publicHeaderHolder = new ProductPublicHeaderHolder(publicHeaderSub.inflate(), this);
        showHolder = new ProductShowHolder(showHeaderSub.inflate(), this);
        sellerHolder = new ProductSellerHolder(sellerHeaderSub.inflate(), this);
        summaryFooterHolder = new ComboSummaryFooterHolder(combosummarySub.inflate(), this);
        storeFooterHolder = new ProductStoreFooterHolder(storeSub.inflate(), this);
        recFooterHolder = new ProductRecFooterHolder(likeSub.inflate(), this);
        recHolder = new ProductRecHolder(productRecSub.inflate(), this);
        caseHolder = new ProductCaseHolder(caseSub.inflate(), this);

        setScrollListeners();
    }


    /**
     * Every callback first checks that emptyView exists and the activity is not finishing, and
     * does nothing otherwise. Server errors show the error state with a toast. No network and
     * transport failures show the no-network state. A response is rendered only when both data and
     * data.resp are non-null, and the empty view is hidden after rendering.
     */
    private void loadComboDetail() {
        ApiClient.getComboDetail(comboId, new NetCallBack<ComboDetailResponse>() {

            @Override
            public void onError(ComboDetailResponse body, String msg, int code) {
                super.onError(body, msg, code);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtil.show(msg);
                } else {
                    return;
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                } else {
                    return;
                }
            }

            @Override
            public void onResponse(ComboDetailResponse data, String s, int i) {
                if (emptyView != null && !isFinishing()) {
                    if (!isFinishing() && data != null && data.resp != null) {
                        renderComboDetail(data.resp);
                        emptyView.hide();
                    } else {
                        emptyView.showError();
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }else {
                    return;
                }
            }
        }, createHeaderEvent(comboId));
    }

    /**
     * One tab is added per string in R.array.product_detail, in array order. The scroll and tab
     * listeners treat positions 0 to 3 as top, reviews, details and recommendations, so the array
     * order must match.
     */
    private void initTabs() {
        String[] specList = getResources().getStringArray(R.array.product_detail);
        for (String spec : specList) {
            addTab(tabLayout, spec, R.layout.home_tab_item_14);
        }
    }

    private void addTab(TabLayout tabLayout, String tabText, int layoutId) {
        // Inflated with a null parent, so layout_ attributes on the item's root are not applied.
        View root = LayoutInflater.from(this).inflate(layoutId, null, false);
        TextView tv = (TextView) root.findViewById(R.id.home_tab_name);
        tv.setText(tabText);
        tabLayout.addTab(tabLayout.newTab().setCustomView(root));
    }

    /**
     * The scroll listener reads screen positions on every scroll event. The tab listener uses
     * layout tops to scroll to a section. The two use the same status bar plus dp offset scheme,
     * so a tab click lands near the line where scrolling reselects that tab.
     */
    private void setScrollListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFinishing()) return;
                int[] outLocation = new int[2];

                publicHeaderHolder.itemView.getLocationOnScreen(outLocation);
                // The centre title shows once the public header's top moves above the middle of
                // the screen. For example, a 1920px screen with a 60px status bar puts the line at
                // 60 + 960 = 1020px.
                if (outLocation[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.getScreenHeight() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                int[] outLocation1 = new int[2];
                showHolder.itemView.getLocationOnScreen(outLocation1);
                // A section counts as reached once its top rises above the status bar plus 105dp.
                // The checks run in page order and each can set the tab, so the deepest section
                // already passed wins. If the show holder and the detail hint are both above the
                // line, the tab ends on 2.
                if (outLocation1[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105)) {
                    if (!evaluateTracked) {
                        trackClick("TOevaluateClick");
                        evaluateTracked = true;
                    }
                    tabLayout.setSelectedTab(1);
                }

                int[] outLocation2 = new int[2];
                detailHintTv.getLocationOnScreen(outLocation2);
                if (outLocation2[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105)) {
                    if (!contentTracked) {
                        trackClick("TOcontentClick");
                        contentTracked = true;
                    }
                    tabLayout.setSelectedTab(2);
                }

                int[] outLocation3 = new int[2];
                recFooterHolder.itemView.getLocationOnScreen(outLocation3);
                if (outLocation3[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105)) {
                    if (!recommendTracked) {
                        trackClick("TOrecommendClick");
                        recommendTracked = true;
                    }
                    tabLayout.setSelectedTab(3);
                }


                // Fade distance. With a 1920px screen, a 60px status bar and 55dp = 165px, the
                // threshold is 960 - 60 - 165 = 735px; at scrollY 367 the ratio is about 0.5, so
                // alpha = 127 and the bars are half-opaque white.
                scrollThreshold = CommonUtils.getScreenHeight() / 2 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55);
                // When the threshold is zero or negative, a non-negative scrollY never meets this
                // test and the bars stay opaque white. The division below therefore runs only with
                // a positive threshold.
                if (scrollY < scrollThreshold) {
                    float ratio = scrollY * 1f / scrollThreshold;
                    int alpha = (int) (255 * ratio);
                    int color = Color.argb(alpha, 255, 255, 255); // 白色
                    tabLayout.setAlpha(ratio);
                    tabLayout.setBackgroundColor(color);
                    titleLayout.setBackgroundColor(color);
                    // At the very top the title is hidden again, overriding the header check
                    // above.
                    if (scrollY <= 0) {
                        tvCenterTitle.setVisibility(View.GONE);
                    }
                    StatusBarHelper.setStatusBarColor(ComboDetailActivity.this, color, false, rlTitleContainer);
                } else {
                    tabLayout.setAlpha(1f);
                    titleLayout.setBackgroundResource(R.color.white);
                    tabLayout.setBackgroundResource(R.color.white);
                    StatusBarHelper.setStatusBarColor(ComboDetailActivity.this, Color.WHITE, true, rlTitleContainer);
                }
                //滑过一屏高度后暂停视频播放
                if (scrollY > screenHeight) {
                    // Posted on every scroll callback while scrollY stays beyond one screen
                    // height, not only when that line is first crossed, so subscribers see
                    // repeated events.
                    EventBus.getDefault().post(new PauseEvent());
                }
                if (scrollY > screenHeight) {
                    EventBus.getDefault().post(new PauseEvent());
                }


            }
        });

        // Scrolls so the section's top sits the status bar plus 100dp below the top of the scroll
        // view. For example, a 1500px top, a 60px status bar and 100dp = 300px give scrollTo(0,
        // 1140). A position with no case does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        scrollView.scrollTo(0, 0);
                        break;
                    case 1://评价
                        int top1 = showHolder.itemView.getTop();
                        scrollView.scrollTo(0, (top1 - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100))));
                        break;
                    case 2://详情
                        int top2 = detailHintTv.getTop();
                        scrollView.scrollTo(0, (top2 - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100))));
                        break;
                    case 3://推荐
                        int top3 = recFooterHolder.itemView.getTop();
                        scrollView.scrollTo(0, (top3 - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100))));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @BindView(R.id.store_viewsub)
    ViewStub storeSub;

    /**
     * Created in initView and used by request code 112 in onActivityResult.
     */
    private BindPhoneDialog bindPhoneDialog;
    /**
     * All updates depend on data.comboDetail being non-null. Otherwise nothing on the page
     * changes, although the caller still hides the empty view. Each section holder is either
     * filled or hidden depending on whether its list is empty, so sections without data take no
     * space.
     */
    private void renderComboDetail(ComboDetail data) {
        // toPage comes from the base class. The combo id is recorded in it as objectId before any
        // rendering.
        toPage.infoMap.put("objectId", comboId);
        if (data.comboDetail != null) {
            comboDetail = data.comboDetail;
            // Reads user without a null check, so the response must carry it.
            frontLetter.setData(data.comboDetail.seller != null ? data.comboDetail.seller.headImage : null,
                    data.frontLetter, data.comboDetail.user.sellerId,
                    data.comboDetail.user.guid, FrontLetterView.COMBO_DEFAULT_PROPERTY);
            currentProduct = data.comboDetail;
            // Only status 1 makes the hint visible. Nothing here hides it again.
            if(currentProduct.status==1){
                invaliableHintTv.setVisibility(View.VISIBLE);
            }
            if (!CommonUtils.isEmpty(data.comboDetail.title)) {
                tvCenterTitle.setText(data.comboDetail.title);
            }
            publicHeaderHolder.setData(data.comboDetail);
            if (!CommonUtils.isEmpty(data.diaryBookList)) {
                showHolder.bindShowData(data.diaryBookList, data.diaryBookCount, data.comboDetail);
            } else {
                showHolder.clear();
            }
            if (data.comboDetail.seller != null) {
                sellerHolder.setProduct(data.comboDetail);
                sellerHolder.setSeller(data.comboDetail.seller);
            } else {
                sellerHolder.hide();
            }

            summaryFooterHolder.updateSellers(comboDetail.detailRelationSellers);
            summaryFooterHolder.setSummaries(comboDetail.getContent().getSetParam());

            if (comboDetail.getSeller() == null || CommonUtils.isEmpty(comboDetail.getSeller().storePictures)) {
                storeFooterHolder.hide();
            } else {
                storeFooterHolder.setStorePictures(comboDetail.getSeller().storePictures);
            }

            if (CommonUtils.isEmpty(data.similarComboList)) {
                recFooterHolder.hideView();
            } else {
                recFooterHolder.setSpanCount(data.comboDetail.category);
                recFooterHolder.setComboList(data.similarComboList);
            }

            if (CommonUtils.isEmpty(data.comboDetail.sellerSelectProductList)) {
                recHolder.hide();
            } else {
                recHolder.setProduct(data.comboDetail);
                recHolder.setProductList(data.comboDetail.sellerSelectProductList);
            }
            if (CommonUtils.isEmpty(data.comboCaseList) || CommonUtils.isEmpty(data.comboCaseList.getPackageCaseRespList())) {
                caseHolder.hideView();
            } else {
                caseHolder.setCaseList(data.comboCaseList.getPackageCaseRespList());
            }
            setContentNodes();
            // The first render clears the container and adds a new bottom view built with the
            // product id and the front letter view. Every render then pushes the latest combo into
            // it.
            if (bottomView == null) {
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, toPage, data.comboDetail.getProductId(), false, frontLetter);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(data.comboDetail);
        }


    }

    /**
     * When content or its node list is null, the adapter keeps its empty initial data.
     */
    private void setContentNodes() {
        if (comboDetail.content != null && comboDetail.getContent().getWorkInfo().getContentNodes() != null) {
            graphicAdapter.setNewData(comboDetail.getContent().getWorkInfo().getContentNodes());
        }
    }

    /**
     * Sends a click event carrying the current product's id as articleId. It is called from the
     * scroll listener once per section.
     */
    private void trackClick(String event) {
        EventReporter.newEvent()
                .addEvent(event)
                .addInfo("articleId", currentProduct.productId)
                .onClick();
    }


    /**
     * Back finishes the activity. Share opens the share dialog once the combo has loaded.
     */
    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                shareCombo();
                break;
            default:
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        statusBarHeight = StatusBarHelper.getStatusBarHeight();
    }


    /**
     * Does nothing before the combo has loaded. The dialog is created on first use and reused
     * after that. A missing cover image becomes an empty string, and the share event is reported
     * before the dialog is shown.
     */
    private void shareCombo() {
        if (currentProduct == null) return;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        String cover = currentProduct.getCoverImage() != null ? currentProduct.getCoverImage().url : "";

        EventReporter.newEvent()
                .addEvent("shareComboDetail")
                .addInfo("articleId", currentProduct.productId)
                .onClick();

        ShareContent content = ShareContent.createComboContent(currentProduct.getProductId(), cover, currentProduct.getTitle(),
                currentProduct.seller.sellerName, currentProduct.getTypeName());
        shareDialog.setShareContent(content);
        shareDialog.show();
    }

    /**
     * resultCode and data are ignored: only the request code and the login state decide what
     * happens, and nothing happens when no user is logged in. Code 111 opens the plain appointment
     * dialog when the combo has no actives, and the activity appointment dialog otherwise. 112
     * passes the seller id to the bind-phone dialog, 113 opens chat, 114 triggers collect on the
     * bottom view, and 1112 notifies the front letter view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!UserSession.isLogin())
            return;

        switch (requestCode) {
            case 111:
                if (comboDetail != null) {
                    if (CommonUtils.isEmpty(comboDetail.actives)) {
                        bottomView.showAppointDialog();
                    } else {
                        bottomView.showActivityAppointDialog();
                    }
                }
                break;
            case 112:
                if (comboDetail != null)
                    bindPhoneDialog.setInstanceAndId(comboDetail.getUser().sellerId, bindPhoneDialog);
                break;
            case 113:
                if (comboDetail != null) {
                    ChatHelper.getInstance().openChat(this, comboDetail.getSeller().userId, comboDetail);
                }
                break;
            case 114:
                bottomView.onCollectClick();
                break;
            case 1112:
                frontLetter.onValidated();
                break;
            default:
                break;
        }
    }


    /**
     * Called through the default EventBus for every ParamEvent posted while this activity is
     * registered, whatever the event's contents. It scrolls the summary footer into view with the
     * same offset the tabs use.
     */
    public void onEvent(ParamEvent event) {
        int top = summaryFooterHolder.itemView.getTop();
        scrollView.scrollTo(0, (top - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100))));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        // Page name this activity reports to the base class.
        return "comboDetail";
    }

    @Override
    public int getLayoutId() {
        // Layout resource this activity hands to the base class.
        return R.layout.activity_product_detail_v43;
    }
    
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
	    // The begin and end calls bracket super.onRestart, so the tracing library measures only
	    // that call.
	    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
	    NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
    	// Marks the start of resume for the tracing library before the base class resumes.
    	NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the tracing library before super.onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop to the tracing library before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
