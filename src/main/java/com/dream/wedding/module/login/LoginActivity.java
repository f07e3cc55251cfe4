/*
 * Runs the login screen: a phone number with an SMS code, or third-party authorisation through
 * LoginPresenterImpl, which reports its progress to the authListener field. An account that has no
 * phone yet gets BindPhoneFragment added over the screen; while it is shown, back presses and bind
 * SMS codes go to it first. Success arrives as a LoginEvent on the EventBus, which this activity
 * joins with a higher priority than the default. The handler copies the login from preferences
 * into UserSession, sets RESULT_OK and then asks the server for the full user record. The activity
 * leaves the bus, stops the presenter and cancels the code timer in onDestroy.
 */
package com.dream.wedding.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.module.login.fragment.BindPhoneFragment;
import com.dream.wedding.module.login.p.LoginPresenterImpl;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.pojo.eventbus.SMSCodeEvent;
import com.dream.wedding.tools.CountDownTools;
import com.dream.wedding.tools.PreferenceTool;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 登录界面: phone number plus the SMS code the server sends (through {@link LoginPresenterImpl}),
 * or a third-party account, which {@link BindPhoneFragment} then binds to a phone. The screen
 * finishes once logged in; the caller's onActivityResult checks the session.
 */
public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.get_vcode)
    TextView getVcode;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * Does the network and third-party work; this activity only validates input and shows the
     * outcome.
     */
    private LoginPresenterImpl presenter;
    /**
     * Non-null exactly while the bind-phone step is on screen; back presses and bind SMS codes are
     * routed by it.
     */
    private BindPhoneFragment bindPhoneFragment;
    /**
     * Drives the countdown on the get-code button.
     */
    private CountDownTools.MHLCountDownTimer captchaTimer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Same as start(Context); the four Activity overloads below likewise all call start(Activity,
     * int).
     */
    public static void openActivity(Context context) {
        start(context);
    }

    /** Opens the login screen; the caller's onActivityResult gets {@code requestCode}. */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    public static void launch(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getPageName() {
        return "pageLogin";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the other subscribers: they read the session that onEvent(LoginEvent) fills.
        EventBus.getDefault().register(this, 1);
        presenter = new LoginPresenterImpl();
        // authListener is a field initialiser, so it is already set when it is handed over here;
        // init comes before the presenter's onCreate.
        presenter.init(this, authListener);
        presenter.onCreate();
        titleView.setLeftType(TitleView.TYPE_BACK).setTitle("登录").setLeftClickListener(v -> onBackPressed());
        captchaTimer = CountDownTools.getTimer("login", new CountDownTools.OnCountDown() {
            @Override
            public void onTick(int remaining) {
                showCountdown(remaining);
            }

            @Override
            public void onFinish() {
                showCountdown(0);
            }
        });
        // Shows the timer's current count at once, so the button is correct before the first tick;
        // a count of 0 leaves it enabled.
        showCountdown(captchaTimer.getSecondUntilFinished());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected look only marks both fields as filled; the click handler checks the
                // number and code again whatever the look.
                btnLogin.setSelected(etPhoneNum.length() > 0 && etCertCode.length() > 0);
            }
        };
        etPhoneNum.addTextChangedListener(watcher);
        etCertCode.addTextChangedListener(watcher);
    }

    /**
     * A positive count fills it into the countdown text and disables the button, e.g. 42 gives the
     * formatted string with 42; 0 restores the plain text and lets the user ask again.
     */
    private void showCountdown(int num) {
        if (num > 0) {
            getVcode.setText(String.format(CommonUtils.getString(R.string.get_cer_code_after), num));
            getVcode.setEnabled(false);
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setEnabled(true);
        }
    }

    @OnClick({R.id.get_vcode, R.id.btn_login, R.id.tv_service_policy, R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_vcode:
                String phone = etPhoneNum.getText().toString().trim();
                // An invalid number stops here, before any request or countdown.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtil.show(R.string.input_phone_number);
                    return;
                }
                presenter.getVCode(phone);
                ToastUtil.show("验证码已发送，请注意查收");
                etCertCode.requestFocus();
                // The countdown starts as soon as the request is handed to the presenter, not when
                // the server answers.
                captchaTimer.start();
                break;
            case R.id.btn_login:
                String phoneNum = etPhoneNum.getText().toString().trim();
                String code = etCertCode.getText().toString().trim();
                // The number is checked before the code, so a bad number is reported even when the
                // code is also empty.
                if (!CommonUtils.isPhoneNumber(phoneNum)) {
                    ToastUtil.show(R.string.input_phone_number);
                } else if (CommonUtils.isEmpty(code)) {
                    ToastUtil.show(CommonUtils.getString(R.string.input_v_code));
                } else {
                    presenter.onPhoneLoginClick(phoneNum, code);
                }
                break;
            case R.id.tv_service_policy:
                WebViewActivity.start(this, "https://www.wedding-app.example/agreement.html", "用户协议");
                break;
            case R.id.iv_weixin:
                // Third-party logins go through the presenter with this activity, which it needs
                // for the authorisation screens; its result comes back through onActivityResult.
                presenter.onWeixinClick(this);
                break;
            case R.id.iv_qq:
                presenter.onQQClick(this);
                break;
            case R.id.iv_weibo:
                presenter.onWeiboClick(this);
                break;
        }
    }

    /** A third-party account without a phone: the bind-phone step takes over the screen. */
    public void gotoBindPhone(String openId, String userName, String userAvatar, int loginType) {
        bindPhoneFragment = new BindPhoneFragment();
        bindPhoneFragment.setOpenId(openId);
        bindPhoneFragment.setNickname(userName);
        bindPhoneFragment.setLoginType(loginType);
        // commitAllowingStateLoss does not throw when the state is already saved, as a plain
        // commit would; such a change may then be lost.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, bindPhoneFragment)
                .commitAllowingStateLoss();
    }

    /** Leaves the bind-phone step, back to the phone login. */
    public void handleBack() {
        if (bindPhoneFragment != null) {
            Fragment fragment = bindPhoneFragment;
            // The field is cleared before removal so later back presses and bind SMS codes no
            // longer go to the leaving step.
            bindPhoneFragment = null;
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The bind step gets the first chance at back; when it returns false the default handling
        // runs.
        if (bindPhoneFragment != null && bindPhoneFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    /** The SMS code read by VCodeReceiver fills the field of the step that asked for it. */
    public void onEventMainThread(SMSCodeEvent event) {
        // A bind code with no bind step on screen is dropped; a login code always fills the login
        // field.
        if (event.type == SMSCodeEvent.TYPE_BIND && bindPhoneFragment != null) {
            bindPhoneFragment.fillCertCode(event.code);
        } else if (event.type == SMSCodeEvent.TYPE_LOGIN) {
            etCertCode.setText(event.code);
        }
    }

    /**
     * The presenter logged in and kept the token and the user under the old keys; the session of
     * the app takes the same user before the screen finishes, then the full record from the
     * server. A user who has not given the wedding date yet completes the profile next.
     */
    public void onEvent(LoginEvent event) {
        // A logged-out event needs no session update.
        if (!event.isLogin) {
            return;
        }
        User user = new User();
        // The user is rebuilt from the preference keys the presenter wrote; a missing id reads as
        // -1.
        user.userId = PreferenceTool.get("user_id", -1);
        user.nickName = PreferenceTool.get("user_nickname");
        user.headImage = PreferenceTool.get("user_headpic");
        user.phone = PreferenceTool.get("user_phone");
        user.token = UserSession.getToken();
        UserSession.saveUser(user);
        // The result is set before the network call, so the caller sees RESULT_OK even when the
        // user request fails.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
        ApiClient.getUserInfo(new NetCallBack<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse data, String msg, int code) {
                // An incomplete answer keeps the user built from preferences.
                if (data == null || data.resp == null || data.resp.user == null) {
                    return;
                }
                UserSession.saveUser(data.resp.user);
                // A wedding date of 0 means it was never given, so the profile-completion screen
                // follows.
                if (data.resp.user.marryDate == 0) {
                    Intent intent = new Intent(BaseApplication.getInstance(), SuppleMentLoginActivity.class);
                    // The start goes through the application context, which is not an Activity, so
                    // Android needs FLAG_ACTIVITY_NEW_TASK here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can finish the third-party authorisation.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the bus stops it from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        presenter.onDestory();
        // Cancelled so it makes no more tick callbacks into this screen.
        captchaTimer.cancel();
    }

    /** Third-party authorisation: its end states close the loading and say why it stopped. */
    private final LoginPresenterImpl.AuthListener authListener = new LoginPresenterImpl.AuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoading();
            ToastUtil.show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
            ToastUtil.show("授权已取消");
        }

        @Override
        public void onStart() {
            // The loading shown here is closed by every end callback below.
            showLoading(true);
        }

        @Override
        public void onStop(int code) {
            dismissLoading();
            // Codes 1001 and 1002 each get their own toast; any other code only closes the
            // loading.
            if (code == 1001) {
                ToastUtil.show("未安装微信");
            } else if (code == 1002) {
                ToastUtil.show("未安装QQ");
            }
        }
    };
}
