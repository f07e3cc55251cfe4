/*
 * Provides the bottom action bar on a work detail page, with enter-shop, message, phone, appoint
 * and collect actions. setData supplies the WorkDetail that every action reads. The actions check
 * login and the presence of that detail and its seller, then show "暂无商家信息" or stop. A logged-out
 * user is sent to LoginActivity with request code 111 for appoint, 112 for phone, 113 for message
 * or 114 for collect. Collect goes through CollectManager, and the shared collectCallback updates
 * the detail's isCollected and the selected state and posts EventBus events. Appointment goes
 * through AppointPresenter, whose view callbacks only show toasts.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import unnamed.BindPhoneDialog;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.ChatHelper;
import unnamed.CollectManager;
import unnamed.EventReporter;
import unnamed.ToastUtil;
import unnamed.PageRecord;
import unnamed.UserSession;
import unnamed.DebouncedClickListener;

@NBSInstrumented
public class WorkBottomView extends RelativeLayout implements View.OnClickListener{
    private LinearLayout collectLayout;
    private TextView collectView;
    private TextView appointView;
    private BaseFragmentActivity activity;
    private WorkDetail workDetail;
    private long workId;
    /**
     * Created once in the constructor, after the activity field is set, because it is built with
     * that activity.
     */
    private AppointPresenter appointManager;
    private PageRecord pageRecord;
    private BindPhoneDialog bindPhoneDialog;


    /**
     * bindPhoneDialog is kept for the phone action and is handed to itself in callSeller.
     */
    public WorkBottomView(Context context, PageRecord pageRecord, long workId,BindPhoneDialog bindPhoneDialog) {
        super(context);
        inflate(context, R.layout.work_bottom_view, this);
        this.workId = workId;
        this.bindPhoneDialog=bindPhoneDialog;
        this.pageRecord = pageRecord;
        this.activity = (BaseFragmentActivity) context;

        initViews();

        initAppointManager();
    }

    private void initAppointManager() {
        // Success, error and plain messages all become toasts. The loading callbacks are empty, so
        // no progress indicator is shown.
        appointManager = new AppointPresenter(activity, new AppointView() {

            @Override
            public void showSuccess(String message) {
                ToastUtil.show(message);
            }

            @Override
            public void showError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void showMessage(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
    }


    private void initViews() {
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.appoint_tv).setOnClickListener(this);
        appointView = (TextView) findViewById(R.id.appoint_tv);

        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectView = (TextView) findViewById(R.id.collect);
        // Taps closer together than 2000 ms are collapsed into one, so rapid taps do not send
        // repeated collect toggles.
        collectLayout.setOnClickListener(new DebouncedClickListener(activity, 2000L) {
            @Override
            public void onDebouncedClick(View v) {
                // Opens login with request code 114 and returns, so no toggle is sent while logged
                // out.
                if(!UserSession.isLoggedIn()){
                    LoginActivity.start(activity, 114);
                    return;
                }

                // A logged-in tap before setData does nothing, and it is not reported.
                if (workDetail == null) {
                    return;
                }
                //埋点
                EventReporter.newEvent()
                        .addEvent("collectCaseDetail")
                        .addInfo("articleId", workDetail.articleId)
                        .onClick();

                toggleCollect();

            }
        });
    }

    /**
     * A null detail is ignored. A detail without sellerMerchant keeps the default appoint label.
     */
    public void setData(WorkDetail workDetail) {
        if(workDetail == null){
            return;
        }
        this.workDetail = workDetail;
        // isCollected equal to 1 marks the collect view as selected. Any other value clears it.
        collectView.setSelected(workDetail.isCollected == 1);
        setText(appointView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        switch (v.getId()) {

            case R.id.enter_seller_layout:
                if(workDetail == null || workDetail.sellerMerchant == null) {
                    ToastUtil.show("暂无商家信息");
                    break;
                }
                // The switch has only a default branch. articleType 10 passes an extra argument,
                // 1, to SellerDetailActivity.start.
                switch (workDetail.articleType) {
                    default:
                        if (workDetail.articleType == 10) {
                            SellerDetailActivity.start(activity, pageRecord, workDetail.sellerMerchant.sellerId, 1);
                        } else {
                            SellerDetailActivity.start(activity, pageRecord, workDetail.sellerMerchant.sellerId);
                        }
                        break;
                }
                break;

            case R.id.message_seller_layout:
                // The message action checks user rather than sellerMerchant. contactSeller checks
                // sellerMerchant again before starting the chat.
                if(workDetail == null || workDetail.user == null) {
                    ToastUtil.show("暂无商家信息");
                    break;
                }
                // A seller id of 0, or one equal to the current user's id, ends the click here.
                // Because return skips the exit call at the end of onClick, that call is made here
                // first.
                if(workDetail.user.sellerId==0||workDetail.user.sellerId==UserSession.getUserId()){
                    ToastUtil.showToast("自己不能预约自己哦！");
                    NBSActionInstrumentation.onClickEventExit();
                    return;

                }

                EventReporter.newEvent()
                        .addEvent("letterCaseDetail")
                        .addInfo("articleId", workDetail.articleId)
                        .onClick();

                if (UserSession.isLoggedIn()) {
                    contactSeller();
                } else {
                    LoginActivity.start(activity, 113);
                }
                break;

            case R.id.phone_layout:
                if(workDetail == null) {
                    ToastUtil.show("暂无商家信息");
                    break;
                }
                EventReporter.newEvent()
                        .addEvent("phoneCaseDetail")
                        .addInfo("articleId", workDetail.articleId)
                        .onClick();


                // The phone event is reported before the login check, so logged-out taps are
                // counted too.
                if(!UserSession.isLoggedIn()){
                    // The call step below does not run while logged out.
                    LoginActivity.start(activity, 112);
                    break;
                }

                // Logged in without sellerMerchant: the event is reported, but no dialog is
                // opened.
                if(workDetail.sellerMerchant != null){
                    callSeller();
                }
                break;

            case R.id.appoint_tv:
                // Appoint stops here when the user is logged out, like collect and phone.
                if(!UserSession.isLoggedIn()){
                    LoginActivity.start(activity, 111);
                    break;
                }
                if(workDetail == null || workDetail.sellerMerchant == null) {
                    ToastUtil.show("暂无商家信息");
                    break;
                }
                EventReporter.newEvent()
                        .addEvent("clickappointCaseDetail")
                        .addInfo("articleId", workDetail.articleId)
                        .onClick();


                appoint();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Label chosen by first-level category: 3, 4 and 5 give "查询档期", 8 gives "预约试妆", and all others
     * give "预约到店", as does a work without sellerMerchant.
     */
    private void setText(TextView view) {
        //编辑文字
        String text = "预约到店";
        if (workDetail.sellerMerchant == null) {
            view.setText(text);
            return;
        }
        if (workDetail.sellerMerchant.sellerCategoryFirstId==5||workDetail.sellerMerchant.sellerCategoryFirstId==4||workDetail.sellerMerchant.sellerCategoryFirstId==3) {
            text = "查询档期";
        } else if (workDetail.sellerMerchant.sellerCategoryFirstId==8) {
            text="预约试妆";
        }
        view.setText(text);
    }

    public void toggleCollect(){
        // Sends the category, the current isCollected value and the articleId. The outcome arrives
        // in collectCallback's onCollected or onUncollected.
        CollectManager.collect(activity, workDetail.category, workDetail.isCollected,
                workDetail.articleId, collectCallback);

    }
    private CollectManager.CollectCallback collectCallback = new CollectManager.CollectCallback() {
        @Override
        public void onCollected(boolean isSuccess, long articleId) {
            // The state changes only on success while the activity is still alive. The
            // PublicCollectEvent is posted first, then CollectEvent(1, articleId). In any other
            // case, the failure toast is shown.
            if (isSuccess && !activity.isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                workDetail.isCollected = 1;
                collectView.setSelected(true);
                ToastUtil.show("收藏成功");

                EventBus.getDefault().post(new CollectEvent(1, articleId));
            } else {
                ToastUtil.show("收藏失败，请重试");
            }
        }

        @Override
        public void onUncollected(boolean isSuccess, long articleId) {
            if (isSuccess && !activity.isFinishing()) {
                // Mirrors onCollected, setting isCollected to 0 and posting CollectEvent(0,
                // articleId).
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                workDetail.isCollected = 0;
                collectView.setSelected(false);
                ToastUtil.show("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, articleId));
            } else {
                ToastUtil.show("收藏失败，请重试");
            }
        }
    };

    /**
     * 预约
     */
    public void appoint(){
        // Requires workDetail and sellerMerchant to be non-null, which the appoint_tv branch
        // checks before calling. A null title is sent as an empty string.
        appointManager.showAppointConfirm(11,
                workDetail.articleId,
                workDetail.sellerMerchant.sellerId,
                UserSession.getUserName(),
                workDetail.title == null ? "" : workDetail.title,
                workDetail.sellerMerchant.sellerCategoryFirstId);
    }

    /**
     * 联系商家
     */
    public void contactSeller() {
        if (workDetail == null || workDetail.sellerMerchant == null) {
            ToastUtil.show("暂无商家信息");
            return;
        }
        // Starts a chat with the merchant's userId and passes the whole work detail along with it.
        ChatHelper.getInstance().startChat(activity, workDetail.sellerMerchant.userId, workDetail);
    }

    /**
     * 打电话给商家
     */
    public void callSeller(){
        // Requires workDetail.sellerMerchant to be non-null, which the phone_layout branch checks
        // before calling.
        bindPhoneDialog.setInstanceAndId(workDetail.sellerMerchant.sellerId,bindPhoneDialog);

    }

    public void release(){

    }
}
