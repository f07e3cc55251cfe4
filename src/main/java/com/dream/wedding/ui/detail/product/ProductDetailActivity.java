/*
 * Shows one product's detail page: it reads a product id from a view intent's URI or an extra,
 * requests the detail through ApiClient, and hands each part of the reply to a holder inflated
 * from a view stub, to an adapter of parsed content nodes and to a bottom bar view. A scroll
 * listener on the NestedScrollView links scroll position to the title bar fade, the selected tab
 * and one-time tracking events, and picking a tab scrolls back to the matching section. Call order
 * in onCreate matters: parseIntent runs first so productId is set before the adapter and the
 * request are built. Results of screens that need a login come back through onActivityResult and
 * are routed by request code.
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
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.ui.detail.product.holder.ProductPublicHeaderHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.holder.ProductShowHolder;
import com.dream.wedding.ui.detail.product.holder.ProductStoreFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSummaryFooterHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.ChatHelper;
import unnamed.ContentParser;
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
 * <p>
 * 单品详情页
 * </p>
 */

@NBSInstrumented
public class ProductDetailActivity extends BaseFragmentActivity {

    //套系id
    private long productId;

    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Each stub below is inflated once in initView; a ViewStub replaces itself in its parent when
     * inflated, so a second inflate on the same stub would fail.
     */
    @BindView(R.id.publc_header_viewsub)
    ViewStub publicHeaderSub;
    @BindView(R.id.show_header_viewsub)
    ViewStub showHeaderSub;
    @BindView(R.id.seller_viewsub)
    ViewStub sellerHeaderSub;
    @BindView(R.id.summary_viewsub)
    ViewStub summarySub;
    @BindView(R.id.store_viewsub)
    ViewStub storeSub;
    @BindView(R.id.rec_viewsub)
    ViewStub likeSub;
    @BindView(R.id.product_rec_viewsub)
    ViewStub productRecSub;
    /**
     * Its on-screen position marks the start of the content section, for both the scroll listener
     * and tab 2.
     */
    @BindView(R.id.detail_hint_tv)
    TextView detailHintTv;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Created in initView with no data and filled by bindContent once the detail arrives.
     */
    GraphicMultiAdapter adapter;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.combo_summary_viewsub)
    ViewStub combosummarySub;
    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    /**
     * Recomputed on every scroll event as the scroll distance over which the title bar fades from
     * transparent to opaque white.
     */
    private int headerOffset;
    /**
     * One screen height; each scroll event past this offset posts a PauseEvent.
     */
    private int scrollThreshold = CommonUtils.getScreenHeight();
    private ComboDetailBottomView comboBottomView;
    private BindPhoneDialog bindPhoneDialog;
    /**
     * Both this and product point to the same object after bindDetail and stay null until a
     * response with a productDetail arrives; share uses this null check as its guard.
     */
    private ProductBase productDetail;
    private ProductBase product;
    private ShareDialog shareDialog;

    //Holder
    private ProductPublicHeaderHolder publicHeaderHolder;
    private ProductShowHolder showHeaderHolder;
    private ProductSellerHolder sellerHeaderHolder;
    private ProductSummaryFooterHolder summaryFooterHolder;
    private ProductStoreFooterHolder storeFooterHolder;
    private ProductRecFooterHolder recFooterHolder;
    private ProductRecHolder recHolder;

    /**
     * 是否已上报滚动到评价区域的事件
     */
    private boolean evaluateTracked;
    /**
     * 是否已上报滚动到内容区域的事件
     */
    private boolean contentTracked;
    /**
     * 是否已上报滚动到推荐区域的事件
     */
    private boolean recommendTracked;

    /**
     * Puts the id into the caller's PageRecord info map, then passes the record as
     * "intent_page_jump" and the id as "combo_id", which parseIntent reads back.
     */
    public static void start(BaseFragmentActivity activity, PageRecord fromPage, long articleId) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        fromPage.infoMap.put("articleId", articleId);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("combo_id", articleId);
        activity.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any setup and ends with exitMethod at the end of onCreate, so the
        // whole setup is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Must run before initView and loadData, which both use productId.
        parseIntent();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A 0x0 color makes the status bar fully transparent at first; the scroll listener later
        // tints it.
        StatusBarHelper.setStatusBar(this, 0x0, true, rlTitleContainer);
        disableTouch();
        initView();
        initFrontLetter();
        // The loading state stays until a network callback switches to content, error or
        // no-network.
        emptyView.showLoading();
        loadData();
        initTouchListener();
        NBSTraceEngine.exitMethod();
    }

    private void initTouchListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTracker.getInstance().trackViews(rootView, 0);
            }
        });
        // Clicks seen by the shared tracker are routed to onViewClick; the listener is cleared
        // again in onDestroy.
        ViewTracker.getInstance().setOnViewClickListener((clickEvent, view) -> onViewClick(clickEvent, view));
    }


    /**
     * Sorts tracked clicks into contact actions (appointment, send, message seller, phone) and
     * everything else, and tells frontLetter which kind it was. Returning false in every case
     * leaves the click for other handlers.
     */
    private boolean onViewClick(ViewTracker.Listener.ClickEvent clickEvent, View view) {

        int viewId = view.getId();

        switch (viewId) {
            case R.id.appoint_tv:
            case R.id.ll_send:
            case R.id.message_seller_layout:
            case R.id.phone_layout:
                if (frontLetter != null) {
                    frontLetter.onContactViewClick();
                }
                break;
            default:
                if (frontLetter != null) {
                    frontLetter.onOtherViewClick();
                }
                break;
        }
        return false;
    }

    private void initFrontLetter() {
        // The letter view is set up and started before any data exists; its content arrives later
        // through setData in bindDetail.
        frontLetter.setConfig(5, 15, 4);
        frontLetter.start();
        // The go-chat callback opens a chat with the seller of the loaded product.
        frontLetter.setGoChatListener(() -> {
            openChat();
        });
    }

    /**
     * 打开聊天
     */
    private void openChat() {
        // product is only set in bindDetail, so this relies on the detail having loaded.
        ChatHelper.getInstance().startChat(ProductDetailActivity.this, product.seller.userId, product);

    }

    /**
     * Picks the id source by intent action and may replace the page record extra.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // True only when the action is non-null and equals ACTION_VIEW. For example, a null
            // action goes to the else branch and reads "combo_id". A view intent with no data URI
            // leaves productId at its default of 0.
            if (!(intent.getAction() == null || !intent.getAction().equals(Intent.ACTION_VIEW))) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String proId = CommonUtils.getQueryParameter(uri, "productId");
                    productId = IdParser.parseLong(proId);
                }
            } else {
                // Defaults to -1 when the extra is missing.
                productId = getIntent().getLongExtra("combo_id", -1);
            }

            // A non-empty "url" extra builds a new PageRecord whose page name is the url and
            // writes it over any "intent_page_jump" set by start.
            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageRecord fromPage = new PageRecord();
                fromPage.pageName = url;
                fromPage.infoMap.put("articleId", productId);
                intent.putExtra("intent_page_jump", fromPage);
                // Stores the updated intent as the activity's intent, so later getIntent calls see
                // the new record.
                setIntent(intent);
            }

        }
    }

    private void initView() {
        // The combo summary stub is hidden and not inflated on this page.
        combosummarySub.setVisibility(View.GONE);

        initTabs();
        // Kept for request code 112 in onActivityResult.
        bindPhoneDialog = BindPhoneDialog.getInstance(this);

        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 off-screen item views cached instead of rebinding them.
        detailRecyclerView.setItemViewCacheSize(100);
        // The outer NestedScrollView does all the scrolling. With auto-measure below, the list is
        // laid out at its full height inside it.
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Starts with null data; productId is passed in at construction.
        adapter = new GraphicMultiAdapter(null, this, productId);
        detailRecyclerView.setAdapter(adapter);
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(0.0F)));

        //初始化Holder
        publicHeaderHolder = new ProductPublicHeaderHolder(publicHeaderSub.inflate(), this);
        // All holders must exist before setScrollListeners, because the scroll listener reads
        // their rootView on every event.
        showHeaderHolder = new ProductShowHolder(showHeaderSub.inflate(), this);
        sellerHeaderHolder = new ProductSellerHolder(sellerHeaderSub.inflate(), this);
        summaryFooterHolder = new ProductSummaryFooterHolder(summarySub.inflate(), this);
        storeFooterHolder = new ProductStoreFooterHolder(storeSub.inflate(), this);
        recFooterHolder = new ProductRecFooterHolder(likeSub.inflate(), this);
        recHolder = new ProductRecHolder(productRecSub.inflate(), this);

        setScrollListeners();

    }

    private void initTabs() {
        // Tab order from this array must match the positions 0 to 3 that both scroll and tab
        // listeners use.
        String[] tablist = getResources().getStringArray(R.array.product_detail);
        for (String tabTitle : tablist) {
            addTab(tabLayout, tabTitle, R.layout.home_tab_item_14);
        }
    }

    private void addTab(TabLayout tabLayout, String typeName, int layoutId) {
        // With a null root the inflated view gets no parent layout params; the TabLayout supplies
        // its own when the custom view is attached.
        View view = LayoutInflater.from(this).inflate(layoutId, null, false);
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setText(typeName);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));

    }


    /*****************************************************************网络相关(start)************************************************************/
    private void loadData() {
        // The final argument comes from the base class's initPageInfoId for this product.
        ApiClient.getSingleProductDetail(productId, new NetCallBack<SingleProductDetailResponse>() {

            @Override
            public void onResponse(SingleProductDetailResponse response, String message, int code) {
                // Responses that arrive after the activity starts finishing, or once the views are
                // gone, are dropped. A null response or null payload shows the error state.
                if (emptyView != null && !isFinishing()) {
                    if (!isFinishing() && response != null && response.getResp() != null) {

                        // Binding runs before showContent so the page becomes visible already
                        // filled.
                        bindDetail(response.getResp());
                        emptyView.showContent();

                    } else {
                        emptyView.showError();
                    }
                }

            }


            @Override
            public void onError(SingleProductDetailResponse response, String message, int code) {
                super.onError(response, message, code);
                // Shows the error state and toasts the server message; after finishing nothing is
                // shown.
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtil.show(message);
                } else {
                    return;
                }
            }

            @Override
            public void onNoNetwork() {
                // No network and a transport failure both end in the no-network state. onFailure
                // does not call super.
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                } else {
                    return;
                }
            }

            @Override
            public void onFailure(Throwable t) {

                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                } else {
                    return;
                }

            }
        }, initPageInfoId(productId));

    }

    /**
     * Fills every section from one response. When productDetail is null nothing is bound, yet the
     * caller still switches the empty view to content.
     */
    private void bindDetail(SingleProductDetail detail) {
        if (detail.productDetail != null) {

            // Both fields hold the same object; later code reads either one.
            productDetail = detail.productDetail;
            product = detail.productDetail;
            //底部栏目的frontLetter数据
            frontLetter.setData(detail.productDetail.seller != null ? detail.productDetail.seller.headImage : null, detail.frontLetter, detail.productDetail.user.sellerId, detail.productDetail.user.guid, FrontLetterView.TYPE_PRODUCT);
            // toPage comes from the base class; the product id is added to its info map as
            // objectId.
            toPage.infoMap.put("objectId", productId);
            //头部
            publicHeaderHolder.setData(detail.productDetail);
            // Status 1 shows the unavailable hint; other values leave the hint's visibility as the
            // layout set it.
            if (product.status == 1) {
                invaliableHintTv.setVisibility(View.VISIBLE);
            }
            // An empty title leaves the centered title text unchanged.
            if (!CommonUtils.isEmpty(detail.productDetail.getTitle())) {

                tvCenterTitle.setText(detail.productDetail.getTitle());
            }
            //秀单数组
            if (!CommonUtils.isEmpty(detail.diaryBookList)) {
                // Show entries are bound with their total count; an empty list clears the section.
                showHeaderHolder.bindShowData(detail.diaryBookList, detail.diaryBookCount, detail.productDetail);
            } else {
                showHeaderHolder.clear();
            }
            //商家介绍头部
            if (detail.productDetail.seller != null) {
                // Product and seller are both passed; with no seller the whole section is hidden.
                sellerHeaderHolder.setProduct(detail.productDetail);
                sellerHeaderHolder.setSeller(detail.productDetail.seller);
            } else {
                sellerHeaderHolder.hide();
            }
            //产品文描内容
            if (product.getContent() != null) {
                // Work parameters are bound only when content exists; otherwise the summary holder
                // is left untouched.
                summaryFooterHolder.setWorkParas(product.getContent().getWorkParas());
            }
            //店铺其它
            if (product.getSeller() == null || CommonUtils.isEmpty(product.getSeller().storePictures)) {
                // Hidden when there is no seller or the seller has no store pictures.
                storeFooterHolder.hide();
            } else {
                storeFooterHolder.setStorePictures(product.getSeller().storePictures);
            }
            //相似推荐
            if (CommonUtils.isEmpty(detail.similarList)) {
                recFooterHolder.hideView();
            } else {
                // Grid span count is chosen from the product's category before the similar list is
                // bound.
                recFooterHolder.setSpanCount(detail.productDetail.category);
                recFooterHolder.setSimilarList(detail.similarList);
            }
            //精选其它
            if (CommonUtils.isEmpty(detail.productDetail.sellerSelectProductList)) {
                // The seller's selected-products section is hidden when that list is empty.
                recHolder.hide();
            } else {
                recHolder.setProduct(detail.productDetail);
                recHolder.setProductList(detail.productDetail.sellerSelectProductList);
            }
            // Runs after product is assigned, since bindContent reads it.
            bindContent();
            // The bottom bar is created only on the first bind and replaces whatever the container
            // held; later binds only refresh its data.
            if (comboBottomView == null) {
                bottomViewContainer.removeAllViews();
                comboBottomView = new ComboDetailBottomView(this, toPage, detail.productDetail.getProductId(), true, frontLetter);
                bottomViewContainer.addView(comboBottomView);
            }
            comboBottomView.setData(detail.productDetail);

        }
    }

    /**
     * Passes the content nodes through ContentParser.parse with the argument 9 and swaps the
     * result into the adapter. If content or its node list is null, the adapter keeps its previous
     * data.
     */
    private void bindContent() {
        if (product.content != null && product.getContent().getContentNodes() != null) {
            List<ContentNode> source = ContentParser.parse(product.getContent().getContentNodes(), 9);
            adapter.setNewData(source);
        }
    }

    /*****************************************************************网络相关(end)************************************************************/

    /*****************************************************************点击事件(start)************************************************************/
    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        // Back closes the page; share does nothing until the detail has loaded.
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /*****************************************************************点击事件(end)************************************************************/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only delegates to the base class.
        super.onWindowFocusChanged(hasFocus);
    }


    private void setScrollListeners() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Events after finishing are ignored so no view or tracking work runs during
                // teardown.
                if (isFinishing()) return;
                int[] location = new int[2];
                // The centered title shows once the public header's top is above the status bar
                // plus half the screen. For example, with a 1920px screen and a 60px status bar
                // the limit is 1020px, so a header top at 900px shows the title.
                publicHeaderHolder.rootView.getLocationOnScreen(location);

                if (location[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.getScreenHeight() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                //评价
                int[] location1 = new int[2];
                // The section checks run in page order and each uses status bar height plus 105dp.
                // A later section that has passed that line overrides the tab chosen earlier, so
                // the last section scrolled past wins. Only the first check resets to tab 0.
                showHeaderHolder.rootView.getLocationOnScreen(location1);
                if (location1[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105.0F)) {
                    tabLayout.setSelectedTab(1);
                    // Each tracked flag is set after the first report and never reset, so each
                    // event fires at most once per activity instance.
                    if (!evaluateTracked) {
                        trackEvent("TOevaluateClick");
                        evaluateTracked = true;
                    }
                } else {
                    tabLayout.setSelectedTab(0);
                }

                //内容
                int[] location2 = new int[2];
                detailHintTv.getLocationOnScreen(location2);
                if (location2[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105.0F)) {
                    tabLayout.setSelectedTab(2);
                    if (!contentTracked) {
                        trackEvent("TOcontentClick");
                        contentTracked = true;
                    }
                }

                int[] location3 = new int[2];
                recFooterHolder.rootView.getLocationOnScreen(location3);
                if (location3[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(105.0F)) {
                    tabLayout.setSelectedTab(3);
                    if (!recommendTracked) {
                        trackEvent("TOrecommendClick");
                        recommendTracked = true;
                    }
                }

                // Stays opaque white for the fully scrolled branch, where it is only used for the
                // status bar.
                int colorWhite = 0xffffffff;
                // For example, with a 1920px screen, a 60px status bar and 55dp of 165px, the
                // offset is 960 - 60 - 165 = 735.
                headerOffset = CommonUtils.getScreenHeight() / 2 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55.0F);
                if (scrollY < headerOffset) {
                    // Continuing the example, scrollY 367 gives y = 367 / 735 ≈ 0.499, so alpha =
                    // (int) (255 × 0.499) = 127, about half opaque.
                    float y = (float) scrollY / (float) headerOffset;
                    //按滚动比例计算标题栏背景透明度
                    int alphaNumber = (int) (255.0F * y);
                    colorWhite = Color.argb(alphaNumber, 255, 255, 255);
                    tabLayout.setAlpha(y);
                    tabLayout.setBackgroundColor(colorWhite);
                    titleLayout.setBackgroundColor(colorWhite);
                    // At the very top the title is hidden again, overriding the header position
                    // check above.
                    if (scrollY <= 0) {
                        tvCenterTitle.setVisibility(View.GONE);
                    }
                    StatusBarHelper.setStatusBar(ProductDetailActivity.this, colorWhite, false, rlTitleContainer);
                } else {
                    tabLayout.setAlpha(1);
                    titleLayout.setBackgroundResource(R.color.white);
                    tabLayout.setBackgroundResource(R.color.white);
                    // Past the fade range the bars use the solid white resource and the tabs are
                    // fully opaque.
                    StatusBarHelper.setStatusBar(ProductDetailActivity.this, colorWhite, true, rlTitleContainer);
                }
                // Posted on every scroll event while past one screen height, not only once.
                if (scrollY > scrollThreshold) {
                    EventBus.getDefault().post(new PauseEvent());
                }
            }
        });

        // Tab picks scroll the section's top to status bar height plus 100dp. That is 5dp inside
        // the 105dp line the scroll listener checks, so its check lands on the same tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 always returns to the top of the page.
                        scrollView.scrollTo(0, 0);
                        break;
                    case 1:
                        int top = showHeaderHolder.rootView.getTop();
                        scrollView.scrollTo(0, top - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100.0F)));
                        break;

                    case 2:
                        int top1 = detailHintTv.getTop();
                        scrollView.scrollTo(0, top1 - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100.0F)));
                        break;
                    case 3:
                        int top2 = recFooterHolder.rootView.getTop();
                        scrollView.scrollTo(0, top2 - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100.0F)));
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

    /**
     * 分享
     */
    private void share() {
        // The dialog is created once and reused; it is never shown before productDetail exists.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        if (productDetail == null) {
            return;
        }
        // Stays empty when the product has no cover image.
        String imgurl = "";
        if (productDetail.getCoverImage() != null) {
            imgurl = productDetail.getCoverImage().url;
        }

        // Reports the share action with the product id before the dialog opens.
        EventReporter.getInstance().addEvent("shareSingleDetail")
                .addInfo("articleId", productDetail.productId).onClick();

        ShareContent shareContent = ShareContent.ofProduct(productDetail.getProductId(), imgurl, productDetail.getTitle(),
                productDetail.seller.sellerName, productDetail.getTypeName());

        shareDialog.setShareContent(shareContent);
        shareDialog.show();

    }

    /**
     * Reads the id from productDetail, which the scroll listener only needs once the detail has
     * loaded.
     */
    private void trackEvent(String eventCode) {
        EventReporter.getInstance().addEvent(eventCode).addInfo("articleId", productDetail.productId).onClick();
    }

    /**
     * EventBus delivers ParamEvent here by method name, because onCreate registered this activity.
     * It scrolls to the summary section with the same 100dp offset the tabs use.
     */
    public void onEvent(ParamEvent event) {
        int top = summaryFooterHolder.rootView.getTop();
        scrollView.scrollTo(0, top - (StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100.0F)));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only if the user is logged in on return. Request 111 opens the plain
        // appointment dialog when the product has no actives, and the activity version otherwise.
        // 112 starts phone binding for the seller, 113 opens seller chat, 1112 passes the login
        // result to frontLetter, and any other code is ignored.
        if (UserSession.isLogin()) {
            //处理鉴权后的操作
            switch (requestCode) {
                case 111:
                    if (product != null) {
                        if (CommonUtils.isEmpty(product.actives)) {
                            comboBottomView.showAppointDialog();
                        } else {
                            comboBottomView.showActivityAppointDialog();
                        }
                    }
                    break;
                case 112:
                    if (product != null) {
                        bindPhoneDialog.setInstanceAndId(product.getUser().sellerId, bindPhoneDialog);
                    }
                    break;
                case 113:
                    if (product != null) {
                        ChatHelper.getInstance().startChat(ProductDetailActivity.this, product.getSeller().userId, product);
                    }
                    break;
                case 1112:
                    frontLetter.onLoginResult();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. Clearing the tracker's click listener drops the
        // shared tracker's hold on this activity.
        EventBus.getDefault().unregister(this);
        ViewTracker.getInstance().setOnViewClickListener(null);
    }

    @Override
    public String getPageName() {
        // Page name this activity reports to the base class.
        return "dressSingleDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_v43;
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only bracket the base calls with tracing hooks; the page's own
        // logic lives above.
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
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
