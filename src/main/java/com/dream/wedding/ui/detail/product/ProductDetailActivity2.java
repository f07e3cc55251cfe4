/*
 * Shows one product's detail page. It takes the product id from a deep-link URI or from the
 * "combo_id" extra, requests the detail from the server, and fills a RecyclerView with header
 * holders, parsed content nodes and footer holders. The tab strip and the list steer each other:
 * picking a tab scrolls the list, and a user-driven scroll moves the tab indicator. userTouched
 * decides which of the two is in charge at any moment. A second scroll listener fades the title
 * bar, shows the title, selects tabs by section position and posts PauseEvent far down the page.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dream.wedding.base.widget.OffsetLinearLayoutManager;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.ui.detail.product.holder.ProductPublicHeaderHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.holder.ProductShowHolder;
import com.dream.wedding.ui.detail.product.holder.ProductStoreFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSummaryFooterHolder;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.BindPhoneDialog;
import unnamed.ChatHelper;
import unnamed.CommonUtils;
import unnamed.ContentParser;
import unnamed.IdParser;
import unnamed.Logger;
import unnamed.PageRecord;
import unnamed.ShareDialog;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ViewTouchManager;

public class ProductDetailActivity2 extends BaseFragmentActivity {

    /**
     * Null until a response with a non-null productDetail is bound; the handlers in
     * onActivityResult check it before use.
     */
    private ProductBase productBase;
    /**
     * Comes from the "productId" query parameter of an ACTION_VIEW intent, otherwise from the
     * "combo_id" extra, which defaults to -1 when absent.
     */
    private long productId;

    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    private BindPhoneDialog bindPhoneDialog;
    private ShareDialog shareDialog;
    GraphicMultiAdapter adapter;
    private ProductPublicHeaderHolder publicHeaderHolder;
    private ProductShowHolder showHolder;
    private ProductSummaryFooterHolder summaryFooterHolder;
    private ProductStoreFooterHolder storeFooterHolder;
    private ProductRecFooterHolder recFooterHolder;
    private ProductSellerHolder sellerHolder;
    /**
     * Recomputed on every scroll event from the current screen and status bar heights.
     */
    private int scrollThreshold;
    private View diaryHeaderView;
    private ComboDetailBottomView bottomView;

    /**
     * pendingPosition and pendingScroll are set by scrollToItem when the target lies below the
     * visible items, and are consumed once in onScrollStateChanged.
     */
    private int pendingPosition;
    private boolean pendingScroll;
    private OffsetLinearLayoutManager layoutManager;
    /**
     * Set on each ACTION_DOWN on the list and cleared when a tab is selected, so only scrolls the
     * user started move the tab indicator.
     */
    private boolean userTouched;
    /**
     * Last first-visible position seen during a user scroll; the tab indicator is updated only
     * when this changes.
     */
    private int firstVisiblePosition;

    /**
     * One screen height; every scroll event past this offset posts a PauseEvent, not just the
     * first.
     */
    private int pauseScrollOffset = CommonUtils.getScreenHeight();

    @Override
    public String getPageName() {
        return "dressSingleDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_v43;
    }

    /**
     * Stores comboId in the page record under "articleId" and also as the "combo_id" extra, which
     * parseIntent reads for intents that are not ACTION_VIEW.
     */
    public static void start(BaseFragmentActivity activity, PageRecord toPageData, long comboId) {
        Intent intent = new Intent(activity, ProductDetailActivity2.class);
        toPageData.infoMap.put("articleId", comboId);
        intent.putExtra("intent_page_jump", toPageData);
        intent.putExtra("combo_id", comboId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before super.onCreate, so productId and any rewritten intent are in
        // place before the base class starts. initView must run before addScrollAndTabListeners
        // because that scroll listener reads the holders and diaryHeaderView that initView
        // creates.
        parseIntent();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, rlTitleContainer);
        disableTouch();
        initView();
        addScrollAndTabListeners();
        initFrontLetter();
        // The loading state stays until one of the request callbacks switches emptyView to
        // content, empty or network error.
        emptyView.showLoading();
        loadProductDetail();
        initTouchListener();
    }

    /**
     * frontLetter is null-checked because these callbacks can still fire after unbind has cleared
     * it. ViewTouchManager has no way to drop a listener, so the listener holds this screen only
     * weakly and a closed screen can be freed.
     */
    private void initTouchListener() {
        // This listener is never removed, so watchView is called again on every layout pass of
        // rootView.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTouchManager.getInstance().watchView(rootView, 0);
            }
        });
        final WeakReference<ProductDetailActivity2> activityRef = new WeakReference<>(this);
        // Taps on the appoint, send, message-seller and phone views count as contact touches; any
        // other view counts as an outside touch. It returns false in every case.
        ViewTouchManager.getInstance().addListener((event, view) -> {
            ProductDetailActivity2 activity = activityRef.get();
            FrontLetterView frontLetter = activity != null ? activity.frontLetter : null;
            int viewId = view.getId();
            if (viewId != R.id.appoint_tv
                    && viewId != R.id.ll_send
                    && viewId != R.id.message_seller_layout
                    && viewId != R.id.phone_layout) {
                if (frontLetter != null) {
                    frontLetter.onOutsideTouch();
                }
            } else {
                if (frontLetter != null) {
                    frontLetter.onContactTouch();
                }
            }
            return false;
        });
    }

    private void initFrontLetter() {
        frontLetter.setIntervals(5, 15, 4);
        frontLetter.start();
        // The chat button on the front-letter view opens a chat with the product's seller.
        frontLetter.setGoChatListener(() -> openChat());
    }


    private void openChat() {
        // Reads the seller from productBase, so this works only after a detail response has been
        // bound.
        ChatHelper.getInstance().startChat(ProductDetailActivity2.this, productBase.seller.userId, productBase);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Deep links carry the id as a query string, parsed by IdParser. Other intents carry
            // it as a long extra.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String id = CommonUtils.getQueryParameter(uri, "productId");
                    productId = IdParser.parseLong(id);
                }
            } else {
                productId = getIntent().getLongExtra("combo_id", -1);
            }
            // When a "url" extra is present, a page record named by that url and tagged with the
            // product id is put back on the intent under "intent_page_jump".
            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageRecord toPageData = new PageRecord();
                toPageData.pageName = url;
                toPageData.infoMap.put("articleId", productId);
                intent.putExtra("intent_page_jump", toPageData);
                setIntent(intent);
            }
        }
    }

    private void initView() {
        initTabs();
        bindPhoneDialog = BindPhoneDialog.getInstance(this);

        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 off-screen item views cached, so scrolling back over the long content
        // list does not rebind them.
        detailRecyclerView.setItemViewCacheSize(100);
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);
        layoutManager = new OffsetLinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        // Starts with no data; bindContentNodes fills it through setNewData after the response
        // arrives.
        adapter = new GraphicMultiAdapter(null, this, productId);
        detailRecyclerView.setAdapter(adapter);
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(0)));

        // Headers are inflated against the list's parent for layout params but are not attached
        // there (false). The adapter places them in the order they are added: public header, show
        // section, diary header. Footers follow the same rule: summary, store, recommendations.
        View publicHeaderContainer = LayoutInflater.from(this).inflate(R.layout.product_public_header_layout, (ViewGroup) detailRecyclerView.getParent(), false);
        publicHeaderHolder = new ProductPublicHeaderHolder(publicHeaderContainer, ProductDetailActivity2.this);
        adapter.addHeaderView(publicHeaderContainer);

        View showContainer = LayoutInflater.from(this).inflate(R.layout.product_detail_show_header, (ViewGroup) detailRecyclerView.getParent(), false);
        showHolder = new ProductShowHolder(showContainer, ProductDetailActivity2.this);
        adapter.addHeaderView(showContainer);

        diaryHeaderView = LayoutInflater.from(this).inflate(R.layout.relative_diary_header, (ViewGroup) detailRecyclerView.getParent(), false);
        adapter.addHeaderView(diaryHeaderView);

        View summaryFooterContainer = LayoutInflater.from(this).inflate(R.layout.product_summary_footer, (ViewGroup) detailRecyclerView.getParent(), false);
        summaryFooterHolder = new ProductSummaryFooterHolder(summaryFooterContainer, this);
        adapter.addFooterView(summaryFooterContainer);

        View storeFooterContainer = LayoutInflater.from(this).inflate(R.layout.product_store_footer, (ViewGroup) detailRecyclerView.getParent(), false);
        storeFooterHolder = new ProductStoreFooterHolder(storeFooterContainer, this);
        adapter.addFooterView(storeFooterContainer);

        View recFooterContainer = LayoutInflater.from(this).inflate(R.layout.product_rec_footer, (ViewGroup) detailRecyclerView.getParent(), false);
        recFooterHolder = new ProductRecFooterHolder(recFooterContainer, this);
        adapter.addFooterView(recFooterContainer);

        // Marks each finger-down as a user scroll. It returns false so the RecyclerView still
        // handles the touch itself.
        detailRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        userTouched = true;
                        break;
                }
                return false;
            }
        });
        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Finishes a far jump. The first smooth scroll only brought the target into view,
                // so scrollToItem runs again and takes its visible-item branch to align the
                // target's top. The flag is cleared first so the follow-up does not repeat.
                if (pendingScroll) {
                    pendingScroll = false;
                    Logger.d("scrollToPosition : " + pendingPosition);
                    scrollToItem(layoutManager, recyclerView, pendingPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolls started by a tab selection run with userTouched false, so they never
                // feed positions back into the tab strip.
                if (userTouched) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    Logger.d("position : " + position);
                    // Example: if the first visible item goes from 2 to 3 the indicator moves to
                    // 3; further scroll events at position 3 leave it alone.
                    if (firstVisiblePosition != position) {
                        tabLayout.setScrollPosition(position, 0, true);
                    }
                    firstVisiblePosition = position;
                }
            }
        });
    }

    /**
     * Picks one of three moves from the visible range. Example with visible items 2 to 5: position
     * 1 is above the range and smoothScrollToPosition brings it in. Position 4 is child index 2,
     * and scrolling by that child's top moves it to the top of the list. Position 8 is below the
     * range: it is scrolled into view at the bottom, then a second pass runs once the scroll state
     * changes.
     */
    public void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItemPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            int top = recyclerView.getChildAt(position - firstItemPosition).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // Target lies below the visible items: scroll again once this scroll settles
            recyclerView.smoothScrollToPosition(position);
            pendingPosition = position;
            pendingScroll = true;
        }
    }

    private void initTabs() {
        // One tab per string in R.array.product_detail. A tab's index is what scrollToItem
        // receives as the adapter position.
        String[] tabTitles = getResources().getStringArray(R.array.product_detail);
        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];
            addTab(tabLayout, title, R.layout.home_tab_item_14);
        }
    }

    private void addTab(TabLayout tabLayout, String title, final int layoutId) {
        View customTabView = GetCustomTabItem(tabLayout, title, layoutId);
        tabLayout.addTab(tabLayout.newTab()
                .setCustomView(customTabView));
    }

    private View GetCustomTabItem(TabLayout tabLayout, String title, int resId) {
        // Inflated with no parent; the tab layout attaches it as the tab's custom view.
        View ListTabItem = LayoutInflater.from(this).inflate(resId, null, false);
        TextView tvTabName = ListTabItem.findViewById(R.id.home_tab_name);
        tvTabName.setText(title);
        return ListTabItem;
    }


    private void loadProductDetail() {
        // Every callback checks emptyView and isFinishing first, because the reply can arrive
        // after the screen closes and unbind has cleared the views. A failure, a missing network
        // or a reply with no resp each end in an error or empty state rather than content.
        ApiClient.getSingleProductDetail(productId, new NetCallBack<SingleProductDetailResponse>() {
            @Override
            public void onError(SingleProductDetailResponse response,
                                String message, int code) {
                super.onError(response, message, code);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showEmpty();
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNetworkError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNetworkError();
                }
            }

            @Override
            public void onResponse(SingleProductDetailResponse response,
                                   String message, int code) {
                if (emptyView != null && !isFinishing()) {
                    if (!isFinishing() && response != null && response.getResp() != null) {
                        bindProductDetail(response.getResp());
                        emptyView.showContent();
                    } else {
                        emptyView.showEmpty();
                    }
                }
            }

        }, createHeaderEvent(productId));
    }

    /**
     * Returns early when the reply has no productDetail, leaving productBase null. onResponse
     * still switches to the content state in that case.
     */
    private void bindProductDetail(SingleProductDetail detail) {
        if (detail.productDetail == null) {
            return;
        }
        productBase = detail.productDetail;
        frontLetter.setData(detail.productDetail.seller.headImage, detail.frontLetter, detail.productDetail.user.sellerId, detail.productDetail.user.guid, FrontLetterView.TYPE_PRODUCT);
        // Records productId as "objectId" on the inherited page record.
        toPage.infoMap.put("objectId", productId);

        publicHeaderHolder.setData(detail.productDetail);

        // The show section is bound only when there are diary books; otherwise it is cleared.
        if (!CommonUtils.isEmpty(detail.diaryBookList)) {
            showHolder.bindShowData(detail.diaryBookList, detail.diaryBookCount, detail.productDetail);
        } else {
            showHolder.clear();
        }

        if (productBase.getContent() != null) {
            summaryFooterHolder.setData(productBase.getContent().getWorkParas());
        }
        if (CommonUtils.isEmpty(productBase.getSeller().storePictures)) {
            storeFooterHolder.hide();
        } else {
            storeFooterHolder.setData(productBase.getSeller().storePictures);
        }
        // The recommendation footer is hidden when there are no similar items; otherwise its span
        // count is set from the product category before the data.
        if (CommonUtils.isEmpty(detail.similarList)) {
            recFooterHolder.hideView();
        } else {
            recFooterHolder.setSpanCount(detail.productDetail.category);
            recFooterHolder.setData(detail.similarList);
        }
        bindContentNodes();
        // The bottom bar is built once, on the first successful bind, after clearing whatever the
        // container held. Later binds only pass it new data.
        if (bottomView == null) {
            bottomViewContainer.removeAllViews();
            bottomView = new ComboDetailBottomView(ProductDetailActivity2.this, toPage, detail.productDetail.getProductId(), true, frontLetter);
            bottomViewContainer.addView(bottomView);
        }
        bottomView.setData(detail.productDetail);
    }


    private void bindContentNodes() {
        // Only when content and its node list are both present does parsed node data replace the
        // adapter's list; otherwise the previous rows stay.
        if (productBase.content != null && productBase.getContent().getContentNodes() != null) {
            List<ContentNode> contentNodes = ContentParser.getNodes(productBase.getContent().getContentNodes(), 9);
            adapter.setNewData(contentNodes);
        }
    }

    @OnClick({R.id.iv_share, R.id.iv_go_back})
    public void onViewClicked(View view) {
        // The back icon closes the screen and the share icon goes to showShareDialog.
        int i = view.getId();
        if (i == R.id.iv_go_back) {
            finish();

        }
        else if (i == R.id.iv_share) {
            showShareDialog();

        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void addScrollAndTabListeners() {
        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll events can still arrive while the screen is closing, so they are ignored
                // then.
                if (ProductDetailActivity2.this.isFinishing()) {
                    return;
                }

                int[] loc = new int[2];
                publicHeaderHolder.itemView.getLocationOnScreen(loc);
                // The center title appears once the public header's top is above half the screen
                // plus the status bar. Example: screen 1920 and status bar 60 give a line at 1020.
                if (loc[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.getScreenHeight() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                loc = new int[2];
                // The checks run in order show, diary, recommendations, so when several sections
                // have reached the line the later tab wins. Each fires once its section top is
                // within status bar + 100dp. No branch here selects tab 0.
                showHolder.itemView.getLocationOnScreen(loc);
                if (loc[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100)) {
                    tabLayout.setSelectedTab(1);
                }
                loc = new int[2];
                diaryHeaderView.getLocationOnScreen(loc);
                if (loc[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100)) {
                    tabLayout.setSelectedTab(2);
                }
                loc = new int[2];
                recFooterHolder.itemView.getLocationOnScreen(loc);
                if (loc[1] < StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(100)) {
                    tabLayout.setSelectedTab(3);
                }


                // The title bar fades from clear to white over the first threshold pixels of
                // scroll. Example: screen 1920, status bar 60 and 55dp as 165px give 960 - 60 -
                // 165 = 735. An offset of 367 then gives alpha 367 / 735 * 255 ≈ 127,
                // half-transparent white. Past the threshold it is opaque white, and the flag
                // passed to setStatusBarColor becomes true.
                scrollThreshold = CommonUtils.getScreenHeight() / 2 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55);
                if (detailRecyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    int alpha = (int) (detailRecyclerView.computeVerticalScrollOffset() / (float) scrollThreshold * 255);
                    int color = Color.argb(alpha, 255, 255, 255);
                    rlTitleContainer.setBackgroundColor(color);
                    StatusBarHelper.setStatusBarColor(ProductDetailActivity2.this, color, false, rlTitleContainer);
                } else {
                    rlTitleContainer.setBackgroundColor(Color.WHITE);
                    StatusBarHelper.setStatusBarColor(ProductDetailActivity2.this, Color.WHITE, true, rlTitleContainer);
                }

                if (detailRecyclerView.computeVerticalScrollOffset() > pauseScrollOffset) {
                    EventBus.getDefault().post(new PauseEvent());
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Clearing userTouched stops the coming programmatic scroll from moving the
                // indicator until the user touches the list again. The tab index is used directly
                // as the adapter position.
                userTouched = false;
                scrollToItem(layoutManager, detailRecyclerView, position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showShareDialog() {
        // The dialog is created on the first call and kept for later calls.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are handled only while a user is logged in; otherwise every request code is
        // ignored.
        if (UserSession.isLogin()) {
            switch (requestCode) {
                // 111 reopens appointment: the plain dialog when the product has no activities,
                // the activity dialog otherwise. bottomView exists here because bindProductDetail
                // sets it alongside productBase.
                case 111:
                    if (productBase != null) {
                        if (CommonUtils.isEmpty(productBase.actives)) {
                            bottomView.showAppointDialog();
                        } else {
                            bottomView.showActivityAppointDialog();
                        }
                    }
                    break;
                // 1112 refreshes the front-letter view, 112 passes the seller id to the bind-phone
                // dialog, and 113 opens a chat with the seller.
                case 1112:
                    frontLetter.refresh();
                    break;
                case 112:
                    if (productBase != null) {
                        bindPhoneDialog.setInstanceAndId(productBase.getUser().sellerId, bindPhoneDialog);
                    }
                    break;
                case 113:
                    if (productBase != null) {
                        ChatHelper.getInstance().startChat(this, productBase.getSeller().userId, productBase);
                    }
                    break;
            }
        }
    }
}
