/*
 * Shows one product's detail page. It reads the product id from a deep-link URI or an intent
 * extra, shows a loading state and fetches the detail over the network. On success it fills header
 * holders (album, base info, seller, activities, similar products), a short diary preview and a
 * tabbed pager inside a slide-to-open layout. Scrolling the upper part fades the title bar to
 * white and posts pause events, and the slide status it records decides what back does. A floating
 * chat prompt gets scroll positions and click notices from a global click hook, and login results
 * arriving in onActivityResult resume the action that asked for them.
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
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.module.combo.adapter.ProductPagerAdapter;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.fragment.DiaryFragment;
import com.dream.wedding.ui.detail.product.fragment.ProductDetailFragement;
import com.dream.wedding.ui.detail.product.fragment.ProductSummaryFragment;
import com.dream.wedding.ui.detail.product.fragment.StorePicFragment;
import com.dream.wedding.ui.detail.product.holder.OtherProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductAlbumHolder;
import com.dream.wedding.ui.detail.product.holder.ProductBaseInfoHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerActiveHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.widget.SlideDetailsLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ChatHelper;
import unnamed.ContentParser;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.IdParser;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.BindPhoneDialog;
import com.dream.wedding.ui.detail.product.holder.WeddingActiveHolder;
import unnamed.GlobalClickHook;
import unnamed.ShareContent;
import unnamed.ShareDialog;

public class ProductDetailActivityCopy extends BaseFragmentActivity {

    /**
     * Mirrors the last status reported by the slide layout's listener and starts as CLOSE;
     * onKeyDown reads it to close the detail pane on back instead of leaving the page.
     */
    private SlideDetailsLayout.Status slideState = SlideDetailsLayout.Status.CLOSE;
    /**
     * Pager pages in tab order. The diary fragment is appended last, which the diary header and
     * footer rely on when they select index fragments.size() - 1.
     */
    private List<Fragment> fragments;
    /**
     * Built on the first bind that carries a product and only updated with setData afterwards;
     * onActivityResult uses it for the appointment dialogs.
     */
    private ComboDetailBottomView bottomView;
    /**
     * Created lazily on the first share tap and reused after that.
     */
    private ShareDialog shareHelper;
    /**
     * Product from the last response, used for chat and for resuming actions after login; it stays
     * null until a response with a product is bound, which onActivityResult checks.
     */
    private ProductBase detailProduct;
    @BindView(R.id.detail_slide_layout)
    SlideDetailsLayout detailsLayout;
    @BindView(R.id.diary_recyclerview)
    RecyclerView diaryRecyclerview;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.top_height)
    View topHeightView;

    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;

    @BindView(R.id.seller_in_product_detail_layout)
    LinearLayout sellerInProductDetailLayout;

    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.seller_active_layout)
    RelativeLayout sellerActiveLayout;

    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;

    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.ll_pull_up)
    LinearLayout pullUpLayout;

    private ProductAlbumHolder albumHolder;
    private ProductSellerHolder sellerHolder;
    private ProductSellerActiveHolder sellerActiveHolder;
    private ProductBaseInfoHolder baseInfoHolder;
    /**
     * Set to the same object as detailProduct during bind; it drives the status hint, the activity
     * block and sharing, and it is handed to the diary fragment.
     */
    private ProductBase currentProduct;

    @BindView(R.id.other_product_layout)
    LinearLayout otherProductLayout;
    private OtherProductRecHolder otherProductHolder;

    /**
     * Comes from the deep link's "productId" query parameter or from the "combo_id" extra. It is
     * -1 when that extra is missing, and it stays at the field default 0 for a view intent without
     * data.
     */
    private long productId;

    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;

    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    private BindPhoneDialog bindPhoneDialog;

    /**
     * Recomputed on every scroll event as half the screen width minus the status bar height minus
     * the 55dp title bar. Example: 1080px wide, 72px status bar, 55dp = 165px at density 3, giving
     * 540 - 72 - 165 = 303.
     */
    private int titleScrollThreshold;
    /**
     * One screen width in pixels, taken when the activity object is constructed; scroll positions
     * past it post PauseEvent.
     */
    private int pauseScrollThreshold = CommonUtils.getScreenWidth();

    @BindView(R.id.place_holder_view)
    View placeHolderView;

    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    /**
     * The id goes both into the page record as "articleId" and into the "combo_id" extra that
     * parseIntent reads back.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long productId) {
        Intent intent = new Intent(activity, ProductDetailActivityCopy.class);
        // The caller's page record is changed in place, so it keeps the id after this returns.
        pageRecord.infoMap.put("articleId", productId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("combo_id", productId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that any page record it puts into the intent is already
        // there when the base class starts; the bound views are used only after super.onCreate.
        parseIntent();

        super.onCreate(savedInstanceState);

        // Starts with color 0, fully transparent, which matches the alpha the title fade computes
        // at scroll position 0.
        StatusBarHelper.setStatusBarColor(this, 0, true, rlTitleContainer);

        disableTouch();

        initView();

        initFrontLetter();

        // The loading state stays until one of the network callbacks switches the empty view to
        // content, error or no-network.
        emptyView.showLoading();
        loadProductDetail();

        initTouchListener();
    }

    private void initTouchListener() {
        // 布局变化后重新挂载根布局下的点击监听
        layoutListener = new ViewTreeObserver.
                OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GlobalClickHook.getInstance().hookViews(rootView, 0);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The hook comes from a getInstance singleton, so the handler holds the activity only
        // weakly; once the activity has been collected the handler returns false.
        final WeakReference<ProductDetailActivityCopy> activityRef = new WeakReference<>(this);
        GlobalClickHook.getInstance().setOnClickHandler((source, item) -> {
            ProductDetailActivityCopy activity = activityRef.get();
            return activity != null && activity.onGlobalViewClick(source, item);
        });
    }

    @Override
    public void onDestroy() {
        // Removing a listener through a ViewTreeObserver that is no longer alive throws, hence the
        // isAlive check.
        if (layoutListener != null && rootView != null && rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    private boolean onGlobalViewClick(GlobalClickHook.ClickHandler.ClickSource source, View view) {

        // Taps on the phone, message, appoint and send views count as chat clicks for the floating
        // prompt; any other view counts as an other-click. The method returns false for every
        // view.
        int id = view.getId();
        switch (id) {
            case R.id.phone_layout:
            case R.id.message_seller_layout:
            case R.id.appoint_tv:
            case R.id.ll_send:
                if (frontLetter != null) {
                    frontLetter.onChatClick();
                }

                break;
            default:
                if (frontLetter != null) {
                    frontLetter.onOtherClick();

                }
                break;
        }
        return false;
    }


    private void initFrontLetter() {

        // The prompt is configured and shown at once, before any product data exists; setData
        // fills it in when the response arrives.
        frontLetter.setup(5, 15, 4);

        frontLetter.show();

        frontLetter.setGoChatListener(() -> {
            openChat();
        });
    }

    /**
     * Reads detailProduct.seller, so it relies on a bound product that has a seller.
     */
    private void openChat() {
        ChatHelper.getInstance().startChat(this, detailProduct.seller.userId, detailProduct);
    }

    private void parseIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            // A view intent is treated as a deep link, and the id is parsed from its URI query.
            // Any other intent reads the long extra written by start().
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                if (data != null) {
                    String productIdString = CommonUtils.getQueryParameter(data, "productId");
                    productId = IdParser.parseLong(productIdString);
                }
            } else {
                productId = getIntent().getLongExtra("combo_id", -1);
            }
            // When a "url" extra is present, a fresh page record named after that url replaces the
            // intent's "intent_page_jump" record. setIntent makes later getIntent calls return the
            // updated intent.
            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageRecord pageRecord = new PageRecord();
                pageRecord.pageName = url;
                pageRecord.infoMap.put("articleId", productId);
                intent.putExtra("intent_page_jump", pageRecord);
                setIntent(intent);
            }
        }
    }

    private void initView() {

        bindPhoneDialog = BindPhoneDialog.getInstance(this);

        emptyView.bindContentView(detailsLayout);

        otherProductHolder = new OtherProductRecHolder(otherProductLayout, this);
        albumHolder = new ProductAlbumHolder(ablumLayout, this);
        // Refreshing from the album opens the lower detail pane.
        albumHolder.setRefreshListener(new ProductAlbumHolder.RefreshListener() {
            @Override
            public void onRefresh() {
                detailsLayout.smoothOpen(true);
            }
        });
        sellerHolder = new ProductSellerHolder(sellerInProductDetailLayout, this);
        sellerActiveHolder = new ProductSellerActiveHolder(sellerActiveLayout, this);
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.
                        OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int
                            oldScrollY) {


                        // Scroll events that arrive while the activity is finishing are ignored.
                        if (!isFinishing()) {
                            if (topHeightView.getTop() != 0) {//避免在请求成功之前 topHeightView都为零
                                frontLetter.onScroll(Math.abs(scrollY), topHeightView.getTop());

                            }


                            // The centered title shows once the top of the base-info block rises
                            // above the status bar height plus half the screen width on screen.
                            // With the example numbers above, it shows once that top is under y =
                            // 612.
                            int[] location = new int[2];
                            baseInfoLayout.getLocationOnScreen(location);

                            if (location[1] < StatusBarHelper.getStatusBarHeight() + (CommonUtils.getScreenWidth() / 2)) {
                                tvCenterTitle.setVisibility(View.VISIBLE);
                            } else {
                                tvCenterTitle.setVisibility(View.GONE);
                            }

                            // The bar fades only across the distance that the title bar covers the
                            // upper half-screen area.
                            titleScrollThreshold = CommonUtils.getScreenWidth() / 2 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55.0F);

                            if (scrollY < titleScrollThreshold) {
                                // Alpha rises linearly with scroll: at threshold 303 and scrollY
                                // 150 it is (int)(255 * 150 / 303) = 126. From the threshold on,
                                // the bar and the status bar are solid white.
                                int alpha = (int) (255.0f * ((float) scrollY / titleScrollThreshold));
                                int bc = Color.argb(alpha, 255, 255, 255);
                                rlTitleContainer.setBackgroundColor(bc);
                                StatusBarHelper.setStatusBarColor(ProductDetailActivityCopy.this, bc, false, rlTitleContainer);
                            } else {
                                rlTitleContainer.setBackgroundColor(Color.WHITE);
                                StatusBarHelper.setStatusBarColor(ProductDetailActivityCopy.this, Color.WHITE, true, rlTitleContainer);
                            }
                            // Posted on every scroll callback while beyond one screen width, not
                            // just once when that line is crossed.
                            if (scrollY > pauseScrollThreshold) {
                                EventBus.getDefault().post(new PauseEvent());
                            }
                        }
                    }
                }

        );

        // The placeholder matches the title bar height: 55dp, plus the status bar height on
        // Android M and later. Example: 165px + 72px = 237px.
        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.height = CommonUtils.dp2px(55.0F) + StatusBarHelper.getStatusBarHeight();

        } else {

            layoutParams.height = CommonUtils.dp2px(55.0F);
        }

        detailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                // Stores the status for onKeyDown. Opening the pane also shows the title, pauses
                // playback listeners and reports a tab event.
                slideState = status;
                if (status == SlideDetailsLayout.Status.OPEN) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new PauseEvent());
                    EventReporter.newEvent()
                            .addEvent("SingleTABdetails").
                            addInfo("articleId", productId).onClick();
                }
            }
        });
    }


    private void setupFragments(SingleProductDetail productDetail) {
        ProductBase product = productDetail.productDetail;
        List<String> titleList = new ArrayList<>();
        // A non-empty list from an earlier call is kept and appended to; a new list is made only
        // when it is null or empty.
        if (fragments == null || fragments.size() == 0)
            fragments = new ArrayList<>();
        ProductDetailFragement productDetailFragement = null;
        StorePicFragment storePicFragment = null;
        ProductSummaryFragment productSummaryFragment = null;
        // Tabs are added in this order: rich details when content nodes exist, summary when work
        // parameters exist, store environment when the seller has store pictures, and always
        // diaries last. Titles are added in step, so tab indexes match. Example: nodes only and no
        // pictures gives details at 0 and diaries at 1.
        if (product.content != null) {
            if (product.getContent().getContentNodes() != null) {
                productDetailFragement = ProductDetailFragement.newInstance(product.getProductId());
                titleList.add("图文详情");
                fragments.add(productDetailFragement);
            }
            if (product.getContent().getWorkParas() != null) {
                productSummaryFragment = new ProductSummaryFragment();
                titleList.add("商品介绍");
                fragments.add(productSummaryFragment);
            }
        }
        if (product.getSeller() != null && !CommonUtils.isEmptyList(product.getSeller().storePictures)) {
            storePicFragment = StorePicFragment.newInstance();
            titleList.add("店面环境");
            fragments.add(storePicFragment);
        }
        DiaryFragment diaryFragment = DiaryFragment.newInstance(currentProduct);

        // The diary tab title carries the count only when it is above zero.
        if (productDetail.diaryBookCount > 0)
            titleList.add("相关日记(" + productDetail.diaryBookCount + ")");
        else
            titleList.add("相关日记");
        fragments.add(diaryFragment);
        // With at most four tabs built here, a limit of 5 keeps every page alive while switching.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), fragments, titleList));
        pagerStrip.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab reports its own event. Any other fragment, here the summary, reports
                // "SingleTABdetails", the same event as opening the pane.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof ProductDetailFragement) {
                    EventReporter.newEvent()
                            .addEvent("SingleTABparameter").
                            addInfo("articleId", productId).onClick();
                } else if (fragment instanceof StorePicFragment) {
                    EventReporter.newEvent()
                            .addEvent("SingleTABshop").
                            addInfo("articleId", productId).onClick();
                } else if (fragment instanceof DiaryFragment) {
                    EventReporter.newEvent()
                            .addEvent("SingleTABdiary").
                            addInfo("articleId", productId).onClick();
                } else {
                    EventReporter.newEvent()
                            .addEvent("SingleTABdetails").
                            addInfo("articleId", productId).onClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Data goes to the fragments through setters after the adapter is set; each setter runs
        // only when that tab was created above.
        if (productDetailFragement != null) {
            productDetailFragement.setData(ContentParser.toDisplayList(product.getContent().getContentNodes(), 9), productDetail.similarList);
        }
        if (productSummaryFragment != null) {
            productSummaryFragment.setWorkParas(product.getContent().getWorkParas());
        }
        if (storePicFragment != null) {
            storePicFragment.setPictures(product.getSeller().storePictures);//加载店铺图片
        }

    }

    private void loadProductDetail() {
        // The anonymous callback sends onError and onResponse to the local helpers below. Every
        // branch checks that the empty view exists and that the activity is not finishing, since a
        // reply can arrive after the page closes.
        ApiClient.getProductDetail(productId, new NetCallBack<SingleProductDetailResponse>() {
            @Override
            public void onError(SingleProductDetailResponse data, String message, int code) {
                handleError(data, message, code);
            }

            @Override
            public void onResponse(SingleProductDetailResponse data, String message, int code) {
                handleResponse(data, message, code);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if ((emptyView != null) && (!isFinishing()))

                {
                    emptyView.showNoNetwork();
                }
            }

            public void handleError(SingleProductDetailResponse data, String message, int code) {
                // The parent's default error handling runs first; then the error state and the
                // server message are shown.
                super.onError(data, message, code);
                if ((emptyView != null) && (!isFinishing())) {
                    emptyView.showError();
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if ((emptyView != null) && (!isFinishing())) {
                    emptyView.showNoNetwork();
                }
            }

            public void handleResponse(SingleProductDetailResponse data, String message, int code) {


                if ((emptyView != null) && (!isFinishing())) {

                    // A missing body or missing resp payload shows the error state. Otherwise the
                    // page is bound before the content is revealed.
                    if (isFinishing() || data == null || data.getResp() == null) {
                        emptyView.showError();


                    } else {
                        bindProductDetail(data.getResp());
                        emptyView.showContent();
                    }
                }
            }
        }, createHeaderEvent(productId));
    }

    private void bindProductDetail(SingleProductDetail productDetail) {

        // Nothing is bound when the response has no product.
        if (productDetail.productDetail != null) {
            this.detailProduct = productDetail.productDetail;
            // The prompt gets the seller's head image, or null when there is no seller, plus the
            // user's seller id and guid.
            frontLetter.setData(productDetail.productDetail.seller != null ? productDetail.productDetail.seller.headImage : null, productDetail.frontLetter
                    , productDetail.productDetail.user.sellerId, productDetail.productDetail.user.guid,
                    FrontLetterView.TYPE_PRODUCT);
            // Records the product id as "objectId" on the inherited page record, which is later
            // given to the bottom view and the diary adapter.
            toPage.infoMap.put("objectId", productId);

            currentProduct = productDetail.productDetail;
            // Status 1 shows the hint text; the similar-products block further down is also
            // considered only for that status.
            if (currentProduct.status == 1)
                invaliableHintTv.setVisibility(View.VISIBLE);
            if (!CommonUtils.isEmpty(productDetail.productDetail.getTitle()))
                tvCenterTitle.setText(productDetail.productDetail.getTitle());
            bindAlbum(productDetail.productDetail);
            baseInfoHolder.setProduct(productDetail.productDetail);

            if (productDetail.productDetail.seller != null) {
                sellerInProductDetailLayout.setVisibility(View.VISIBLE);
                sellerHolder.setProduct(productDetail.productDetail);
                sellerHolder.setSeller(productDetail.productDetail.seller);
                sellerActiveHolder.setActiveList(productDetail.productDetail.seller.sellerActiveList);
            } else {
                sellerInProductDetailLayout.setVisibility(View.GONE);
            }


            if (CommonUtils.isEmptyList(productDetail.diaryBookList)) {
                diaryRecyclerview.setVisibility(View.GONE);
            } else {
                bindDiaryList(productDetail);
            }


            // Runs after currentProduct is assigned, because the diary fragment is created from
            // it.
            setupFragments(productDetail);


            // The container is cleared before the first add so it holds only this view; later
            // binds just push new data.
            if (bottomView == null) {
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, toPage,

                        productDetail.productDetail.getProductId(),
                        true, frontLetter);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(productDetail.productDetail);
            // Only the first platform activity is shown, with a new holder made on each bind.
            if (!CommonUtils.isEmptyList(currentProduct.actives)) {
                weddingLayout.setVisibility(View.VISIBLE);
                PlatformActive weddingActive = currentProduct.actives.get(0);
                WeddingActiveHolder holder = new WeddingActiveHolder(weddingLayout, this);
                holder.bind(weddingActive);
            } else {
                weddingLayout.setVisibility(View.GONE);
            }
            // For any other status this method leaves the similar-products layout's visibility as
            // it is.
            if (currentProduct.status == 1) {

                if (!CommonUtils.isEmptyList(productDetail.similarProductList)) {
                    otherProductLayout.setVisibility(View.VISIBLE);
                    otherProductHolder.setColumnCount(currentProduct.category);
                    otherProductHolder.setProductList(productDetail.similarProductList);
                } else {
                    otherProductLayout.setVisibility(View.GONE);
                }
            }

        }
    }


    private void bindAlbum(ProductBase detail) {
        // Both steps insert at index 0, cover first and video second, so the final order is video,
        // cover, then the original album. Example: album [a, b], cover list [c, d], video v gives
        // [v, c, a, b]. The product's own list is changed in place.
        if (!CommonUtils.isEmptyList(detail.coverImageListNew)) {
            if (detail.albumList == null) {
                detail.albumList = new ArrayList<>();
            }
            detail.albumList.add(0, detail.coverImageListNew.get(0));
        }
        if (detail.productVideo != null) {
            if (detail.albumList == null) {
                detail.albumList = new ArrayList<>();
            }
            detail.albumList.add(0, detail.productVideo);
        }
        albumHolder.setProduct(detail);
        albumHolder.setAlbumList(detail.albumList);
    }


    private void bindDiaryList(SingleProductDetail productDetail) {
        // Nested scrolling is off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        diaryRecyclerview.setHasFixedSize(true);
        diaryRecyclerview.setNestedScrollingEnabled(false);
        diaryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10.0F), CommonUtils.dp2px(0.0F)));

        final ArticleBaseAdapter adapter =
                new ArticleBaseAdapter.Builder(toPage)
                        .setCompact(true)
                        .setBindType(1)
                        .build();
        diaryRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ArticleBase item = (ArticleBase) baseQuickAdapter.getData().get(i);
                EventReporter.newEvent()
                        .addEvent("ComboadsenseClick")
                        .addInfo("articleId", item.articleId)
                        .onClick();
                DiaryDetailActivity.start(ProductDetailActivityCopy.this, item.articleId, toPage);
            }
        });

        // The header shows the total diary count. Tapping it opens the pane on the last tab, which
        // setupFragments makes the diary tab.
        View headerView = LayoutInflater.from(this).inflate(R.layout.relative_diary_header, (ViewGroup) diaryRecyclerview.getParent(), false);
        TextView likeHintView = (TextView) headerView.findViewById(R.id.like_hint_tv);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsLayout.smoothOpen(true);
                viewpager.setCurrentItem(fragments.size() - 1);
            }
        });
        likeHintView.setText("相关日记 (" + productDetail.diaryBookCount + ")");
        adapter.addHeaderView(headerView);

        // With more than two diaries only the first two are shown, plus a footer with the total.
        // Example: five entries and a count of 12 show two rows and a footer for 12 diaries.
        // subList is a view backed by the response list.
        if (productDetail.diaryBookList.size() > 2) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.relative_diary_footer, (ViewGroup) diaryRecyclerview.getParent(), false);
            TextView diaryCountTv = (TextView) footerView.findViewById(R.id.diary_count_tv);
            diaryCountTv.setText("查看全部" + productDetail.diaryBookCount + "篇日记");
            adapter.setNewData(productDetail.diaryBookList.subList(0, 2));
            adapter.addFooterView(footerView);
            // The footer does the same as the header: it opens the pane and selects the diary tab.
            footerView.setOnClickListener(this::showDiaryTab);
        } else {
            adapter.setNewData(productDetail.diaryBookList);
        }
    }

    private void showDiaryTab(View v) {

        detailsLayout.smoothOpen(true);
        viewpager.setCurrentItem(fragments.size() - 1);

    }

    /**
     * ButterKnife routes both title bar icons here: back finishes the page and share opens the
     * share dialog.
     */
    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                shareProduct();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void shareProduct() {
        // The dialog is created even when no product is loaded yet; sharing itself needs
        // currentProduct.
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this);
        }
        if (currentProduct == null)
            return;
        // An empty image URL is sent when the product has no cover image.
        String imageUrl = currentProduct.getCoverImage() != null ? currentProduct.getCoverImage().url : "";
        EventReporter.newEvent()
                .addEvent("shareSingleDetail")
                .addInfo("articleId", currentProduct.productId)
                .onClick();
        ShareContent shareContent = ShareContent.ofProduct(currentProduct.getProductId(), imageUrl, currentProduct.getTitle(),
                currentProduct.seller.sellerName, currentProduct.getTypeName());
        shareHelper.setShareContent(shareContent);
        shareHelper.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the pane is open scrolls the upper part to the top, closes the pane and
        // consumes the key. Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && slideState == SlideDetailsLayout.Status.OPEN) {
            scrollView.smoothScrollTo(0, 0);
            detailsLayout.smoothClose(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are acted on only when the user is now logged in. Each request code resumes its
        // action: 112 sets the bind-phone dialog's seller id, 113 opens chat, 1112 tells the
        // prompt about the login, and 111 opens an appointment dialog.
        if (UserSession.isLogin()) {

            switch (requestCode) {
                case 112:
                    if (detailProduct != null)
                        bindPhoneDialog.setInstanceAndId
                                (detailProduct.getUser().sellerId, bindPhoneDialog);
                    break;

                case 113:
                    if (detailProduct != null) {
                        ChatHelper.getInstance().startChat(this, detailProduct.getSeller().userId, detailProduct);
                    }
                    break;


                case 1112:
                    frontLetter.onLoginResult();
                    break;

                case 111:
                    if (detailProduct != null) {
                        // Products without platform activities get the plain appointment dialog;
                        // otherwise the activity variant is shown.
                        if (CommonUtils.isEmptyList(detailProduct.actives))
                            bottomView.showAppointDialog();
                        else
                            bottomView.showActivityAppointDialog();
                    }


                    break;


            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public String getPageName() {
        return "dressSingleDetail";
    }

}
