/*
 * A user settings screen whose rows depend on UserSession: logout, profile editing and message
 * settings appear only for a logged-in user, and profile editing is also hidden for user type 4.
 * On create it shows the cache size, sizes three buttons to a third of the usable width each and
 * starts a location load. Each resume refetches the user's home page and saves the returned user
 * into UserSession. Clicks open other screens, copy contact handles to the clipboard, clear the
 * cache on a worker thread, or log out with a full local wipe. The support-call path runs from
 * showCallDialog through PermissionHelper, whose result comes back through
 * onRequestPermissionsResult into the two permission callbacks, and ends in callPhone.
 */
package com.dream.wedding.module.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.SignOutEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ApiClient;
import unnamed.UserDataCleaner;
import unnamed.ChatCache;
import unnamed.LocationCallback;
import unnamed.LocationLoader;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageRecord;
import unnamed.DataCache;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.AvatarSelectDialog;
import unnamed.LoadingDialog;
import unnamed.ThreadPoolHelper;

@NBSInstrumented
public class SettingActivity extends BaseFragmentActivity implements PermissionHelper.PermissionCallback {
    public NBSTraceUnit traceUnit;
    /**
     * callPhone always dials this value. The string passed to showCallDialog is only handed to the
     * dialog.
     */
    private String phoneNumber = "400-000-0000,00001";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_clear)
    TextView tvCacheSize;
    @BindView(R.id.rl_msg_setting)
    TextView rlMsgSetting;
    @BindView(R.id.view_logout)
    View viewLogout;
    @BindView(R.id.view_modify_infos)
    TextView viewModifyInfos;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    /**
     * Created in onCreate with this activity as its callback. onRequestPermissionsResult forwards
     * results to it, and it answers through onPermissionAllowed or onPermissionRejected.
     */
    private PermissionHelper permissionHelper;

    /**
     * The PageRecord travels as the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);

        // The guard keeps an existing helper if onCreate runs again on the same instance.
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper.create(this);
        }

        permissionHelper.setCallback(this);

        titleView.setMode(TitleView.MODE_BACK).setTitle("设置").build();
        // Visibility trace: a logged-out user hides logout, profile editing and message settings.
        // A logged-in user of type 4 sees logout and message settings but not profile editing. Any
        // other logged-in type sees all three.
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            viewLogout.setVisibility(View.GONE);
        } else {
            viewLogout.setVisibility(View.VISIBLE);
        }
        if (UserSession.isLogin()) {
            if (UserSession.getUserType() != 4) {
                viewModifyInfos.setVisibility(View.VISIBLE);
            } else {
                viewModifyInfos.setVisibility(View.GONE);
            }
        } else {
            viewModifyInfos.setVisibility(View.GONE);
        }
        if (UserSession.isLogin()) {
            rlMsgSetting.setVisibility(View.VISIBLE);
        } else {
            rlMsgSetting.setVisibility(View.GONE);
        }
        refreshCacheSize();
        setupButtonWidths();
        loadLocations();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 获取地点列表
     */
    private void loadLocations() {
        new LocationLoader(this, new LocationCallback() {
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onLoaded(List<LocationItem> locations) {

            }
        }).load(4);
    }

    /**
     * 按屏幕宽度均分按钮
     */
    private void setupButtonWidths() {
        // The screen width minus 42 dp is split three ways with integer division. For example,
        // with a 1080 px screen and dp2px(42) returning 126, each button gets (1080 - 126) / 3 =
        // 318 px, and any remainder pixels are dropped.
        int width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(42.0F)) / 3;
        ll.getLayoutParams().width = width;
        ll2.getLayoutParams().width = width;
        ll3.getLayoutParams().width = width;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.copy_public, R.id.copy_weChat, R.id.feedback, R.id.tv_contact, R.id.rl_about, R.id
            .view_modify_infos, R.id.view_logout, R.id.rl_clear, R.id.rl_msg_setting, R.id.rl_qq})
    void onClick(View view) {
        // NBS click tracking wraps the whole switch, so every case must fall through to the exit
        // call instead of returning early.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_contact:
                // Only the first call of showCallDialog builds the dialog with its number. Later
                // calls reuse that dialog whatever number they pass.
                showCallDialog("400-000-0000,,00001");
                break;

            case R.id.rl_about:
                AboutActivity.start(this, pageRecord);
                break;

            case R.id.view_modify_infos:
                PersonalInfoActivity.start(this, getToPage());
                break;

            case R.id.view_logout:
                logout();
                break;

            case R.id.rl_clear:
                // The check reads the label instead of recomputing the size, so it depends on
                // DataCache.getCacheSize reporting an empty cache as exactly "0M".
                if ("0M".equals(tvCacheSize.getText().toString())) {
                    ToastUtil.show("已经很干净了");
                } else {
                    clearCache();
                }
                break;
            case R.id.rl_msg_setting:
                MessageSetttingActivity.start(this);
                break;
            case R.id.feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.rl_qq:
                // The three copy cases differ only in the string resource they copy. The success
                // toast shows even when the clipboard service is null and nothing was copied.
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb2 != null) {
                    cmb2.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string
                            .mhl_qq_num)));
                }
                ToastUtil.showLong("复制成功");
                break;
            case R.id.copy_weChat:
                ClipboardManager cmb4 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb4 != null) {
                    cmb4.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string
                            .mhl_weChat_num)));
                }
                ToastUtil.show("复制成功");
                break;
            case R.id.copy_public:
                ClipboardManager cmb3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb3 != null) {
                    cmb3.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string
                            .mhl_public_num)));
                }
                ToastUtil.show("复制成功");
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same pattern as the logout elsewhere: the loading dialog closes on every outcome, and the
     * local wipe runs only when root is non-null.
     */
    private void logout() {
        LoadingDialog.show(this, "退出登录", false);
        ApiClient.logout(new NetCallBack<RootPojo>(touchGuard) {
            @Override
            public void onFailure(Throwable ex) {
                LoadingDialog.close(SettingActivity.this);
            }

            @Override
            public void onError(RootPojo root, String path, int qid) {
                super.onError(root, path, qid);
                LoadingDialog.close(SettingActivity.this);
            }

            @Override
            public void onResponse(RootPojo root, String path, int qid) {
                LoadingDialog.close(SettingActivity.this);
                if (root != null) {
                    // The phone number is copied into Prefs before UserSession.clear so it
                    // outlives the cleared session.
                    if (!CommonUtils.isEmpty(UserSession.getPhone())) {
                        Prefs.putString("phone", UserSession.getPhone());
                    }
                    // 清除缓存用户信息
                    UserSession.clear();
                    UserDataCleaner.clearUserData();
                    UserDataCleaner.clearLoginData();
                    ChatCache.clear();
                    NIMClient.getService(AuthService.class).logout();
                    //发送退出
                    EventBus.getDefault().post(new SignOutEvent());
                    EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
                    ToastUtil.show("退出成功.");
                    finish();
                }

            }
        });
    }

    /**
     * On a pool thread, the cache is deleted and refreshCacheSize then recomputes the size and
     * posts it to the main handler. A second post closes the loading dialog and hides the label.
     * Both posts come from the same thread to the same handler, so they run in that order. The
     * label ends up hidden but holding the new size, so a later rl_clear tap compares against that
     * text.
     */
    private void clearCache() {
        LoadingDialog.show(this, "正在清理缓存", true);
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                DataCache.clearCache(SettingActivity.this);
                refreshCacheSize();
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.close(SettingActivity.this);
                        ToastUtil.show("缓存已全部清除!");
                        tvCacheSize.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Runs on whichever thread calls it: the main thread from onCreate, or the worker from
     * clearCache. Only the view update is posted to the main handler. If getCacheSize throws, the
     * trace is printed and the label keeps its previous text.
     */
    private void refreshCacheSize() {
        try {
            final String cacheSize = DataCache.getCacheSize(this);
            BaseApplication.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvCacheSize.setVisibility(View.VISIBLE);
                    tvCacheSize.setText(cacheSize);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AvatarSelectDialog callDialog;

    private void showCallDialog(String number) {
        // Empty input returns before any dialog is built or shown.
        if (CommonUtils.isEmpty(number)) {
            return;
        }

        if (callDialog == null) {
            callDialog = new AvatarSelectDialog(this, number);
            callDialog.setOnChooseListener(new AvatarSelectDialog.OnChooseListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onChooseOnClick(int position, Dialog dialog) {
                    // Position 0 is the call choice. Without the CALL_PHONE permission it requests
                    // it, and the call then happens in onPermissionAllowed. Every position
                    // dismisses the dialog, and exceptions from dismiss and show are swallowed.
                    if (position == 0) {
                        if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                            callPhone();
                        } else {
                            permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                        }
                    }
                    try {
                        callDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        try {
            callDialog.show();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by PermissionHelper after a grant, finishing the call that showCallDialog started.
     */
    @Override
    public void onPermissionAllowed(String permission, int requestCode, boolean realPhoneNum) {
        callPhone();
    }

    @Override
    public void onPermissionRejected(String permission, int requestCode, boolean realPhoneNum) {
        ToastUtil.show("请开启打电话权限");
    }

    /**
     * Builds an ACTION_CALL intent with a tel URI and a new-task flag. It checks the permission
     * again and returns silently when it is not granted, so calling it at any time never starts a
     * call without CALL_PHONE.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.fromParts("tel", phoneNumber, null);
        intent.setData(data);
        // 建立一个意图，把拨打电话放入其中
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without this forwarding, neither permission callback would ever run.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Every resume, the first one included, fetches the current user's home page and refreshes
        // the cached user through userInfoCallback.
        ApiClient.getUserHomePage(UserSession.getUserId(), userInfoCallback);
    }
    private NetCallBack<UserHomePageResponse> userInfoCallback = new NetCallBack<UserHomePageResponse>() {

        @Override
        public void onPreLoaded(String path, UserHomePageResponse root) {
            super.onPreLoaded(path, root);
        }

        @Override
        public void onError(UserHomePageResponse response, String url, int index) {

        }

        @Override
        public void onResponse(UserHomePageResponse result, String path,
                                      int errorCode) {
            // Nothing is saved once the screen is finishing. Otherwise the user is saved only when
            // result, resp and user are all non-null, and errors and failures leave UserSession
            // unchanged.
            if (isFinishing()) {
                return;
            }

            if (result != null) {
                if (result.resp != null) {
                    if (result.resp.user != null) {
                        UserSession.saveUser(result.resp.user);
                    }
                }
            } else {
                return;
            }
        }

        @Override
        public void onFailure(Throwable ex) {
        }


    };

    @OnClick({R.id.ll, R.id.ll2, R.id.ll3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    /**
     * These lifecycle overrides only report each stage to the NBS instrumentation around the
     * matching super call.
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
