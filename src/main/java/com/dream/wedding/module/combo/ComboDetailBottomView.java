/*
 * Renders the bottom action bar of a product detail screen, for either a single product or a combo
 * as chosen by isSingle. It handles the taps that open the seller, message the seller, call, book
 * an appointment and collect. The click handlers expect setData to have supplied a product first,
 * since most of them read product directly. Collecting goes through CollectManager, and the shared
 * collectCallback keeps the product's collected flag and the collect view's selected state in
 * step. Appointment taps log an event, require login, then show a ConfirmDialog whose confirm
 * button sends either a normal or an activity appointment, chosen by whether product.actives is
 * empty.
 */
package com.dream.wedding.module.combo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.BindPhoneDialog;
import unnamed.ChatHelper;
import unnamed.CollectManager;
import unnamed.ConfirmDialog;
import unnamed.DebouncedClickListener;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.CommonUtils;

@NBSInstrumented
public class ComboDetailBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * Request code that the two dialog methods pass to LoginActivity. The click handler uses 111,
     * 112 and 113 for appoint, phone and message instead.
     */
    public static final int LOGIN_REQUEST_CODE = 101;

    private final Context context;
    private TextView appointView;
    private LinearLayout collectLayout;
    private TextView collectView;
    private ProductBase product;

    private BaseFragmentActivity activity;
    private final FrontLetterView letterView;
    private PageRecord pageRecord;

    /**
     * Switches the event names, the collect object type (101 versus 100) and the appointType (7
     * versus 8) between the single and the combo variants.
     */
    private boolean isSingle;
    private long comboId;
    /**
     * Dialog text of the latest appointment prompt, taken from the app config or from a string
     * resource.
     */
    private String alertMessage;
    private BindPhoneDialog bindPhoneDialog;

    public ComboDetailBottomView(Context context, PageRecord pageRecord, long comboId, boolean isSingle, FrontLetterView letterView) {
        super(context);
        this.context = context;
        inflate(context, R.layout.product_bottom_view, this);
        this.comboId = comboId;
        this.pageRecord = pageRecord;
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
        this.activity = (BaseFragmentActivity) context;
        this.isSingle = isSingle;
        this.letterView = letterView;
        initViews();
    }

    private void initViews() {
        // Obtained once here and reused for each phone tap.
        bindPhoneDialog = BindPhoneDialog.getInstance(activity);
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.appoint_tv).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);

        appointView = (TextView) findViewById(R.id.appoint_tv);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectView = (TextView) findViewById(R.id.collect);
        // Collect taps are wrapped in a DebouncedClickListener with a 2000L interval, while the
        // other buttons use this view as their plain listener.
        collectLayout.setOnClickListener(new DebouncedClickListener(activity, 2000L) {
            @Override
            public void onDebouncedClick(View v) {
                toggleCollect();
            }
        });

    }

    /**
     * Does nothing until setData has supplied a product. Otherwise the local collected flag, where
     * 0 means not collected, decides between collecting and cancelling, so collectCallback must
     * keep that flag in step with each successful change.
     */
    private void toggleCollect() {
        if (product == null) return;

        if (product.getIsCollected() == 0) {
            EventReporter.newEvent().addEvent(isSingle ? "clickcollectSingle" : "clickcollectCombo")
                    .addInfo("articleId", Long.valueOf(product.getProductId()))
                    .onClick();

            // The object type is 101 for a single product and 100 for a combo, and both the
            // collect and the cancel call report back to collectCallback.
            CollectManager.collect(activity, product.getProductId(), isSingle ? 101 : 100,
                    collectCallback);
        } else {
            CollectManager.cancelCollect(activity, product.getProductId(), isSingle ? 101 : 100,
                    collectCallback);
        }
    }

    private CollectManager.CollectCallback collectCallback = new CollectManager.CollectCallback() {
        @Override
        public void onCollected(boolean success, long objectId) {
            // The local flag and the selected state change only on success while the activity is
            // alive. Otherwise they stay as they were, and a failure shows the failure toast.
            if (success && !activity.isFinishing()) {
                //通知收藏变化
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                // Updating the local flag makes the next tap send a cancel rather than another
                // collect.
                product.setIsCollected(1);
                collectView.setSelected(true);
                ToastUtil.showShort("收藏成功");
            } else if (!success) {
                ToastUtil.showShort("收藏失败，请重试");
            }
        }

        @Override
        public void onUncollected(boolean success, long objectId) {
            if (success && !activity.isFinishing()) {
                //通知收藏变化
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                // Resetting the flag to 0 makes the next tap send a collect again.
                product.setIsCollected(0);
                collectView.setSelected(false);
                ToastUtil.showShort("已取消收藏");
            } else {
                ToastUtil.showShort("取消收藏失败，请重试");
            }
        }
    };

    public void setData(ProductBase product) {
        if (product != null) {
            this.product = product;
            // The two label checks run in order, so for a category 2 product that also has
            // actives, the actives label overrides the first one. Status 1 only changes the
            // background, and the appoint tap handler ignores taps for that status.
            if (product.category == 2) {
                appointView.setText("0元预约试纱");
            }
            if (!CommonUtils.isEmpty(product.actives)) {
                appointView.setText("抢订商品");
            }
            // Only the value 1 counts as collected, so the selected state matches the check in
            // toggleCollect.
            collectView.setSelected(product.getIsCollected() == 1);
            if (product.status == 1) {
                appointView.setBackgroundResource(R.drawable.appoint_invaliable_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_seller_layout:
                //进入商家
                if (product.getSeller() == null) {
                    ToastUtil.showShort("暂无商家信息");
                    return;
                }
                EventReporter.newEvent().addEvent("ComboenterSellerClick").addInfo("articleId", Long.valueOf(product.productId)).onClick();
                // A seller whose first category is 2 opens the place detail screen, and any other
                // seller opens the general seller detail screen.
                if (product.getSeller().sellerCategoryFirstId == 2) {
                    //场地
                    PlaceDetailActivity.start(activity, activity.getToPage(),
                            product.getSeller().sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getToPage(),
                            product.getSeller().sellerId);
                }
                break;
            case R.id.message_seller_layout:
                //留言
                if (product.user.sellerId == 0L || product.user.sellerId == UserSession.getSellerId()) {
                    ToastUtil.show("自己不能预约自己哦！");
                    return;
                }

                if (product == null || product.getSeller() == null) return;

                if (isSingle) {
                    EventReporter.newEvent().addEvent("letterSingleDetail")
                            .addInfo("articleId", Long.valueOf(product.getProductId()))
                            .onClick();
                } else {
                    EventReporter.newEvent().addEvent("letterComboDetail")
                            .addInfo("articleId", Long.valueOf(product.getProductId()))
                            .onClick();
                }
                // The event is logged before the login check, so the tap is reported even when the
                // user is sent to log in with request code 113.
                if (UserSession.isLogin()) {
                    ChatHelper.getInstance().startChat(activity, product.getSeller().userId, product);
                } else {
                    LoginActivity.start(activity, 113);
                }
                break;
            case R.id.phone_layout:
                //电话
                if (product.getSeller() == null) return;

                if (isSingle) {
                    EventReporter.newEvent().addEvent("phoneSingleDetail").addInfo("articleId", Long.valueOf(product.getProductId())).addInfo("sellerId", Long.valueOf(product.sellerId)).onClick();
                } else {
                    EventReporter.newEvent().addEvent("phoneComboDetail").addInfo("articleId", Long.valueOf(product.getProductId())).addInfo("sellerId", Long.valueOf(product.sellerId)).onClick();
                }
                if (UserSession.isLogin()) {
                    // Hands the seller id of the product's user to the shared phone dialog.
                    bindPhoneDialog.setInstanceAndId(product.getUser().sellerId, bindPhoneDialog);
                } else {
                    LoginActivity.start(activity, 112);
                }
                break;
            case R.id.appoint_tv:
                // Status 1 is the state that setData draws with the unavailable background, so
                // those taps return without logging anything.
                if (product.status == 1) return;
                if (isSingle) {
                    EventReporter.newEvent().addEvent("clickappointSingle").addInfo("articleId", Long.valueOf(product.getProductId())).onClick();
                } else {
                    EventReporter.newEvent().addEvent("clickappointCombo").addInfo("articleId", Long.valueOf(product.getProductId())).onClick();
                }
                if (UserSession.isLogin()) {
                    // A product with no actives takes the normal appointment path. One with
                    // actives takes the activity path, which reads the type of the first entry.
                    if (CommonUtils.isEmpty(product.actives)) {
                        showAppointDialog();
                    } else {
                        showActivityAppointDialog();
                    }
                } else {
                    LoginActivity.start(activity, 111);
                }
                break;
        }
    }

    public void showAppointDialog() {
        // This is checked again because the method is public and is also reached through
        // onAppointClick, which has no login check of its own.
        if (!UserSession.isLogin()) {
            LoginActivity.start(activity, LOGIN_REQUEST_CODE);
            return;
        }

        // The booking carries the user's phone, so an account without one gets a prompt instead of
        // the dialog.
        if (CommonUtils.isEmpty(UserSession.getPhone())) {
            ToastUtil.show(context.getResources().getString(R.string.please_register));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Example: a single product sends appointType 7 with a one-element list of seller ids, and
        // a combo sends 8.
        params.put("appointType", isSingle ? 7 : 8);
        params.put("appointPhone", UserSession.getPhone());
        List<Long> sellerIds = new ArrayList<>();
        sellerIds.add(Long.valueOf(product.getSeller().sellerId));
        params.put("sellerId", sellerIds);
        params.put("objectId", product.getProductId());
        params.put("title", product.getTitle());
        params.put("price", product.getPrice());


        // Any exception while reading the configured text, such as a null along the config chain,
        // falls back to the R.string.appoint text.
        try {
            if (isSingle) {
                alertMessage = AppConfig.getConfig().appointText.singleDetailAlert.msg;
            } else {
                alertMessage = AppConfig.getConfig().appointText.comboDetailAlert.msg;
            }
        } catch (Exception e) {
            alertMessage = getResources().getString(R.string.appoint);
        }

        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.build();
        dialog.show(alertMessage, "取消", "确定", v -> {
            dialog.dismiss();
            // Only the confirm button sends the request, and the params were captured when the
            // dialog was built.
            submitAppoint(params);
        });

    }

    private void submitAppoint(HashMap<String, Object> params) {
        // A failure shows a fixed toast, while a server error and a success both show the message
        // returned with the reply.
        ApiClient.appoint(params, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.show("预约失败");
            }

            @Override
            public void onError(RootPojo response, String message, int errorCode) {
                // Runs the base error handling first, then shows the server's message.
                super.onError(response, message, errorCode);
                ToastUtil.show(message);
            }

            @Override
            public void onResponse(RootPojo response, String message, int errorCode) {
                ToastUtil.show(message);
            }
        });
    }

    public void showActivityAppointDialog() {
        if (!UserSession.isLogin()) {
            LoginActivity.start(activity, LOGIN_REQUEST_CODE);

            return;
        }
        if (CommonUtils.isEmpty(UserSession.getPhone())) {
            ToastUtil.show(context.getResources().getString(R.string.please_register));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", product.getProductId());
        params.put("objectType", product.getCategory());
        // Unlike the params in submitAppoint, sellerId here is one id rather than a list, and
        // objectType takes the product category instead of an appointType.
        params.put("sellerId", product.getSeller().sellerId);
        params.put("title", product.getTitle());
        // Reads only the first active. onClick calls this method only when actives is non-empty.
        params.put("activityType", product.actives.get(0).type);
        try {
            if (isSingle) {
                alertMessage = AppConfig.getConfig().appointText.singleDetailAlert.msg;
            } else {
                alertMessage = AppConfig.getConfig().appointText.comboDetailAlert.msg;
            }
        } catch (Exception e) {
            alertMessage = getResources().getString(R.string.appoint);
        }
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.build();
        dialog.show(alertMessage, "取消", "确定", v -> {
            dialog.dismiss();
            submitActivityAppoint(params);
        });
    }

    private void submitActivityAppoint(HashMap<String, Object> params) {
        ApiClient.activityAppoint(params, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.show("预约失败");
            }

            @Override
            public void onError(RootPojo response, String message, int errorCode) {
                super.onError(response, message, errorCode);
                ToastUtil.show(message);
            }

            @Override
            public void onResponse(RootPojo response, String message, int errorCode) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Entry point for the host screen. It always takes the normal appointment path, whatever
     * actives holds.
     */
    public void onAppointClick() {
        showAppointDialog();
    }

    /**
     * Calls toggleCollect directly, without the DebouncedClickListener used for taps on the
     * collect layout.
     */
    public void onCollectClick() {
        toggleCollect();
    }
}
