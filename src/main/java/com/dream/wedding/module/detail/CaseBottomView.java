/*
 * Bottom action bar of the case detail screen, with a seller page link, messaging, a phone call,
 * appointment and a debounced collect toggle. The constructor inflates the layout and wires the
 * listeners, but every action stays inert until setData supplies a CaseDetail. All handlers read
 * that shared detail field. Login-gated actions launch LoginActivity with their own request code.
 * Collect results come back through collectCallback, which rewrites detail.isCollected, updates
 * the icon and posts EventBus events.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindPhoneDialog;
import unnamed.PageRecord;
import unnamed.ChatHelper;
import unnamed.CollectManager;
import unnamed.DebouncedClickListener;
import unnamed.EventReporter;
import unnamed.ToastUtil;
import unnamed.UserSession;

@NBSInstrumented
public class CaseBottomView extends RelativeLayout implements View.OnClickListener {

    private TextView appointTv;
    private CaseDetailActivity activity;

    private CaseDetail detail;
    private LinearLayout collectLayout;
    private TextView collectTv;
    private PageRecord source;
    private AppointPresenter appointManager;
    private BindPhoneDialog bindPhoneDialog;

    /**
     * The context must be a CaseDetailActivity because it is cast below. Inflating must come
     * before initViews, since initViews looks up children of the inflated layout.
     */
    public CaseBottomView(Context context, PageRecord source, long caseId, BindPhoneDialog bindPhoneDialog) {
        super(context);
        inflate(context, R.layout.case_bottom_view, this);
        this.bindPhoneDialog = bindPhoneDialog;
        this.source = source;
        activity = (CaseDetailActivity) context;
        initViews();
        initAppointManager();
    }

    private void initAppointManager() {
        // Every outcome is shown as a toast; the loading callbacks do nothing.
        appointManager = new AppointPresenter(activity, new AppointView() {
            @Override
            public void showSuccess(String text) {
                ToastUtil.show(text);
            }

            @Override
            public void showError(String text) {
                ToastUtil.show(text);
            }

            @Override
            public void showMessage(String text) {
                ToastUtil.show(text);
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showLoading() {
            }
        });
    }

    private void initViews() {
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.appoint_tv).setOnClickListener(this);
        appointTv = findViewById(R.id.appoint_tv);
        collectLayout = findViewById(R.id.collect_layout);
        collectTv = findViewById(R.id.collect);
        // Collect clicks go through DebouncedClickListener with a 2000 ms window, and are ignored
        // until setData has run.
        collectLayout.setOnClickListener(new DebouncedClickListener(activity, 2000L) {
            @Override
            public void onSingleClick(View v) {
                if (detail != null) {
                    EventReporter.newEvent().addEvent("collectCaseDetail").addInfo("articleId", detail.articleId).onClick();
                    collect();
                }
            }
        });
    }

    /**
     * A null detail is ignored and the previous one is kept. The appoint button label is only
     * updated when a merchant is present; otherwise it keeps its current text.
     */
    public void setData(CaseDetail detail) {
        if (detail == null) return;
        this.detail = detail;
        collectTv.setSelected(detail.isCollected == 1);
        if (detail.planMerchant != null) {
            setText(appointTv);
        }
    }

    @Override
    public void onClick(View v) {
        // Each early return calls onClickEventExit first, so every enter call is paired with an
        // exit. Any new return path must do the same.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (detail == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.enter_seller_layout:
                if (detail.planMerchant != null)
                    SellerDetailActivity.launch(activity, source, detail.planMerchant.sellerId);
                else
                    ToastUtil.show("暂无商家信息");
                break;
            case R.id.message_seller_layout:
                if (detail.planMerchant == null) {
                    ToastUtil.show("暂无商家信息");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A seller id of 0, or one equal to the signed-in user's seller id, is rejected
                // with a warning before login is even checked.
                if (detail.planMerchant.sellerId == 0
                        || detail.planMerchant.sellerId == UserSession.getSellerId()) {
                    ToastUtil.showWarning("自己不能预约自己哦！");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                EventReporter.newEvent().addEvent("letterCaseDetail").addInfo("articleId", detail.articleId).onClick();
                if (!UserSession.isLogin()) {
                    // Each login-gated action passes its own request code: 113 here, 112 for phone
                    // and 111 for appointment.
                    LoginActivity.launch(activity, 113);
                } else {
                    startChat();
                }
                break;
            case R.id.phone_layout:
                EventReporter.newEvent().addEvent("phoneCaseDetail").addInfo("articleId", detail.articleId).onClick();
                if (!UserSession.isLogin()) {
                    LoginActivity.launch(activity, 112);
                } else if (detail.planMerchant != null) {
                    callSeller();
                }
                break;
            case R.id.appoint_tv:
                if (!UserSession.isLogin()) {
                    LoginActivity.launch(activity, 111);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                EventReporter.newEvent().addEvent("clickappointCaseDetail").addInfo("articleId", detail.articleId).onClick();
                appoint();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setText(TextView appointTv) {
        String text;
        // Maps the merchant's first-level category id to a button label. Ids 3, 4 and 5 share one
        // label, 8 has its own, and 1, 10 and every other id fall to the default; for example, id
        // 7 gives the same text as id 1.
        switch (detail.planMerchant.sellerCategoryFirstId) {
            case 3:
            case 4:
            case 5:
                text = "查询档期";
                break;
            case 8:
                text = "预约试妆";
                break;
            case 1:
            case 10:
            default:
                text = "预约到店";
                break;
        }
        appointTv.setText(text);
    }

    public void collect() {
        // Passes detail.isCollected along with the category and article id. collectCallback
        // updates that flag on success, so the next call sees the new state.
        CollectManager.changeCollectState(activity, detail.category, detail.isCollected, detail.articleId, collectCallback);
    }

    private CollectManager.CollectCallback collectCallback = new CollectManager.CollectCallback() {
        @Override
        public void onCollectResult(boolean isSuccess, long id) {
            // Only a success while the activity is alive changes state. PublicCollectEvent is
            // posted for both collect and cancel, and CollectEvent carries 1 or 0 with the article
            // id.
            if (isSuccess && !activity.isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                detail.isCollected = 1;
                collectTv.setSelected(true);
                ToastUtil.show("收藏成功");
                EventBus.getDefault().post(new CollectEvent(1, detail.articleId));
            } else {
                ToastUtil.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancelCollectResult(boolean isSuccess, long id) {
            if (isSuccess && !activity.isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                detail.isCollected = 0;
                collectTv.setSelected(false);
                ToastUtil.show("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, detail.articleId));
            } else {
                ToastUtil.show("取消收藏失败，请重试");
            }
        }
    };

    public void appoint() {
        if (detail.planMerchant == null) {
            ToastUtil.show("暂无商家信息");
            return;
        }
        // A missing title becomes an empty string before it reaches the presenter.
        appointManager.showAppointConfirm(11
                , detail.articleId
                , detail.planMerchant.sellerId
                , UserSession.getUserPhone()
                , detail.title == null ? "" : detail.title
                , 1);
    }

    public void startChat() {
        // Needs detail and planMerchant to be non-null; onClick checks both before calling this.
        ChatHelper.getInstance().startChat(activity, detail.planMerchant.userId, detail);
    }


    public void callSeller() {
        // Hands the seller id to the dialog passed into the constructor.
        bindPhoneDialog.setInstanceAndId(detail.planMerchant.sellerId, bindPhoneDialog);
    }

    public void release() {

    }

}
