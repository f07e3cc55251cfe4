/*
 * A settings screen that chooses which backend host and which IM host the app talks to, and
 * toggles a downloadable skin, storing everything through Prefs under "severHost", "imSeverHost"
 * and "isSkin". On create it reads both host keys back into labels and into imOnline. Backend
 * buttons save their host at once. IM buttons only stage a choice, which is saved when the
 * confirmation dialog is accepted; that also starts a server logout. A successful logout wipes the
 * local session, caches and IM login, closes the screen and asks the user to kill the app.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.pojo.RootPojo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.ApiClient;
import unnamed.UserDataCleaner;
import unnamed.ChatCache;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.AppConstants;
import unnamed.Prefs;
import unnamed.SkinManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.AccountCache;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.DetailIntents;

@NBSInstrumented
public class ServerSetActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.server_info)
    TextView serverInfo;
    /**
     * Holds the IM environment chosen on screen but not yet saved. refreshServerInfo overwrites
     * the initial true from Prefs, and only the dialog's confirm handler reads it.
     */
    private boolean imOnline = true;

    @BindView(R.id.im_server_info)
    TextView imServerInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServerSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The trace opened here is closed by exitMethod at the end of onCreate, so an early return
    	// added in between would leave it open.
    	NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        setupTitleBar();
        // Labels and imOnline are rebuilt from Prefs on each create, so an IM choice left
        // unconfirmed is gone when the screen is reopened.
        refreshServerInfo();
        NBSTraceEngine.exitMethod();
    }

    private void setupTitleBar() {
        titleView.setMode(TitleView.MODE_BACK).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setTitle("服务器环境设置");
    }

    private void refreshServerInfo() {
        // When the key has never been written, the development host is the default, so a fresh
        // install shows the development label.
        String severHost = Prefs.getString("severHost", "http://test.sample-host.example:80");
        if (severHost.equals("https://www.sample-host.example")) {
            serverInfo.setText("线上环境");
        } else if (severHost.equals("http://pre.sample-host.example")) {
            serverInfo.setText("预线上环境");
        } else if (severHost.equals("http://test.sample-host.example:80")) {
            serverInfo.setText("开发环境");
        } else {
            serverInfo.setText("测试环境");
        }
        // Only an exact match with the online IM host counts as online. The default and every
        // other value show the offline label and set imOnline to false, so the staged choice
        // starts equal to what is stored.
        String imSeverHost = Prefs.getString("imSeverHost", "http://www" + ".testenv.sample-host.example");
        if (imSeverHost.equals("https:///www.sample-host.example")) {
            imServerInfo.setText("线上环境");
            imOnline = true;
        } else {
            imServerInfo.setText("线下环境");
            imOnline = false;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_set;
    }

    @OnClick({R.id.bt_line_on, R.id.bt_line_off, R.id.check_detail_btn, R.id.check_skin, R.id.bt_line_off_new, R.id.bt_pre_line_on, R.id.im_bt_line_on, R.id.im_bt_line_off,
            R.id.im_conform_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_line_on:
                serverInfo.setText("线上环境");
                Prefs.putString("severHost", "https://www.sample-host.example");
                Prefs.apply();
                break;
            case R.id.bt_pre_line_on:
                serverInfo.setText("预上线环境");
                Prefs.putString("severHost", "http://pre" + ".sample-host.example");
                Prefs.apply();
                break;
            case R.id.bt_line_off:
                serverInfo.setText("开发环境");
                Prefs.putString("severHost", "http://test.sample-host.example:80");
                Prefs.apply();
                break;
            // This host is not one that refreshServerInfo checks by name, so after a restart it
            // lands in that method's else branch, which shows this same label.
            case R.id.bt_line_off_new:
                serverInfo.setText("测试环境");
                Prefs.putString("severHost", "http://www.testenv.sample-host.example");
                Prefs.apply();
                break;

            // These two cases change only the label and imOnline. Nothing is written until
            // im_conform_btn is confirmed.
            case R.id.im_bt_line_on:
                imServerInfo.setText("线上环境");
                imOnline = true;
                break;
            case R.id.im_bt_line_off:
                imServerInfo.setText("线下环境");
                imOnline = false;
                break;
            case R.id.im_conform_btn:
                showImEnvConfirmDialog();
                break;

            case R.id.check_detail_btn:
                startActivity(DetailIntents.create(this));
                break;
            // "isSkin" defaults to true. So the first press stores false and loads the remote
            // skin, the next press stores true and resets, and later presses keep alternating.
            case R.id.check_skin:
                if (Prefs.getBoolean("isSkin", true)) {
                    Prefs.putBoolean("isSkin", false);
                    ToastUtil.show("已经是新的皮肤");
                    SkinManager.loadSkin(AppConstants.SKIN_PATH, "http://skins" + ".sample-host.example/apk_skin/wedding.skin");
                } else {
                    ToastUtil.show("皮肤已经重置");
                    Prefs.putBoolean("isSkin", true);
                    SkinManager.resetSkin();
                }
                Prefs.apply();
                break;
            default:
                break;
        }
    }

    /**
     * Only the confirm listener saves the IM host. After saving, it closes the dialog and logs
     * out, because the message tells the user that an IM change needs a logout and an app restart.
     */
    private void showImEnvConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.init();
        dialog.setMessageColor(Color.RED);
        dialog.show("更改IM环境后需退出当前账号并手动从手机后台杀死应用，现在是否先退出当前账号",
                "取消",
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (imOnline) {
                            Prefs.putString("imSeverHost", "https:///www.sample-host.example");
                            Prefs.apply();
                        } else {
                            Prefs.putString("imSeverHost", "http://www" + ".testenv.sample-host.example");
                            Prefs.apply();
                        }
                        dialog.close();
                        logout();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

    }

    /**
     * The loading dialog is closed on failure, on error and on response, so no outcome leaves it
     * on screen. Local data is cleared only when the response carries a non-null root.
     */
    private void logout() {
        LoadingDialog.show(this, "退出登录", false);
        ApiClient.logout(new NetCallBack<RootPojo>(touchGuard) {
            @Override
            public void onFailure(Throwable ex) {
                LoadingDialog.close(ServerSetActivity.this);
            }

            @Override
            public void onError(RootPojo root, String path, int qid) {
                super.onError(root, path, qid);
                LoadingDialog.close(ServerSetActivity.this);
            }

            @Override
            public void onResponse(RootPojo root, String path, int qid) {
                LoadingDialog.close(ServerSetActivity.this);
                if (root != null) {
                    // LoginEvent(false) is posted before the session, account cache, user and
                    // login data, chat cache and IM login are cleared. Subscribers that read the
                    // session while handling it may still see the old user.
                    EventBus.getDefault().post(new LoginEvent(false));

                    UserSession.clear();
                    AccountCache.getInstance().clear();
                    UserDataCleaner.clearUserData();
                    UserDataCleaner.clearLoginData();
                    ChatCache.clear();
                    NIMClient.getService(AuthService.class).logout();

                    // The screen closes and asks for a manual kill, because the IM host just saved
                    // is not applied inside this process.
                    finish();
                    ToastUtil.showLong("请从手机后台手动杀死应用");
                }
            }
        });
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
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
