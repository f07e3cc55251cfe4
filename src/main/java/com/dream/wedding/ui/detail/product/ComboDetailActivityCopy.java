/*
 * Shows one combo product's detail page. It takes the combo id from a view-action URI or an intent
 * extra, requests the detail through ApiClient, and binds the response into the album, base info,
 * seller, diary and similar-product holders, the bottom action bar, the front-letter chat view and
 * a tabbed pager inside a slide-out details layout. A scroll listener fades the title bar, toggles
 * the centre title and posts PauseEvent. A touch dispatcher routes taps to the front-letter view.
 * onActivityResult resumes the action that was pending once the user is logged in, chosen by
 * request code. Most fields stay null until the first successful response reaches bindDetail.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.module.combo.adapter.ProductPagerAdapter;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.fragment.ComboDetailFragement;
import com.dream.wedding.ui.detail.product.fragment.ComboSummaryFragment;
import com.dream.wedding.ui.detail.product.fragment.DiaryFragment;
import com.dream.wedding.ui.detail.product.fragment.StorePicFragment;
import com.dream.wedding.ui.detail.product.holder.OtherProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductAlbumHolder;
import com.dream.wedding.ui.detail.product.holder.ProductBaseInfoHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerActiveHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.widget.SlideDetailsLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.BindPhoneDialog;
import unnamed.ChatHelper;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.IdParser;
import unnamed.PageRecord;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ViewDispatcher;
import com.dream.wedding.ui.detail.product.holder.WeddingActiveHolder;

/**
 * Views are injected by ButterKnife through the base activity, so any field annotated with
 * BindView is usable only after super.onCreate has run.
 */
public class ComboDetailActivityCopy extends BaseFragmentActivity {
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;

    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;
    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;

    @BindView(R.id.seller_in_product_detail_layout)
    LinearLayout sellerInProductDetailLayout;
    @BindView(R.id.seller_active_layout)
    RelativeLayout sellerActiveLayout;

    @BindView(R.id.other_product_layout)
    LinearLayout otherProductLayout;
    @BindView(R.id.detail_slide_layout)
    SlideDetailsLayout detailsLayout;

    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.place_holder_view)
    View placeHolderView;
    @BindView(R.id.top_height)
    View topHeightView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.diary_recyclerview)
    RecyclerView diaryRecyclerview;
    @BindView(R.id.ll_pull_up)
    LinearLayout pullUpLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Pager pages in tab order. setupPagers always appends the DiaryFragment last, and the diary
     * header and footer clicks rely on that by selecting index size() - 1.
     */
    private  List<Fragment> fragments;

    private BindPhoneDialog bindPhoneDialog;
    /**
     * The holders are created once in initView, each wrapping its own layout. bindDetail then
     * fills them.
     */
    private OtherProductRecHolder otherProductHolder;
    private ProductAlbumHolder albumHolder;
    private ProductSellerHolder sellerHolder;
    private ProductSellerActiveHolder sellerActiveHolder;
    private ProductBaseInfoHolder baseInfoHolder;

    /**
     * After a bind, this and product hold the same ProductBase object. share() and
     * onActivityResult check for null to ignore calls made before a response has arrived.
     */
    private ProductBase comboProduct;
    /**
     * The value is -1 when the combo_id extra is missing. It stays 0 when the intent is null or a
     * view intent carries no data URI.
     */
    private long comboId;
    private ProductBase product;
    /**
     * Built lazily on the first bind and reused. Later binds only call setData on it.
     */
    private ComboDetailBottomView bottomView;
    /**
     * A scroll offset greater than one screen height posts a PauseEvent.
     */
    private int pauseScrollThreshold = CommonUtils.getScreenHeight();
    /**
     * Mirrors the last state reported by the slide listener, so the back key can close an open
     * details panel instead of leaving the page.
     */
    private SlideDetailsLayout.SlideState slideState = SlideDetailsLayout.SlideState.CLOSE;

    private ShareDialog shareHelper;

    /**
     * Writes comboId into the caller's PageRecord under "articleId" before attaching it, so the
     * caller's record object is changed too.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long comboId) {
        Intent intent = new Intent(activity, ComboDetailActivityCopy.class);
        pageRecord.infoMap.put("articleId", comboId);
        intent.putExtra("intent_page_jump", pageRecord);

        intent.putExtra("combo_id", comboId);

        activity.startActivity(intent);
    }
    @Override
    public String getPageName() {
        return "comboDetail";
    }

    /**
     * Two sources for the id. A view intent reads the "comboId" query parameter of its URI through
     * IdParser. Any other intent reads the long extra. A non-empty "url" extra replaces the page
     * record with a new one named after that URL, and setIntent makes later getIntent calls see
     * it.
     */
    private void initPageInfo() {
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                if (data != null) {
                    comboId = IdParser.parseId(CommonUtils.getQueryParameter(data, "comboId"));
                }
            } else {
                comboId = getIntent().getLongExtra("combo_id", -1);
            }

            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageRecord pageRecord = new PageRecord();
                pageRecord.pageName = url;
                pageRecord.infoMap.put("articleId", comboId);
                intent.putExtra("intent_page_jump", pageRecord);
                setIntent(intent);
            }
        }
    }

    /**
     * initPageInfo runs before super.onCreate, so the rewritten intent is already set when the
     * base class starts. Every call that touches a view comes after super.onCreate. The empty view
     * shows loading until the asynchronous loadDetail callback switches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initPageInfo();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, 0, true, rlTitleContainer);
        disableTouch();
        initView();
        initFrontLetter();
        emptyView.showLoading();
        loadDetail();
        initTouchListener();
    }
    /**
     * The layout listener is never removed, so ViewDispatcher is re-applied to the root view on
     * every global layout pass.
     */
    private void initTouchListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewDispatcher.getInstance().apply(rootView, 0);
            }
        });


        // Taps on the four contact targets (appoint, send, message seller, phone) go to
        // handleContactTouch. Every other tap goes to handleOtherTouch. The handler returns false
        // in every case.
        ViewDispatcher.getInstance().register((event, target) -> {
            int id = target.getId();


            if (id != R.id.appoint_tv
                    && id != R.id.ll_send
                    && id != R.id.message_seller_layout
                    && id != R.id.phone_layout) {
                if (frontLetter != null) {
                    frontLetter.handleOtherTouch();
                }
            } else {
                if (frontLetter != null) {
                    frontLetter.handleContactTouch();
                }
            }

            return false;
        });
    }

    /**
     * Clicking go-chat in the front-letter view opens the seller chat. That chat reads product, so
     * it depends on a completed bind.
     */
    private void initFrontLetter() {
        frontLetter.configure(5, 15, 3);
        frontLetter.start();
        frontLetter.setGoChatListener(() -> openSellerChat());
    }

    /**
     * Uses the seller's userId and passes the whole product. product is set only in bindDetail.
     */
    private void openSellerChat() {
        ChatHelper.getInstance().startChat(ComboDetailActivityCopy.this, product.seller.userId, product);
    }

    /**
     * Wires each holder to its layout and installs the scroll and slide listeners. Asking the
     * album to refresh opens the slide-out details panel.
     */
    private void initView() {
        bindPhoneDialog = BindPhoneDialog.getInstance(this);

        emptyView.attachContentView(detailsLayout);

        otherProductHolder = new OtherProductRecHolder(otherProductLayout, this);
        albumHolder = new ProductAlbumHolder(ablumLayout, this);
        albumHolder.setRefreshListener(new ProductAlbumHolder.RefreshListener() {
            @Override
            public void onRefresh() {
                detailsLayout.open(true);
            }
        });

        sellerHolder = new ProductSellerHolder(sellerInProductDetailLayout, this);
        sellerActiveHolder = new ProductSellerActiveHolder(sellerActiveLayout, this);
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, this);

        // Runs on every vertical scroll step. It does nothing once the activity is finishing.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFinishing()) {
                    return;
                }

                // The front letter gets scroll updates only after topHeightView has been laid out
                // at a non-zero top, which it uses as its reference height.
                if (topHeightView.getTop() != 0) {
                    frontLetter.onScroll(Math.abs(scrollY), topHeightView.getTop());
                }
                int[] location = new int[2];
                baseInfoLayout.getLocationOnScreen(location);
                // The centre title shows once the base-info block's top rises above status bar
                // height plus half the screen. With a 1920 px screen and a 60 px status bar, the
                // limit is 60 + 960 = 1020 px. statusBarHeight is 0 until the first window-focus
                // change.
                if (location[1] < statusBarHeight + CommonUtils.getScreenHeight() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                // The limit is recomputed on each scroll. With a 1920 px screen, a 60 px status
                // bar and 55 dp = 165 px, it is 960 - 60 - 165 = 735.
                colorFadeThreshold = CommonUtils.getScreenHeight() / 2
                        - StatusBarHelper.getStatusBarHeight()
                        - CommonUtils.dpToPx(55.0F);
                if (scrollY < colorFadeThreshold) {
                    // The alpha grows linearly with scroll. With scrollY 367 and a limit of 735,
                    // alpha = 367 / 735 * 255 ≈ 127, a half-transparent white.
                    int alpha = (int) ((float) scrollY / colorFadeThreshold * 255.0F);
                    int bgColor = Color.argb(alpha, 255, 255, 255);
                    rlTitleContainer.setBackgroundColor(bgColor);
                    StatusBarHelper.setStatusBar(ComboDetailActivityCopy.this, bgColor, false, rlTitleContainer);
                } else {
                    // Past the limit the bar is opaque white, and the status bar call passes true
                    // instead of false.
                    rlTitleContainer.setBackgroundColor(0xFFFFFFFF);
                    StatusBarHelper.setStatusBar(ComboDetailActivityCopy.this, 0xFFFFFFFF, true, rlTitleContainer);
                }

                // Posted on every scroll callback past the limit, not only once.
                if (scrollY > pauseScrollThreshold) {
                    EventBus.getDefault().post(new PauseEvent());
                }
            }
        });

        // On API 23 and above the placeholder also covers the status bar, giving 55 dp plus the
        // status bar height. Below that it is 55 dp.
        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.height = CommonUtils.dpToPx(55.0F) + StatusBarHelper.getStatusBarHeight();
        } else {
            layoutParams.height = CommonUtils.dpToPx(55.0F);
        }

        detailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onSlideStateChanged(SlideDetailsLayout.SlideState state) {
                // The state is recorded for every change. Only OPEN also shows the title, pauses
                // through PauseEvent and reports the ComboTABdetails event.
                slideState = state;
                if (state == SlideDetailsLayout.SlideState.OPEN) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new PauseEvent());
                    EventReporter.newEvent()
                            .addEvent("ComboTABdetails")
                            .addInfo("articleId", comboId)
                            .onClick();
                }
            }
        });
    }

    /**
     * Builds the tab titles and pages in step, so each title index matches its fragment index. The
     * detail tab needs work-info content nodes, the summary tab needs set params, and the store
     * tab needs store pictures. The diary tab is always added last. At most four pages are created
     * here, so an offscreen limit of 5 keeps all of them alive.
     */
    private void setupPagers(ComboDetail comboDetail) {
        ProductBase productBase = comboDetail.comboDetail;

        List<String> tabs = new ArrayList<>();

        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
        }
        ComboDetailFragement detailFragement = null;
        ComboSummaryFragment productSummaryFragment=null;
        StorePicFragment storePicFragment = null;

        // Without content, neither the detail tab nor the summary tab is added.
        if (productBase.content != null) {
            if (productBase.getContent().getWorkInfo() != null && productBase.getContent().getWorkInfo().getContentNodes() != null) {
                detailFragement = ComboDetailFragement.newInstance(productBase.getProductId(), productBase);
                tabs.add("图文详情");

                fragments.add(detailFragement);
            }
            if (productBase.getContent().getSetParam() != null) {
                productSummaryFragment = new ComboSummaryFragment();
                tabs.add("商品介绍");

                fragments.add(productSummaryFragment);
            }
        }
        //用户有无店面环境照片
        if (productBase.getSeller() != null && !CommonUtils.isEmpty(productBase.getSeller().storePictures)) {
            storePicFragment = StorePicFragment.newInstance();
            tabs.add("店面环境");
            fragments.add(storePicFragment);
        }

        // Built from comboProduct, which bindDetail assigns before it calls this method.
        DiaryFragment diaryFragment = DiaryFragment.newInstance(comboProduct);

        // A count of 12 gives the title "相关日记(12)". A count of zero or less drops the bracket.
        if (comboDetail.diaryBookCount > 0) {
            tabs.add("相关日记" + "(" + comboDetail.diaryBookCount + ")");
        } else {
            tabs.add("相关日记");
        }

        fragments.add(diaryFragment);
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), fragments, tabs));
        pagerStrip.setViewPager(viewpager);
        // Reports a tab event keyed on the selected fragment's type. The else branch covers
        // ComboDetailFragement. The instrumentation enter and exit calls bracket the handler body.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                Fragment fragment = fragments.get(position);
                if (fragment instanceof ComboSummaryFragment) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABparameter")
                            .addInfo("articleId", comboId)
                            .onClick();
                } else if (fragment instanceof StorePicFragment) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABshop")
                            .addInfo("articleId", comboId)
                            .onClick();
                } else if (fragment instanceof DiaryFragment) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABdiary")
                            .addInfo("articleId", comboId)
                            .onClick();
                } else {
                    EventReporter.newEvent()
                            .addEvent("ComboTABdetails")
                            .addInfo("articleId", comboId)
                            .onClick();
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Data goes to each created fragment after the adapter is set. Pages that were not created
        // are skipped by these null checks.
        if (detailFragement != null) {
            detailFragement.setData(productBase.getContent().getWorkInfo().getContentNodes(),comboDetail.similarComboList,comboDetail.comboCaseList,comboDetail.comboSingleItemList);
        }
        if (productSummaryFragment != null) {
            productSummaryFragment.setData(productBase.getContent().getSetParam(),productBase.detailRelationSellers);
        }
        if (storePicFragment != null) {
            storePicFragment.setData(productBase.getSeller().storePictures);
        }
    }

    /**
     * The request carries a header event built from the combo id. Each callback casts the result
     * to ComboDetailResponse and ignores it when the empty view is gone or the activity is
     * finishing.
     */
    private void loadDetail() {
        ApiClient.requestComboDetail(comboId, new NetCallBack() {
            @Override
            public void onError(Object result, String msg, int errorCode) {
                handleError((ComboDetailResponse) result, msg, errorCode);
            }

            @Override
            public void onResponse(Object result, String msg, int cmd) {
                handleResponse((ComboDetailResponse) result, msg, cmd);
            }

            // The detail is bound only when both the response and its resp field are present.
            // showContent follows bindDetail, so the content appears already filled. Otherwise the
            // error state is shown.
            public void handleResponse(ComboDetailResponse respons, String msg, int cmd) {
                if (emptyView != null && !isFinishing()) {
                    if (!isFinishing() && respons != null && respons.resp != null) {
                        bindDetail(respons.resp);
                        emptyView.showContent();
                    } else {
                        emptyView.showError();
                    }
                }
            }

            // Shows the error state and a toast with the server message, after the base callback
            // handles the error.
            public void handleError(ComboDetailResponse response, String msg, int errorCode) {
                super.onError(response, msg, errorCode);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtil.show(msg);
                }
            }

            // Both the no-network callback and a thrown failure end in the no-network state. Only
            // the first also calls the base callback.
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

        }, createHeaderEvent(comboId));
    }

    /**
     * Order matters here. comboProduct must be set before setupPagers, which builds the
     * DiaryFragment from it. setupAlbum changes the product's album list before the album holder
     * reads it. If comboDetail is null nothing is bound, yet handleResponse still shows content.
     */
    private void bindDetail(ComboDetail comboDetail) {
        toPage.infoMap.put("objectId", comboId);
        if (comboDetail.comboDetail != null) {
            product = comboDetail.comboDetail;
            //是否显示前文
            frontLetter.setData(comboDetail.comboDetail.seller != null ? comboDetail.comboDetail.seller.headImage : null,
                    comboDetail.frontLetter,
                    comboDetail.comboDetail.user.sellerId,
                    comboDetail.comboDetail.user.guid, FrontLetterView.CHAT_FROM_DETAIL_BOTTOM);

            comboProduct = comboDetail.comboDetail;
            // A status of 1 shows invaliableHintTv. Further down it also enables the
            // similar-product block.
            if (comboProduct.status == 1) {
                invaliableHintTv.setVisibility(View.VISIBLE);
            }
            if (!CommonUtils.isEmpty(comboDetail.comboDetail.title)) {
                tvCenterTitle.setText(comboDetail.comboDetail.title);
            }

            setupAlbum(comboDetail.comboDetail);

            baseInfoHolder.setProduct(comboDetail.comboDetail);

            // Without a seller, the seller section is hidden and the seller-active holder gets no
            // data.
            if (comboDetail.comboDetail.seller != null) {
                sellerInProductDetailLayout.setVisibility(View.VISIBLE);
                sellerHolder.setProduct(comboDetail.comboDetail);
                sellerHolder.setSeller(comboDetail.comboDetail.seller);
                sellerActiveHolder.setData(comboDetail.comboDetail.seller.sellerActiveList);
            } else {
                sellerInProductDetailLayout.setVisibility(View.GONE);
            }

            if (CommonUtils.isEmpty(comboDetail.diaryBookList)) {
                diaryRecyclerview.setVisibility(View.GONE);
            } else {
                setupDiaryList(comboDetail);
            }



            setupPagers(comboDetail);

            // Only the first bind creates the bottom view, after clearing the container. Every
            // bind refreshes its data.
            if (bottomView == null) {
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, toPage, comboDetail.comboDetail.getProductId() ,false,frontLetter);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(comboDetail.comboDetail);

            // Only the first platform active is shown. A new holder is created on each bind.
            if (!CommonUtils.isEmpty(comboProduct.actives)) {
                weddingLayout.setVisibility(View.VISIBLE);
                PlatformActive platformActive = comboProduct.actives.get(0);
                WeddingActiveHolder activeHolder = new WeddingActiveHolder(weddingLayout, this);
                activeHolder.bind(platformActive);
            } else {
                weddingLayout.setVisibility(View.GONE);
            }

            // Similar products are handled only when status is 1. For any other status, the
            // layout's visibility is left as inflated.
            if (comboProduct.status == 1) {
                if (!CommonUtils.isEmpty(comboDetail.similarProductList)) {
                    otherProductLayout.setVisibility(View.VISIBLE);
                    otherProductHolder.setColumnCount(comboProduct.category);
                    otherProductHolder.setData(comboDetail.similarProductList);
                } else {
                    otherProductLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Prepends the first cover image and then the video at index 0, so the video ends up first.
     * For example, albumList [a, b], covers [c, d] and video v give [v, c, a, b]. A null albumList
     * is created first. The ProductBase itself is changed.
     */
    private void setupAlbum(ProductBase productBase) {
        if (!CommonUtils.isEmpty(productBase.coverImageListNew)) {
            if (productBase.albumList == null) {
                productBase.albumList = new ArrayList<>();
            }
            productBase.albumList.add(0, productBase.coverImageListNew.get(0));
        }
        if (productBase.productVideo != null) {
            if (productBase.albumList == null) {
                productBase.albumList = new ArrayList<>();
            }
            productBase.albumList.add(0, productBase.productVideo);
        }
        albumHolder.setProduct(productBase);
        albumHolder.setAlbumList(productBase.albumList);
    }

    /**
     * Nested scrolling is off, so the list scrolls with the outer NestedScrollView. The header
     * shows the total count. Both the header and footer open the details panel and jump to the
     * last page, the diary tab.
     */
    private void setupDiaryList(ComboDetail productDetail) {
        diaryRecyclerview.setHasFixedSize(true);
        diaryRecyclerview.setNestedScrollingEnabled(false);
        diaryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F)));
        ArticleBaseAdapter adapter = new ArticleBaseAdapter
                .Builder(toPage)
                .setCompact(true)
                .setItemType(1)
                .build();
        diaryRecyclerview.setAdapter(adapter);
        // The clicked item comes from the adapter's data by position. Its articleId is both
        // reported and passed to the diary detail screen.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position1) -> {
            ArticleBase itemInAdapter = (ArticleBase) adapter1.getData().get(position1);
            EventReporter.newEvent()
                    .addEvent("ComboadsenseClick")
                    .addInfo("articleId", itemInAdapter.articleId)
                    .onClick();
            DiaryDetailActivity.start(ComboDetailActivityCopy.this, itemInAdapter.articleId, toPage);
        });

        View header = LayoutInflater.from(ComboDetailActivityCopy.this).inflate(R.layout.relative_diary_header, (ViewGroup) diaryRecyclerview.getParent(), false);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                detailsLayout.open(true);
                viewpager.setCurrentItem(fragments.size() - 1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView hintText = (TextView) header.findViewById(R.id.like_hint_tv);
        String content = "相关日记 (";

        hintText.setText(content + productDetail.diaryBookCount + ")");
        adapter.addHeaderView(header);
        // Above two diaries, only the first two are listed and a footer shows the total. A count
        // of 5 gives "查看全部5篇日记". subList(0, 2) needs diaryBookList to hold at least two entries
        // whenever the count is above 2.
        if (productDetail.diaryBookCount > 2) {
            View footer = LayoutInflater
                    .from(ComboDetailActivityCopy.this)
                    .inflate(R.layout.relative_diary_footer, (ViewGroup) diaryRecyclerview.getParent(), false);

            TextView diaryCount = (TextView) footer.findViewById(R.id.diary_count_tv);

            String contentStr = "查看全部";

            diaryCount.setText(contentStr + productDetail.diaryBookCount + "篇日记");
            adapter.setNewData(productDetail.diaryBookList.subList(0, 2));
            adapter.addFooterView(footer);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    detailsLayout.open(true);
                    viewpager.setCurrentItem(fragments.size() - 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            adapter.setNewData(productDetail.diaryBookList);
        }

    }

    /**
     * Recomputed on each scroll step. The value is read only inside the scroll listener.
     */
    private int colorFadeThreshold;
    /**
     * Stays 0 until the window first changes focus. Until then, the title-visibility check uses
     * half the screen height alone.
     */
    private int statusBarHeight;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        statusBarHeight = StatusBarHelper.getStatusBarHeight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }
    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /**
     * Does nothing before a bind. The cover URL falls back to an empty string when there is no
     * cover image. The dialog is created once and reused, and gets fresh content on each call.
     */
    private void share() {
        if (comboProduct == null) {
            return;
        }
        if (shareHelper == null) {
            shareHelper = new ShareDialog(ComboDetailActivityCopy.this);
        }

        String url = "";
        if (comboProduct.getCoverImage() != null) {
            url = comboProduct.getCoverImage().url;
        }

        EventReporter.newEvent()
                .addEvent("shareComboDetail")
                .addInfo("articleId", comboProduct.productId)
                .onClick();

        // Reads the seller's name, so it relies on the combo having a seller.
        ShareContent shareContent = ShareContent.create(comboProduct.getProductId(), url,
                comboProduct.getTitle(),
                comboProduct.seller.sellerName,
                comboProduct.getTypeName());

        shareHelper.setContent(shareContent);
        shareHelper.show();
    }

    /**
     * Back with the details panel open scrolls the outer view to the top and closes the panel. It
     * returns true so the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slideState == SlideDetailsLayout.SlideState.OPEN) {
            scrollView.smoothScrollTo(0, 0);
            detailsLayout.close(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every result is ignored unless the user is now logged in. Codes 111, 112 and 113 resume an
     * appointment, phone binding or chat only when a product has been bound. Code 111 picks the
     * activity dialog when the product has actives. Code 1112 resumes the front-letter view even
     * before a bind.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!UserSession.isLoggedIn()) {
            return;
        }
        switch (requestCode) {
            case 111:
                if (product != null) {
                    if (CommonUtils.isEmpty(product.actives)) {
                        bottomView.showAppointDialog();
                    } else {
                        bottomView.showActivityAppointDialog();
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
                    ChatHelper.getInstance().startChat(ComboDetailActivityCopy.this, product.getSeller().userId, product);
                }
                break;
            case 1112:
                frontLetter.resumeAfterLogin();
                break;
            default:
                break;
        }
    }
}
