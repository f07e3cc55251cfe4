/*
 * Shows one seller's detail page as a list with a header and footer, plus buttons to follow, call,
 * message, share and order. The seller id comes from either a VIEW deep link or a string extra.
 * onCreate builds the views, and loadDetail then starts a network fetch whose raw JSON is cached
 * per seller. The action handlers return early until bindDetail has stored detailInfo. Follow
 * state stays in sync through EventBus FocusEvents, which this activity both posts and receives,
 * and scrolling fades in a white title bar as the header moves up.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.module.discovery.view.PlaceDetailHeaderView;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;

import unnamed.ThrottleClickListener;
import unnamed.ChannelSearchApi;
import unnamed.ChatNavigator;
import unnamed.EventTracker;
import unnamed.PlaceDetailFooterView;
import unnamed.LoadingView;
import unnamed.OrderManager;
import unnamed.PlaceDetailAdapter;
import unnamed.BehaviorTracker;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.Analytics;
import unnamed.PageJump;
import unnamed.JsonCache;
import unnamed.FollowManager;
import unnamed.Logger;
import unnamed.IdParser;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.CallDialog;
import unnamed.ThreadUtil;
import unnamed.ShareContent;
import unnamed.ShareDialog;

public class PlaceDetailActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, LoadingView {

    /**
     * Taken from the deep link or the launch extra. It is used as the cache key suffix, the fetch
     * argument and the order target.
     */
    private long sellerId;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.article_list)
    ListView mDetailList;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.iv_collect)
    TextView ivFocus;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.iv_share)
    View ivShare;
    @BindView(R.id.bg)
    View bg;
    private CallDialog phoneDialog;
    @BindView(R.id.rl_bottom_container)
    LinearLayout rlBottomContainer;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Scroll distance over which the title bar fades in; 0 means not yet computed (see onScroll).
     */
    private int headerHeight;

    private PlaceDetailInfo detailInfo;
    private PlaceDetailHeaderView headerView;
    private PlaceDetailFooterView footerView;
    private OrderManager orderManager;
    /**
     * The seller's account id, filled by bindDetail and used as the chat target.
     */
    private long userId;
    private ShareDialog shareDialog;

    public static void start(BaseFragmentActivity context, PageJump jump, long sellerId) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        // The seller id travels as a string because parseIntent reads it with Long.parseLong. The
        // jump object is also stamped with the id before being attached.
        intent.putExtra("intent_seller_id", sellerId + "");
        jump.sellerId = sellerId;
        intent.putExtra("intent_page_jump", jump);
        context.startActivity(intent);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Deep links carry the id as a sellerId query parameter. Otherwise the string extra must
        // be present and numeric, or Long.parseLong throws NumberFormatException.
        if("android.intent.action.VIEW".equals(intent.getAction())){
            Uri uri = intent.getData();
            if (uri != null) {
                sellerId = IdParser.parseId(CommonUtils.getQueryParam(uri,"sellerId"));
            }
        }else{
            sellerId = Long.parseLong(intent.getStringExtra("intent_seller_id"));
        }
    }

    @Override
    protected String getPageName() {
        return "placeDetail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, 0, false, rlTitleContainer);
        // Registered here and unregistered in onDestroy, so the onEvent handlers run only while
        // the activity is alive.
        EventBus.getDefault().register(this);
        // parseIntent must run before loadDetail, which keys both the cache and the request by
        // sellerId.
        parseIntent();
        initPage();
        initViews();
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    private void initViews() {
        orderManager = new OrderManager(this, this);
        // Inflated against the list so they get its layout params, but not attached to it.
        // addHeaderView and addFooterView attach them, and both run before setAdapter, which older
        // Android releases require.
        View headerView = CommonUtils.getInflater(this).inflate(R.layout.fragment_new_place_detail_header, mDetailList, false);
        View footerView = CommonUtils.getInflater(this).inflate(R.layout.fragment_new_place_detail_footer, mDetailList, false);
        this.headerView = new PlaceDetailHeaderView(headerView);
        this.footerView = new PlaceDetailFooterView(footerView);
        mDetailList.addHeaderView(headerView);
        mDetailList.addFooterView(footerView);
        PlaceDetailAdapter adapter = new PlaceDetailAdapter(this);
        mDetailList.setAdapter(adapter);

        // Share is throttled to once per 3 seconds. Like the other actions, it returns early until
        // detailInfo is loaded.
        ivShare.setOnClickListener(new ThrottleClickListener(this, 3000L) {
            @Override
            public void onThrottleClick(View v) {
                if(detailInfo == null){
                    return;
                }
                share();
            }
        });

        ivFocus.setOnClickListener(new ThrottleClickListener(this) {
            @Override
            public void onThrottleClick(View v) {
                if(detailInfo == null){
                    return;
                }
                // Passes the current isFocused so FollowManager knows which way to toggle;
                // currentState in the callback is the state after the change.
                FollowManager.getInstance().toggleFollow(PlaceDetailActivity.this, detailInfo.sellerId, 2, detailInfo.isFocused, new FollowManager.FollowCallback() {
                    @Override
                    public void onResult(boolean success, boolean currentState) {
                        if (success) {
                            if (currentState) {
                                ToastUtil.show("关注成功");
                                //行为数据上报
                                BehaviorTracker.getInstance().track(LoginUtil.isLogin() ? LoginUtil.getUserId() : -1L, 2, detailInfo.sellerId, 6, -1L);
                                BehaviorTracker.flush();
                                // This FocusEvent also reaches this activity's own onEvent, which
                                // writes isFocused back into detailInfo and refreshes the icon.
                                EventBus.getDefault().post(new FocusEvent(true, detailInfo.userId, true));
                                ivFocus.setSelected(true);
                                // The fan event is tracked only when the followed seller account
                                // is not the current user.
                                if (!LoginUtil.isCurrentUser(detailInfo.userId)) {
                                    EventTracker.trackEvent(String.valueOf(detailInfo.userId), "mhl_fans");
                                    Logger.e("==========", "=======IM通知" + detailInfo.userId + "被关注======");
                                }
                                // A second behavior record, keyed by the seller's first-level
                                // category. The earlier record used the fixed value 2, and -1 as
                                // the user id for a logged-out user.
                                BehaviorTracker.getInstance().track(LoginUtil.getUserId(), detailInfo.sellerCategoryFirstId, detailInfo.sellerId, 6, -1L);
                                BehaviorTracker.flush();
                            } else {
                                EventBus.getDefault().post(new FocusEvent(false, detailInfo.userId, true));
                                ToastUtil.show("取消关注成功");
                                ivFocus.setSelected(false);
                            }
                        } else {
                            ToastUtil.show("网络不给力，待会再试试吧～");
                        }
                    }
                });
            }
        });

        ivCall.setOnClickListener(new ThrottleClickListener(this, 2000L) {
            @Override
            public void onThrottleClick(View v) {
                if(detailInfo == null){
                    return;
                }
                //点击拨打电话
                Analytics.getInstance().addEvent("clickPhonePlace").addInfo("sellerId",detailInfo.sellerId).onClick();
                // Dials the mobile number when it passes CommonUtils.isMobile, otherwise the
                // landline.
                showCallDialog(CommonUtils.isMobile(detailInfo.phone) ? detailInfo.phone : detailInfo.landLineNumber);
            }
        });

        tvMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(detailInfo == null){
                            return;
                        }
                        Analytics.getInstance().addEvent("clickLetterPlace").addInfo("sellerId",detailInfo.sellerId).onClick();
                        // Messaging needs login. Logged-out users get the login screen without a
                        // result callback, so they must tap again afterwards.
                        if(!LoginUtil.isLogin()){
                            LoginActivity.start(PlaceDetailActivity.this);
                        }else {
                            ChatNavigator.getInstance().openChat(PlaceDetailActivity.this, userId);
                        }
                    }
                });

        // mutate gives this view its own drawable state, so zero alpha does not leak to other
        // views that share the background. The title text starts hidden, and onScroll fades both
        // in.
        rlTitleContainer.getBackground().mutate().setAlpha(0);
        tvTitle.setAlpha(0f);
        tvTitle.setVisibility(View.VISIBLE);

        //防止事件穿透
        rlTitleContainer.setOnClickListener(null);
        mDetailList.setOnScrollListener(this);
    }

    private void loadDetail() {
        showLoadingDialog("", true, true);
        // The cache read runs off the main thread. The fetch is then started from the main
        // handler, and it is skipped if the activity is already finishing.
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final PlaceDetailResponse cached = JsonCache.get("/app/api/seller/SellerAction_placeDetailInfoV1" + sellerId, PlaceDetailResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            fetchDetail(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * refresh decides whether the response is fully bound to header and footer, or only updates
     * follow state, title and call button.
     */
    private void fetchDetail(final boolean refresh) {
        ChannelSearchApi.getPlaceDetail(sellerId, new NetCallBack<PlaceDetailResponse>() {
            @Override
            public void onError(PlaceDetailResponse parsedResponse, String message, int code) {
                super.onError(parsedResponse, message, code);
                if (isFinishing()) return;
                dismissLoadingDialog();
                ToastUtil.show("网络异常");
            }

            @Override
            public void onPreLoaded(String response, PlaceDetailResponse parsedResponse) {
                super.onPreLoaded(response, parsedResponse);
                if (!CommonUtils.isEmpty(response)) {
                    JsonCache.put("/app/api/seller/SellerAction_placeDetailInfoV1" + sellerId, response);
                }
            }

            @Override
            public void onResponse(PlaceDetailResponse parsedResponse, String message, int code) {
                // Callbacks bail out when the activity is finishing, so no dialog or view of a
                // closing screen is touched.
                if (isFinishing()) return;
                dismissLoadingDialog();
                // A body without resp is dropped once the dialog is dismissed.
                if (parsedResponse == null || parsedResponse.resp == null) return;
                updateFocusAndPhone(parsedResponse.resp);
                if (refresh) {
                    bindDetail(parsedResponse.resp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                ToastUtil.show("网络异常");
            }
        });
    }

    private void bindDetail(PlaceDetailInfo detail) {
        if (detail == null) {
            return;
        }
        // Setting detailInfo enables the click handlers, which return early while it is null.
        detailInfo = detail;
        userId = detail.userId;
        getPageInfo().infoMap.put("nickName", detail.sellerName);
        getPageInfo().infoMap.put("sellerId", String.valueOf(sellerId));
        headerView.bind(detail);
        footerView.bind(detail);
        updateFocusAndPhone(detail);
        // Hides the bg cover once real content is bound.
        bg.setVisibility(View.GONE);
    }

    private void updateFocusAndPhone(PlaceDetailInfo detail) {
        // Only 0 and 1 change the follow icon; any other value leaves it as it is.
        if (detail.isFocused == 0) {
            ivFocus.setSelected(false);
        } else if (detail.isFocused == 1) {
            ivFocus.setSelected(true);
        }
        if (!CommonUtils.isEmpty(detail.sellerName)) {
            tvTitle.setText(detail.sellerName);
        }
        // The call button is enabled if either the mobile or the landline number is non-empty;
        // otherwise it gets the gray icon and stops taking clicks.
        if (detail.phone != null && !CommonUtils.isEmpty(detail.phone)) {
            showEnabledPhone();
        } else if (detail.landLineNumber != null && !CommonUtils.isEmpty(detail.landLineNumber)) {
            showEnabledPhone();
        } else {
            showDisabledPhone();
        }
    }

    private void showDisabledPhone() {
        Drawable top = getResources().getDrawable(R.drawable.phone_gray);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        ivCall.setCompoundDrawables(null, top, null, null);
        ivCall.setClickable(false);
    }

    private void showEnabledPhone() {
        Drawable top = getResources().getDrawable(R.drawable.phone);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        ivCall.setCompoundDrawables(null, top, null, null);
        ivCall.setClickable(true);
    }

    private void share() {
        // The dialog is created once and reused, but its content is rebuilt from detailInfo on
        // every share.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        if(detailInfo == null){
            return;
        }
        Analytics.getInstance().addEvent("clickSharePlace").addInfo("sellerId",detailInfo.sellerId).onClick();
        ShareContent shareContent = ShareContent.create(detailInfo.sellerId, detailInfo.coverImg, detailInfo.sellerName,
                detailInfo.sellerCategorySecondName, detailInfo.desc);
        shareDialog.setContent(shareContent);
        shareDialog.show();
    }

    private void showCallDialog(final String callNumber) {
        // The dialog and its listener are built on the first call only, so later confirmations
        // dial the number captured at that first call.
        if (phoneDialog == null) {
            phoneDialog = new CallDialog(this, callNumber);
            phoneDialog.setOnConfirmListener((which, dialog) -> {
                if (which == 0) {
                    // Option 0 strips dashes and opens the dialer; ACTION_DIAL prefills the number
                    // without placing the call.
                    Uri telUri = Uri.parse("tel:" + callNumber.replaceAll("-", ""));
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, telUri);
                    startActivity(intentPhone);
                }
                // Exceptions from dismiss and show are caught and ignored.
                try {
                    phoneDialog.dismiss();
                } catch (Exception e) {
                }
            });
        }
        try {
            phoneDialog.show();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.order_layout, R.id.iv_go_back})
    void onTitleClick(View sender) {
        switch (sender.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.order_layout:
                if (LoginUtil.isLogin()) {
                    placeOrder();
                } else {
                    // Ordering needs login; the login result comes back through onActivityResult.
                    LoginActivity.startForResult(this, 111);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerView != null) {
            headerView.release();
        }
        if (footerView != null) {
            footerView.release();
        }
    }

    private void placeOrder() {
        if (detailInfo == null) {
            return;
        }
        // Passes type 2, sellerId twice, the user's phone, the seller name or an empty string, and
        // the first-level category. OrderManager reports progress through this activity's
        // LoadingView methods.
        orderManager.createOrder(2,
                sellerId, sellerId, LoginUtil.getPhone(),
                detailInfo.sellerName == null ? "" : detailInfo.sellerName, detailInfo.sellerCategoryFirstId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The fade distance is computed once: 9/16 of the screen height minus the status bar and a
        // 55dp title. On a 1920px screen with a 72px status bar and 55dp = 165px, that is 1080 -
        // 72 - 165 = 843px.
        if (headerHeight == 0) {
            headerHeight = CommonUtils.getScreenHeight(this) * 9 / 16 - StatusBarHelper.getStatusBarHeight() - CommonUtils.dpToPx(55.0F);
        }
        int top = headerView.getView().getTop();
        // A header top of 0 means the list rests at its start, so the bar is fully transparent.
        if (top == 0) {
            rlTitleContainer.setBackgroundColor(0x00000000);
            tvTitle.setAlpha(0f);
            StatusBarHelper.setStatusBar(this, 0x00000000, true, rlTitleContainer);
        } else {
            // Alpha grows with how far the header has moved up, capped at 1. A top of -421 with
            // headerHeight 843 gives about 0.5, an ARGB alpha of 127 on white.
            float alpha = (float) Math.abs(top) / (float) headerHeight;
            if (alpha > 1) alpha = 1f;
            int statusBarColor = Color.argb((int) (alpha * 255), 255, 255, 255);
            rlTitleContainer.setBackgroundColor(statusBarColor);
            tvTitle.setAlpha(alpha);
            StatusBarHelper.setStatusBar(this, statusBarColor, true, rlTitleContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result places the order once the user is logged in, which covers the login
        // started with request 111; placeOrder itself still waits for detailInfo.
        if (LoginUtil.isLogin()) {
            placeOrder();
        }
    }

    public void onEvent(String event) {
    }

    /**
     * Receives follow changes from this screen and others, writes them into detailInfo and
     * re-renders icon, title and call button. Events are ignored until the detail has loaded.
     */
    public void onEvent(FocusEvent event) {
        if(event != null && detailInfo != null){
            if(event.isFocus()){
                detailInfo.isFocused = 1;
            }else {
                detailInfo.isFocused = 0;
            }
            updateFocusAndPhone(detailInfo);
        }
    }

    /**
     * These LoadingView methods supply the dialog and toast output for OrderManager, which was
     * built with this activity.
     */
    @Override
    public void showLoading() {
        showLoadingDialog("",false, true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

}
