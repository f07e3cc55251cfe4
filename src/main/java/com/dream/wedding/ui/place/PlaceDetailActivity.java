/*
 * Shows a venue (seller) detail screen. The seller id comes from the sellerId query parameter of a
 * VIEW deep link, or from the string extra that start writes, and onCreate uses it to fetch the
 * detail while a loading mask covers the list. A successful response is cached in DataCache and
 * passed to showDetail, which fills the list header, sets the follow button and title, and only
 * then creates the same-like and appointment presenters. Until detailInfo is set, share and follow
 * do nothing, and call and appointment only send a logged-out user to login. Follow changes go
 * through FocusManager, come back as a FocusEvent on the EventBus and are applied by onEvent,
 * while scrolling fades the title bar from transparent to white.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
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
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.module.discovery.view.PlaceDetailHeaderView;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.ApiClient;
import unnamed.EventTracker;
import unnamed.ArticleListAdapter;
import unnamed.RequestParams;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.DataCache;
import unnamed.FocusManager;
import unnamed.Logger;
import unnamed.IdParser;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.BindPhoneDialog;
import unnamed.ThreadPoolHelper;
import unnamed.AppointView;
import unnamed.AppointPresenter;
import unnamed.SameLikePresenter;
import unnamed.ToastUtil;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.DebouncedClickListener;

/**
 * Implements OnScrollListener for the title fade and AppointView so AppointPresenter can report
 * loading and messages back to this screen.
 */
@NBSInstrumented
public class PlaceDetailActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener,
        AppointView {

    public NBSTraceUnit traceUnit;

    /**
     * Covers the screen until showDetail hides it; the error callbacks only dismiss the loading
     * dialog, so the mask stays after a failed fetch.
     */
    @BindView(R.id.bg)
    View loadingMask;

    @BindView(R.id.article_list)
    ListView mDetailList;

    /**
     * Wraps the inflated list header: created in initViews, filled by showDetail, and its view's
     * top offset drives the title fade in onScroll.
     */
    private PlaceDetailHeaderView headerView;
    /**
     * Fetched again in every onResume; the call button and request code 112 use it.
     */
    private BindPhoneDialog bindPhoneDialog;
    private ShareDialog shareDialog;
    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque; 0 means it has not
     * been computed, so onScroll computes it on its first call.
     */
    private int scrollThreshold;
    /**
     * Null until showDetail runs; the click handlers, order, share and onEvent check it before
     * use.
     */
    private PlaceDetailInfo detailInfo;
    /**
     * Set by initPageInfo and used as the key for the request, the cache and the page records.
     */
    private long sellerId;
    /**
     * Created in initPresenters, so it stays null until a detail has been shown and order returns
     * early until then.
     */
    private AppointPresenter orderHelper;
    private SameLikePresenter sameLikeLoader;

    /**
     * 标题
     */
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @BindView(R.id.rl_bottom_container)
    LinearLayout rlBottomContainer;

    /**
     * 关注
     */
    @BindView(R.id.iv_collect)
    TextView ivFocus;

    /**
     * 打电话
     */
    @BindView(R.id.iv_call)
    TextView ivCall;

    /**
     * 分享
     */
    @BindView(R.id.iv_share)
    View ivShare;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Opens the screen for a seller. The id travels as a decimal string (42 becomes "42"), which
     * initPageInfo parses back with Long.parseLong; the same id is added to the caller's page
     * record before it is attached as intent_page_jump.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record, long placeId) {
        Intent intent = new Intent(activity, PlaceDetailActivity.class);
        intent.putExtra("intent_seller_id", placeId + "");
        record.infoMap.put("sellerId", placeId);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    /**
     * A VIEW intent takes the sellerId query parameter of its data URI through IdParser.toLong,
     * and one without data leaves sellerId at 0; any other intent must carry intent_seller_id, or
     * Long.parseLong throws. A non-empty url extra replaces intent_page_jump with a new record
     * named after that url, and setIntent makes later getIntent calls see it.
     */
    private void initPageInfo() {
        Intent intent = getIntent();
        if (intent.getAction() == Intent.ACTION_VIEW) {
            Uri data = intent.getData();
            if (data != null) {
                String id = CommonUtils.getQueryParameter(data, "sellerId");
                sellerId = IdParser.toLong(id);
            }
        } else {
            sellerId = Long.parseLong(intent.getStringExtra("intent_seller_id"));
        }
        String url = intent.getStringExtra("url");
        if (!CommonUtils.isEmpty(url)) {
            PageRecord record = new PageRecord();
            record.pageName = url;
            record.infoMap.put("sellerId", sellerId);
            intent.putExtra("intent_page_jump", record);
            setIntent(intent);
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Set here so it exists before any click can reach the call button.
        bindPhoneDialog = BindPhoneDialog.getInstance(this);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs first so sellerId is known before initViews and loadDetail use it.
        initPageInfo();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, 0, false, rlTitleContainer);
        // Delivers FocusEvent posts to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        disableTouch();
        initViews();
        loadDetail();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    @Override
    public String getPageName() {
        return "placeDetail";
    }

    /**
     * 加载同款店铺并创建预约
     */
    private void initPresenters() {
        // Called from showDetail just before detailInfo is assigned; onLoaded reads
        // detailInfo.sellerCategorySecondId from the field when the callback runs. An empty result
        // leaves the header unchanged.
        sameLikeLoader = new SameLikePresenter(this, new SameLikePresenter.SameLikeCallback() {

            @Override
            public void onLoaded(SameLikeResponse.SameLikeBean sameLikeBean) {
                headerView.setSameLike(sameLikeBean, sellerId, detailInfo.sellerCategorySecondId);
            }

            @Override
            public void onEmpty() {

            }
        });
        sameLikeLoader.loadSameLike(sellerId);
        // Gives order its presenter; this activity is the AppointView that receives its loading
        // and message callbacks.
        orderHelper = new AppointPresenter(PlaceDetailActivity.this, this);
    }

    private void initViews() {
        // Inflated against the list so it gets list layout params, but not attached (false),
        // because addHeaderView attaches it.
        View view = CommonUtils.getInflater(this).inflate(
                R.layout.fragment_place_detail_header, mDetailList, false);
        headerView = new PlaceDetailHeaderView(view);
        mDetailList.addHeaderView(view);
        ArticleListAdapter adapter = new ArticleListAdapter(this);
        mDetailList.setAdapter(adapter);
        // 绑定分享按钮
        ivShare.setOnClickListener(new DebouncedClickListener(this, 3000) {
            @Override
            public void onSingleClick(View view) {
                if (detailInfo == null) {
                    return;
                }
                share();
            }
        });
        // 绑定关注按钮
        ivFocus.setOnClickListener(new DebouncedClickListener(this) {
            @Override
            public void onSingleClick(View v) {
                // Nothing happens before the detail has loaded.
                if (detailInfo == null) {
                    return;
                }
                // The click is reported before the toggle, so it is sent whether or not the follow
                // change later succeeds.
                EventReporter.newEvent().addEvent("clickFollowPlace")
                        .addInfo("sellerId", detailInfo.sellerId).onClick();
                PlaceDetailActivity.this.toggleFocus();
            }
        });

        // 绑定打电话按钮
        ivCall.setOnClickListener(new DebouncedClickListener(this, 2000) {
            @Override
            public void onSingleClick(View v) {
                // A logged-out user goes to login with code 112, and onActivityResult opens the
                // phone dialog after a successful login; a logged-in tap before the detail loads
                // does nothing.
                if (UserSession.isLogin()) {
                    if (detailInfo != null) {
                        EventReporter.newEvent().addEvent("clickPhonePlace")
                                .addInfo("sellerId", detailInfo.sellerId).onClick();
                        bindPhoneDialog.setInstanceAndId(detailInfo.sellerId, bindPhoneDialog);
                    }
                } else {
                    LoginActivity.start(PlaceDetailActivity.this, 112);
                }
            }
        });

        // mutate gives this view its own drawable state, so setting alpha 0 does not change other
        // views that share the background; the bar starts transparent and onScroll fades it in.
        rlTitleContainer.getBackground().mutate().setAlpha(0);
        // The title is hidden by alpha rather than visibility, so onScroll can fade it in by alpha
        // alone.
        tvTitle.setAlpha(0f);
        tvTitle.setVisibility(View.VISIBLE);
        rlTitleContainer.setOnClickListener(null);
        mDetailList.setOnScrollListener(this);
    }


    /**
     * Asks FocusManager to flip the follow state, passing the current isFocused value and type 2.
     * The callback never writes detailInfo.isFocused itself; onEvent does that when the FocusEvent
     * posted here comes back on the bus. On failure only a toast is shown and the button keeps its
     * state.
     */
    private void toggleFocus() {
        if (detailInfo == null) {
            return;
        }
        FocusManager.getInstance().changeFocus(this, detailInfo.sellerId,
                2,
                detailInfo.isFocused, new FocusManager.FocusCallback() {
                    @Override
                    public void onResult(boolean success, boolean isFocused) {
                        if (success) {
                            if (isFocused) {
                                ToastUtil.show("关注成功");
                                // Follow record with the user id, or -1 when logged out, submitted
                                // right away.
                                RequestParams.getInstance().addRecord(
                                        UserSession.isLogin() ? UserSession.getUserId() : -1L,
                                        2,
                                        detailInfo.sellerId, 6, -1L);
                                RequestParams.submitParams();

                                EventBus.getDefault().post(
                                        new FocusEvent(true, detailInfo.userId, true));
                                ivFocus.setSelected(true);
                                // Tracking runs only when the venue's owner is not the current
                                // user.
                                if (!UserSession
                                        .isCurrentUser(detailInfo.userId)) {
                                    EventTracker.track(
                                            String.valueOf(detailInfo.userId),
                                            "mhl_fans");
                                    Logger.e("==========",
                                            "=======IM通知" + detailInfo.userId + "被关注======");

                                }

                                // 关注打点
                                RequestParams.getInstance().addRecord(
                                        UserSession.getUserId(),
                                        detailInfo.sellerCategoryFirstId,
                                        detailInfo.sellerId,
                                        6,
                                        -1L);
                                RequestParams.submitParams();
                            } else {
                                EventBus.getDefault().post(
                                        new FocusEvent(false, detailInfo.userId, true));
                                ToastUtil.show("取消关注成功");
                                ivFocus.setSelected(false);
                            }
                        } else {
                            ToastUtil.show("网络不给力，待会再试试吧～");
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog and reads the cached response on a pool thread under the path plus
     * sellerId (42 gives "/app/api/seller/SellerAction_placeDetailInfoV142"). It then goes back to
     * the main thread to start the network fetch, unless the activity is finishing.
     */
    private void loadDetail() {
        showLoadingWithMessage("", true, true);
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                final PlaceDetailResponse cache = DataCache.get("/app/api/seller/SellerAction_placeDetailInfoV1"
                        + sellerId, PlaceDetailResponse.class);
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
     * Requests the detail for sellerId, tagged with buildRequestTag(sellerId). Each callback
     * checks isFinishing before touching views. With updateUi false only the follow state and
     * title would be refreshed; loadDetail passes true.
     */
    private void fetchDetail(final boolean updateUi) {
        ApiClient.getPlaceDetail(sellerId, new NetCallBack<PlaceDetailResponse>() {
            @Override
            public void onError(PlaceDetailResponse response, String errorMessage, int code) {
                super.onError(response, errorMessage, code);
                if (!isFinishing()) {
                    dismissLoading();
                    ToastUtil.show("网络异常");
                }
            }

            @Override
            public void onPreLoaded(String response, PlaceDetailResponse cache) {
                super.onPreLoaded(response, cache);
                // Stores the raw response string under the same key that loadDetail reads; an
                // empty body is not cached.
                if (!CommonUtils.isEmpty(response)) {
                    DataCache.put("/app/api/seller/SellerAction_placeDetailInfoV1" + sellerId, response);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!isFinishing()) {
                    dismissLoading();
                    ToastUtil.show("网络异常");
                }
            }

            @Override
            public void onResponse(PlaceDetailResponse response, String responseString, int code) {
                if (!isFinishing()) {
                    dismissLoading();
                    // A null response or null resp only dismisses the loading dialog and leaves
                    // the mask up.
                    if (response != null && response.resp != null) {
                        updateFocusAndTitle(response.resp);
                        if (updateUi) {
                            showDetail(response.resp);
                        }
                    }
                }
            }
        }, buildRequestTag(sellerId));
    }

    /**
     * Steps run in order: presenters first, then the field, then page info on the destination
     * record (sellerId goes in as a long under objectId and as a string under sellerId), then the
     * header data, the follow button and title, and last the mask is hidden.
     */
    private void showDetail(PlaceDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        initPresenters();
        this.detailInfo = detailInfo;
        getToPage().infoMap.put("objectId", sellerId);
        getToPage().infoMap.put("nickName", detailInfo.sellerName);
        getToPage().infoMap.put("sellerId", String.valueOf(sellerId));
        headerView.setData(detailInfo);
        updateFocusAndTitle(detailInfo);
        loadingMask.setVisibility(View.GONE);
    }

    private void updateFocusAndTitle(PlaceDetailInfo detailInfo) {
        // An isFocused of 0 clears the follow button and 1 sets it; any other value leaves it as
        // it is. An empty name keeps the previous title.
        if (detailInfo.isFocused == 0) {
            ivFocus.setSelected(false);
        } else if (detailInfo.isFocused == 1) {
            ivFocus.setSelected(true);
        }
        if (!CommonUtils.isEmpty(detailInfo.sellerName)) {
            tvTitle.setText(detailInfo.sellerName);
        }
    }

    private void share() {
        // Created on first use and reused for later shares.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        if (detailInfo == null) {
            return;
        }
        EventReporter.newEvent().addEvent("clickSharePlace")
                .addInfo("sellerId", detailInfo.sellerId).onClick();

        ShareContent shareContent = ShareContent.forPlace(detailInfo.sellerId,
                detailInfo.coverImg, detailInfo.sellerName, detailInfo.sellerCategorySecondName,
                detailInfo.desc);

        shareDialog.setContent(shareContent);
        shareDialog.show();
    }

    @OnClick({R.id.iv_go_back, R.id.order_layout})
    void onTitleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.order_layout:
                // Reported before the login check, so taps from logged-out users are counted too;
                // login returns with code 111 to onActivityResult.
                EventReporter.newEvent().addEvent("clickappointPlace")
                        .addInfo("sellerId", sellerId).onClick();
                if (UserSession.isLogin()) {
                    order();
                } else {
                    LoginActivity.start(
                            PlaceDetailActivity.this,
                            111);
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerView != null) {
            headerView.destroy();
        }
    }

    /**
     * Does nothing before detailInfo is loaded. A null seller name is sent as an empty string.
     */
    private void order() {
        if (orderHelper == null || detailInfo == null) {
            return;
        }
        orderHelper.showAppointConfirm(1,
                sellerId, sellerId, UserSession.getUserPhone(),
                detailInfo.sellerName == null ? "" : detailInfo.sellerName,
                detailInfo.sellerCategoryFirstId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Computed once: the height of a 16:9 header at screen width, minus the status bar and
        // 55dp. A width of 1080 gives 607; with a 72px status bar and 55dp equal to 165px, the
        // threshold is 370.
        if (scrollThreshold == 0) {
            scrollThreshold = CommonUtils.getScreenWidth(this) * 9 / 16
                    - StatusBarHelper.getStatusBarHeight() - CommonUtils.dp2px(55);
        }
        View header = headerView.getHeaderView();
        int top = header.getTop();
        // With the header at its resting top, the bar, the title and the status bar are fully
        // transparent.
        if (top == 0) {
            rlTitleContainer.setBackgroundColor(0);
            tvTitle.setAlpha(0f);
            StatusBarHelper.setStatusBarColor(PlaceDetailActivity.this, 0, true, rlTitleContainer);
        } else {
            // Opacity grows with the header's offset and is capped at 1. With a threshold of 370,
            // top -185 gives alpha 0.5 and argb(127,255,255,255); top -500 gives 1, which is
            // opaque white.
            float alpha = ((float) Math.abs(top) / (float) scrollThreshold);
            if (alpha > 1) {
                alpha = 1f;
            }
            int color = Color.argb((int) (255f * alpha), 255, 255, 255);
            rlTitleContainer.setBackgroundColor(color);
            tvTitle.setAlpha(alpha);
            StatusBarHelper.setStatusBarColor(PlaceDetailActivity.this, color, true, rlTitleContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the user is now logged in, so a cancelled login resumes nothing: 110
        // reruns the follow toggle, 111 the appointment and 112 the phone dialog.
        if (UserSession.isLogin()) {
            switch (requestCode) {
                case 110:
                    toggleFocus();
                    break;
                case 111:
                    order();
                    break;
                case 112:
                    if (detailInfo != null) {
                        bindPhoneDialog.setInstanceAndId(detailInfo.sellerId, bindPhoneDialog);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps detailInfo.isFocused in step with focus changes of this seller posted on the bus,
     * including this screen's own.
     */
    public void onEvent(FocusEvent focusEvent) {
        // Matches on the venue owner's userId, the same id that toggleFocus posts.
        if (focusEvent != null && detailInfo != null && focusEvent.getId() == detailInfo.userId) {
            if (focusEvent.isFocus()) {
                detailInfo.isFocused = 1;
            } else {
                detailInfo.isFocused = 0;
            }
            updateFocusAndTitle(detailInfo);
        }
    }

    public void onEvent(String eventType) {
    }

    /**
     * AppointView callbacks from AppointPresenter map onto the loading dialog and toasts.
     */
    @Override
    public void showLoading() {
        showLoadingWithMessage("", false, true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccess(String e) {
        ToastUtil.show(e);
    }

    @Override
    public void showError(String s) {
        ToastUtil.show(s);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * The lifecycle overrides from here on report to the NBS instrumentation before calling super,
     * and onRestart also marks its end afterwards.
     */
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
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
