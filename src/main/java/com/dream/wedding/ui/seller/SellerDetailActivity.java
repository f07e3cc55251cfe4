/*
 * Shows one seller's detail page: a list whose header holds the seller's data, a title bar that
 * fades in as the list scrolls, and bottom buttons to call, message, book or follow. The seller id
 * comes from a view-action URI or an intent extra. loadData then shows any cached response at once
 * and also fetches fresh data, and bindSellerDetail fills the header, title and buttons and sets
 * the seller field that the actions read. Actions that need a login start LoginActivity for a
 * result, and onActivityResult repeats them by request code once the user is logged in. Follow
 * state is kept in step through FocusEvent on EventBus, and calling goes through a dialog plus a
 * CALL_PHONE permission request.
 */
package com.dream.wedding.ui.seller;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.SellerDetailEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;
import com.dream.wedding.ui.seller.view.SellerDetailHeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.ChannelSearchApi;
import unnamed.ChatNavigator;
import unnamed.EventTracker;
import unnamed.FollowManager;
import unnamed.LoadingView;
import unnamed.OrderManager;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.Analytics;
import unnamed.PageRecord;
import unnamed.AppConfigManager;
import unnamed.JsonCache;
import unnamed.SellerDetailAdapter;
import unnamed.Logger;
import unnamed.IdParser;
import unnamed.PermissionHelper;
import unnamed.SameLikePresenter;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.CallDialog;
import unnamed.ThreadUtil;
import unnamed.ShareContent;
import unnamed.ShareDialog;

/**
 * 商家详情页
 */
public class SellerDetailActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, LoadingView, PermissionHelper.Callback {

    public final static int REQUEST_PAGE_LIST = 1;
    public final static int REQUEST_PAGE_DETAIL = 2;

    public static final int REQUEST_PAGE_OTHER = 3;

    /**
     * Request code for the login started by openMessage; when it comes back logged in,
     * onActivityResult opens the chat.
     */
    public static final int REQUEST_CODE_ORDER = 12;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_focus)
    TextView tvTitleFocus;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.seller_detail_list)
    ListView sellerDetailList;
    @BindView(R.id.tv_phone_btn)
    TextView tvPhoneBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.loading_bg)
    View loadingBg;
    /**
     * Set by parseIntent and left at 0 if neither the URI nor the extra supplies an id. It is used
     * for the cache key, the detail request and follow changes.
     */
    private long sellerId;
    /**
     * Null until bindSellerDetail runs, from the cache or the network, which is why the click
     * handlers check it before use.
     */
    private SellerDetail seller;
    private PermissionHelper permissionHelper;
    private ShareDialog shareHelper;
    private CallDialog callDialog;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque; it is computed on
     * the first onScroll and reused afterwards.
     */
    private int headerHeight;
    private SellerDetailHeaderView headerView;
    private OrderManager orderHelper;

    private final int pageType;
    @BindView(R.id.tv_order_btn)
    TextView tvOrderBtn;
    @BindView(R.id.tv_msg_btn)
    TextView tvMsgBtn;

    public SellerDetailActivity() {
        this.pageType = 0;
    }

    /**
     * 跳转到商家详情页
     */
    public static void start(Context context, PageRecord record, long sellerId) {
        start(context, record, sellerId, 0);
    }

    /**
     * 跳转到商家详情页
     */
    public static void launch(Context context, PageRecord record, long sellerId) {
        start(context, record, sellerId, 0);
    }

    /**
     * 跳转到商家详情页
     */
    public static void start(Context context, PageRecord record, long sellerId, int scanIndex) {
        // The seller id is written both as an extra and into the caller's record before that
        // object is put into the intent.
        Intent intent = new Intent(context, SellerDetailActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        record.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("intent_scan_index", scanIndex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that sellerId is already set when setup and loading start.
        parseIntent();
        super.onCreate(savedInstanceState);
        bindViews();
        // Paired with unregister in onDestroy; while registered, onEvent receives each FocusEvent.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, rlTitleContainer);

        orderHelper = new OrderManager(this, this);
        initPermission();
        initList();
        loadData();
    }

    private void initPermission() {
        permissionHelper = PermissionHelper.with(this);
        permissionHelper.setCallback((PermissionHelper.Callback) this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A view action carries the id as the seller_id query parameter; any other intent uses
            // the intent_seller_id extra, which defaults to 0.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String sid = CommonUtils.getQueryParameter(uri, "seller_id");
                    if (sid != null) {
                        sellerId = IdParser.parseLong(sid);
                    }
                }

            } else {
                sellerId = intent.getLongExtra("intent_seller_id", 0L);
            }
        }
    }

    private void initList() {
        View headerView = CommonUtils.getInflater(this).inflate(R.layout.fragment_new_seller_detail_header, sellerDetailList, false);

        this.headerView = new SellerDetailHeaderView(headerView);
        sellerDetailList.addHeaderView(headerView);
        SellerDetailAdapter adapter = new SellerDetailAdapter(this);
        sellerDetailList.setAdapter(adapter);
        sellerDetailList.setOnScrollListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {

        showProgress("", true, true);

        // 加载缓存数据
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final SellerDetailResponse response = JsonCache.read(
                        "/app/api/seller/SellerAction_businessHeaderInfo" + sellerId, SellerDetailResponse.class);

                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a cached response the page is bound at once and the network request
                        // only refreshes the follow state. Without one, the request is made with
                        // refresh set, so its response binds the whole page.
                        if (response != null && response.resp != null) {
                            bindSellerDetail(response.resp);
                            loadSellerDetail(false);
                        } else {
                            loadSellerDetail(true);
                        }
                    }
                });
            }
        });
    }

    public void loadSellerDetail(final boolean refresh) {
        if (refresh) {
            showProgress("", false, true);
        }
        ChannelSearchApi.getSellerDetail(sellerId, new NetCallBack<SellerDetailResponse>(context) {
            @Override
            public void onError(SellerDetailResponse response, String msg, int code) {
                handleError(response, msg, code);
            }

            @Override
            public void onPreLoaded(String rawData, SellerDetailResponse response) {
                // The raw JSON of each response is saved under the same key that loadData reads,
                // so the next visit can show it before the network answers.
                cachePreLoaded(rawData, response);
            }

            @Override
            public void onResponse(SellerDetailResponse response, String msg, int code) {
                handleResponse(response, msg, code);
            }

            /**
             * 缓存商家详情返回的数据
             */
            public void cachePreLoaded(String rawData, SellerDetailResponse response) {
                super.onPreLoaded(rawData, response);
                JsonCache.save("/app/api/seller/SellerAction_businessHeaderInfo" + sellerId, rawData);
            }


            @Override
            public void onFailure(Throwable t) {
                if (isFinishing()) return;
                hideProgress();
                ToastUtil.show("加载失败");
            }

            /**
             * 处理请求错误
             */
            public void handleError(SellerDetailResponse response, String msg, int code) {
                super.onError(response, msg, code);
                hideProgress();
            }

            /**
             * 请求成功处理
             */
            public void handleResponse(SellerDetailResponse response, String msg, int code) {
                if (isFinishing()) return;
                // The follow button is shown unless the seller already bound is the logged-in
                // user; with no seller bound yet, it is shown.
                if (seller == null || seller.userId != LoginUtil.getUserId()) {
                    tvTitleFocus.setVisibility(View.VISIBLE);
                }

                if (response != null && response.resp != null) {
                    if (refresh) {
                        bindSellerDetail(response.resp);
                    } else {
                        // The cached seller stays on screen; only its isFocused is overwritten
                        // from the fresh response before the button is redrawn. seller is set here
                        // because bindSellerDetail ran on the cached data first.
                        updateFocusButton(seller.isFocused = response.resp.isFocused);
                    }
                }
            }
        });
    }

    /**
     * 绑定数据到界面
     */
    private void bindSellerDetail(@NonNull final SellerDetail sellerDetail) {

        // Given null, it returns without touching any view.
        if (sellerDetail == null) {
            return;
        }

        hideProgress();
        // The loading background covers the page until the first bind; it is hidden once here and
        // the status bar is reset with it.
        if (loadingBg.getVisibility() == View.VISIBLE) {
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, rlTitleContainer);
            loadingBg.setVisibility(View.GONE);
        }

        // Each time this method runs, other subscribers receive the newly bound seller.
        EventBus.getDefault().post(new SellerDetailEvent(sellerDetail));

        headerView.bindData(sellerDetail);

        this.seller = sellerDetail;
        loadSameLike(sellerDetail);

        // 自己查看自己隐藏预约
        if (sellerDetail.userId == LoginUtil.getUserId()) {
            bottomLayout.setVisibility(View.GONE);
            tvTitleFocus.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            tvTitleFocus.setVisibility(View.VISIBLE);
            updateFocusButton(sellerDetail.isFocused);
        }

        AppConfigResponse.AppConfigBean appConfigBean = AppConfigManager.getConfig();

        // The booking label comes from the app config, parsed as a map from first-level category
        // id to label text. If the map has a non-empty entry for this seller's
        // sellerCategoryFirstId, that text is used, otherwise "预约商家". With no config, the label
        // keeps its layout text.
        if (appConfigBean != null && appConfigBean.sellerAppointDescList != null) {
            HashMap<Integer, String> appointmentInfoBean = JSON.parseObject(appConfigBean.sellerAppointDescList.toJSONString(),
                    new TypeReference<HashMap<Integer, String>>() {
                    });
            if (!CommonUtils.isTextEmpty(appointmentInfoBean.get(sellerDetail.sellerCategoryFirstId))) {
                tvOrderBtn.setText(appointmentInfoBean.get(sellerDetail.sellerCategoryFirstId));
            } else {
                tvOrderBtn.setText("预约商家");
            }
        }

        // The phone button is active when either the mobile or the landline number is non-empty,
        // and grey and unclickable only when both are empty.
        if (sellerDetail.phone == null || CommonUtils.isTextEmpty(sellerDetail.phone)) { // 手机号为空
            if (sellerDetail.landLineNumber == null || CommonUtils.isTextEmpty(sellerDetail.landLineNumber)) { // 固话为空
                showNoPhone();
            } else {// 固话不为空
                showPhone();
            }
        } else { // 手机号不空
            showPhone();
        }

        if (!CommonUtils.isTextEmpty(sellerDetail.sellerName)) {
            tvTitle.setText(sellerDetail.sellerName);
        }

    }

    /**
     * 同类商家: shown at the end of the header when the server has any.
     */
    private void loadSameLike(final SellerDetail sellerDetail) {
        new SameLikePresenter(this, new SameLikePresenter.SameLikeCallback() {
            @Override
            public void onLoaded(SameLikeResponse.SameLikeBean sameLikeBean) {
                // The similar sellers are appended to the header; onEmpty leaves the header
                // unchanged.
                headerView.bindLikeSeller(sameLikeBean, sellerDetail.sellerId, sellerDetail.sellerCategoryFirstId);
            }

            @Override
            public void onEmpty() {
            }
        }).loadSameLike(sellerDetail.sellerId);
    }

    /**
     * 无电话号码的展示
     */
    private void showNoPhone() {
        // 图片
        Drawable drawable = getResources().getDrawable(R.drawable.phone_gray);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPhoneBtn.setCompoundDrawables(null, drawable, null, null);
        tvPhoneBtn.setClickable(false);
    }

    /**
     * 有电话号码时界面展示
     */
    private void showPhone() {
        // 图片
        Drawable drawable = getResources().getDrawable(R.drawable.phone);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPhoneBtn.setCompoundDrawables(null, drawable, null, null);
        tvPhoneBtn.setClickable(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that parseIntent reads the new intent; only sellerId is updated
        // here.
        setIntent(intent);
        parseIntent();
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to the helper, which answers through onPermissionGranted or
        // onPermissionDenied.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionGranted(String permission) {
        // Reached after CALL_PHONE was requested from the call dialog; it dials the number of the
        // current seller.
        dialPhone();
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastUtil.showShort("缺少权限，无法直接呼叫商家");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 如果已经登录了
        if (LoginUtil.isLoggedIn()) {

            switch (requestCode) {
                case 0:
                    makeAppointment();
                    break;

                // 关注
                case 110:
                    toggleFocus();
                    break;

                case 111:
                    makeAppointment();
                    break;

                case REQUEST_CODE_ORDER:
                    if (LoginUtil.isLoggedIn()) {
                        ChatNavigator.getInstance().openChat(this, seller.userId);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_go_back, R.id.tv_phone_btn, R.id.tv_order_btn, R.id.tv_msg_btn,
            R.id.iv_share, R.id.tv_title_focus, R.id.tv_comment_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_phone:
            case R.id.tv_phone_btn:
                // The click is only logged when a seller is bound; callSeller itself handles a
                // missing seller with a toast.
                if (seller != null) {
                    Analytics.getInstance().addEvent("clickPhoneSeller").addInfo("sellerId", seller.sellerId).onClick();
                }
                callSeller();
                break;
            case R.id.tv_order_btn:
                makeAppointment();
                break;
            case R.id.tv_msg_btn:
                if (seller == null) break;
                Analytics.getInstance().addEvent("clickLetterSeller").addInfo("sellerId", seller.sellerId).onClick();
                openMessage();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_title_focus:
                if (seller == null) break;
                toggleFocus();
                break;
            case R.id.tv_comment_btn:
                if (seller == null) break;
                EvaluateListActivity.launch(this, getToPage(), seller, null);
                break;
            default:
                break;
        }
    }

    /**
     * 打开聊天界面
     */
    private void openMessage() {
        if (LoginUtil.isLoggedIn()) {
            ChatNavigator.getInstance().openChat(this, seller.userId);
        } else {
            // Login first; the chat is opened from onActivityResult with REQUEST_CODE_ORDER.
            LoginActivity.startForResult(this, REQUEST_CODE_ORDER);
        }
    }

    /**
     * 分享
     */
    private void share() {

        // The share dialog is created on first use and reused, even if this call then returns
        // because no seller is bound yet.
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this);
        }

        if (seller == null) return;
        Analytics.getInstance().addEvent("clickShareSeller").addInfo("sellerId", seller.sellerId).onClick();
        ShareContent content = ShareContent.forSeller(
                seller.sellerId, seller.headImage, seller.sellerName,
                seller.sellerCategoryFirstName, seller.desc);

        shareHelper.setShareContent(content);

        shareHelper.display();
    }

    /**
     * 拨打电话
     */
    public void callSeller() {

        // At least one of the mobile and landline numbers must be non-empty to continue.
        if (seller == null || (CommonUtils.isTextEmpty(seller.phone) && CommonUtils.isTextEmpty(seller.landLineNumber))) {
            ToastUtil.showShort("电话号码无效");
            return;
        }

        // The dialog is built once, with the number available at that moment, preferring the
        // mobile number over the landline; later calls reuse it.
        if (callDialog == null) {
            callDialog = new CallDialog(this, CommonUtils.isTextNotEmpty(seller.phone) ? seller.phone : seller.landLineNumber);
            callDialog.setListener(new CallDialog.Listener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onItemClick(int where, Dialog dialog) {
                    // Item 0 dials directly when CALL_PHONE is already granted; otherwise it
                    // requests the permission and dialing continues in onPermissionGranted. Every
                    // item click closes the dialog.
                    if (where == 0) {
                        if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                            dialPhone();

                        } else {
                            permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                        }
                    }
                    try {
                        callDialog.dismiss();
                    } catch (Exception e) {
                        Logger.e("=Exception=", e.getMessage());
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    callDialog.dismiss();
                }
            });
        }

        try {
            callDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // Checked again here because onPermissionGranted also leads here, and ACTION_CALL without
        // this permission throws a SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The mobile number is preferred; dashes are stripped before it goes into the tel: URI,
        // e.g. "12-34" becomes "1234".
        String tel = CommonUtils.isTextNotEmpty(seller.phone) ? seller.phone.replaceAll("-", "") : seller.landLineNumber.replaceAll("-", "");

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * 关注/取消关注
     */
    private void toggleFocus() {
        if (LoginUtil.isLoggedIn()) {
            // The follow state changes only on success. It then updates seller.isFocused and the
            // button, shows a toast and posts a FocusEvent, which this activity also receives
            // through onEvent.
            FollowManager.getInstance().changeFollow(this, sellerId, 2, seller.isFocused, new FollowManager.FollowCallback() {
                @Override
                public void onResult(boolean success, boolean isFocused) {
                    if (success) {
                        if (isFocused) {

                            EventBus.getDefault().post(new FocusEvent(true, seller.userId, true));

                            seller.isFocused = 1;
                            updateFocusButton(1);
                            ToastUtil.showShort("关注成功");
                            // Following also sends a notice to the followed user, unless that user
                            // is the current user.
                            if (!LoginUtil.isCurrentUser(seller.userId)) {
                                EventTracker.sendNotice(String.valueOf(seller.userId), "mhl_fans");
                                Logger.e("==========", "=======通知" + seller.userId + "被关注======");
                            }
                        } else {
                            EventBus.getDefault().post(new FocusEvent(false, seller.userId, true));

                            ToastUtil.showShort("取消关注成功");
                            seller.isFocused = 0;
                            updateFocusButton(0);
                        }
                    }
                }
            });

        } else {

            // Request code 110 makes onActivityResult call toggleFocus again after login.
            LoginActivity.startForResult(this, 110);

        }
    }

    /**
     * 关注 按钮点击状态改变
     */
    private void updateFocusButton(int isFocused) {
        // 0 means not followed; any other value shows the followed style.
        if (isFocused == 0) {
            tvTitleFocus.setText("+ 关注");
            tvTitleFocus.setBackgroundResource(R.drawable.bg_toppic_follow);
            tvTitleFocus.setTextColor(getResources().getColor(R.color.color_ED3943));
        } else {
            tvTitleFocus.setText("已关注");
            tvTitleFocus.setBackgroundResource(R.drawable.bg_user_ffollow);
            tvTitleFocus.setTextColor(getResources().getColor(R.color.b3));
        }
    }

    /**
     * 预约商家
     */
    private void makeAppointment() {

        if (!LoginUtil.isLoggedIn()) {
            // Request code 111 makes onActivityResult call makeAppointment again after login.
            LoginActivity.startForResult(this, 111);
            return;
        }
        if (seller == null) return;

        orderHelper.requestAppointment(1,
                seller.sellerId,
                seller.sellerId,
                LoginUtil.getUserPhone(),
                seller == null ? "" : seller.sellerName, seller.sellerCategoryFirstId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 这里不需要实现
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (headerHeight == 0) {
            // Worked example: a 1080 px wide screen gives 1080 * 9 / 16 = 607; subtracting a 72 px
            // status bar and 55dp as 165 px at 3x density leaves 370.
            headerHeight = CommonUtils.getScreenWidth(this) * 9 / 16 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55.0F);
        }

        // 上部距离
        int top = headerView.getRootView().getTop();

        // A top of 0 means the header is fully in view, so the bar is fully transparent and the
        // title hidden.
        if (top == 0) {
            rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);
            tvTitle.setAlpha(0);
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, rlTitleContainer);
        } else {
            // Example: a top of -185 with headerHeight 370 gives a rate of 0.5 and an alpha of
            // 127, a half-opaque white bar. Scrolling past 370 clamps the rate to 1, giving an
            // alpha of 255.
            float rate = Math.abs(top) / (float) headerHeight;
            rate = rate > 1 ? 1 : rate;
            int alpha = (int) (255 * rate);
            int color = Color.argb(alpha, 255, 255, 255);
            rlTitleContainer.setBackgroundColor(color);
            tvTitle.setAlpha(rate);
            StatusBarHelper.setStatusBarColor(this, color, true, rlTitleContainer);
        }
    }

    /**
     * A FocusEvent for this seller updates this page.
     */
    public void onEvent(FocusEvent event) {

        // Only events for the user id of the bound seller apply; before any seller is bound,
        // events are ignored.
        if (event != null && seller != null && event.getId() == seller.userId) {

            if (event.isFocus()) {
                seller.isFocused = 1;
                updateFocusButton(1);

            } else {
                seller.isFocused = 0;
                updateFocusButton(0);


            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_detail_page;
    }

    @Override
    protected String getPageName() {
        return "sellerDetail";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The LoadingView callbacks map to this activity's progress indicator and short toasts.
     */
    @Override
    public void showLoading() {
        showProgress("", false, true);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    public void showWarning(String warning) {
        ToastUtil.showShort(warning);
    }

    @Override
    public void showInfo(String info) {
        ToastUtil.showShort(info);
    }

}
