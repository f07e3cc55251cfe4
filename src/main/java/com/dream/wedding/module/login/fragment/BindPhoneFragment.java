/*
 * Completes a third-party login by binding a phone number. The user types an 11-character number,
 * requests a verification code through ApiClient.sendCaptcha, types a 6-character code, and
 * ApiClient.thirdBindLogin sends both together with the nickname, accessToken, openId and
 * loginType the host set through the setters. A countdown timer fetched under the key "bind"
 * drives the code button's label, and updateButtonStates reads that label together with the field
 * lengths to decide which buttons are active. A successful response saves the token and user in
 * UserSession, posts a HomeRedIconUpdateEvent, opens MainActivity and finishes the host. The title
 * back arrow and handleBack both route through a confirm dialog instead of leaving directly.
 */
package com.dream.wedding.module.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import com.dream.wedding.tools.CountDownTools;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.EventReporter;
import unnamed.LoadingDialog;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 绑定手机界面
 */
public class BindPhoneFragment extends BaseFragment {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.get_vcode)
    TextView getVcode;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_bind_complete)
    TextView btnBindComplete;
    @BindView(R.id.tv_service_policy)
    FontSsTextView tvServicePolicy;
    Unbinder unbinder;
    /**
     * loginType, openId, accessToken and nickname come only from the setters below and go
     * unchanged to thirdBindLogin. If a setter was never called, the field is still 0 or null when
     * sent.
     */
    private int loginType;
    private String openId;
    private String accessToken;
    private String nickname;
    /**
     * Created on first use in showUnbindDialog and reused afterwards.
     */
    private ConfirmDialog unbindDialog;
    private CountDownTools.MHLCountDownTimer captchaTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.setStatusBar(getActivity(), getResources().getColor(R.color.transparent), true, titleView);
        initTitleBar();
        // Each tick shows the remaining seconds, and finishing resets the label to its idle text
        // through showCountdown(0).
        captchaTimer = CountDownTools.getTimer("bind", new CountDownTools.OnCountDown() {
            @Override
            public void onTick(int remaining) {
                showCountdown(remaining);
            }

            @Override
            public void onFinish() {
                showCountdown(0);
            }
        });
        // The label must be drawn before updateButtonStates runs, because that method enables the
        // code button only when the label shows the idle text. A timer that still has seconds left
        // therefore keeps the button off.
        showCountdown(captchaTimer.getSecondUntilFinished());
        // Both fields share one watcher, so any edit to either re-runs updateButtonStates.
        etPhoneNum.addTextChangedListener(textWatcher);
        etCertCode.addTextChangedListener(textWatcher);
        updateButtonStates();
    }

    /**
     * Assigned when the fragment is constructed, so it already exists when onActivityCreated
     * attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }
    };

    private void updateButtonStates() {
        //获取验证码按钮
        if (etPhoneNum.getText().length() == 11
                && getVcode.getText().equals(activity.getResources().getString(R.string.get_cer_code))) {
            // Needs exactly 11 characters and the idle label. During a countdown showCountdown
            // keeps the label different, so typing cannot enable the button early.
            getVcode.setTextColor(getResources().getColor(R.color.white));
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
        } else {
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
        }
        //确定按钮
        if (etCertCode.getText().length() == 6 && etPhoneNum.getText().length() == 11) {
            // Bind turns on for a 6-character code with an 11-character phone, and reaching that
            // state also hides the soft keyboard from the code field.
            btnBindComplete.setClickable(true);
            btnBindComplete.setSelected(true);
            btnBindComplete.setTextColor(getResources().getColor(R.color.white));
            //让软件盘隐藏
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etCertCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } else {
            btnBindComplete.setSelected(false);
            btnBindComplete.setClickable(false);
            btnBindComplete.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }


    private void showCountdown(int num) {
        // num is seconds left. Any positive value shows the formatted countdown and disables the
        // button; 0 or less restores the idle label and enables it.
        if (num > 0) {
            getVcode.setText(String.format(CommonUtils.getString(R.string.get_cer_code_after), num));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
            getVcode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initTitleBar() {
        // 设置title
        titleView.setLeftType(TitleView.TYPE_BACK)
                .setLeftIcon(R.drawable.common_titlebar_back).setTitleBackgroundColor(getResources().getColor(R.color.transparent)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The title back arrow does not leave directly; it asks first through the confirm
                // dialog.
                showUnbindDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new ConfirmDialog(activity);
        }
        // The first button (暂不绑定) closes the dialog and, when the host is LoginActivity, calls its
        // handleBack to leave. The second (继续) only closes the dialog, so the user stays on the
        // form.
        unbindDialog.show(CommonUtils.getString(R.string.unbind_tips),
                "暂不绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        unbindDialog.dismiss();
                        if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).handleBack();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        unbindDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @OnClick({R.id.btn_bind_complete, R.id.get_vcode, R.id.tv_service_policy})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.get_vcode://点击获取验证码
                String phoneNumber = etPhoneNum.getText().toString();
                // Only a number that passes isPhoneNumber reports the event, sends the request,
                // moves focus to the code field and starts the countdown, which then drives the
                // button label.
                if (CommonUtils.isPhoneNumber(phoneNumber)) {
                    EventReporter.newEvent().addEvent("thethirdcaptcha").onClick();//登录-第三方-获取验证码
                    requestVerifyCode(phoneNumber);
                    etCertCode.requestFocus();
                    if (captchaTimer != null) {
                        captchaTimer.start();
                    }
                } else {
                    ToastUtil.show(R.string.input_phone_number);
                }
                break;
            case R.id.btn_bind_complete://绑定按钮
                String phoneNum = etPhoneNum.getText().toString();
                String captcha = etCertCode.getText().toString();
                // The code is checked before the phone, so when both are wrong the user is asked
                // for the code first.
                if (CommonUtils.isEmpty(captcha)) {
                    ToastUtil.show(CommonUtils.getString(R.string.input_v_code));
                } else if (CommonUtils.isPhoneNumber(phoneNum)) {
                    EventReporter.newEvent().addEvent("thethirdland").onClick();//登录-第三方-确定按钮
                    bindPhone(phoneNum, captcha);
                } else {
                    ToastUtil.show(R.string.input_phone_number);
                }
                break;
            case R.id.tv_service_policy://服务协议
                EventReporter.newEvent().addEvent("appPolicyClick").addFromPage("pageBind").addToPage("pagePolicy").onClick();
                // Opens the user agreement in WebViewActivity with the title 用户协议.
                WebViewActivity.start(activity, "https://www.wedding-app.example/agreement.html", "用户协议");
                break;
        }
    }

    /*获取验证码*/
    private void requestVerifyCode(final String phoneNumber) {
        // The sent toast appears as soon as a network is present, before any server answer; an
        // error or failure later adds its own toast.
        if (CommonUtils.isNetworkConnected()) {
            ToastUtil.show("验证码已发送，请注意查收");
        }
        ApiClient.sendCaptcha(phoneNumber, 1, new NetCallBack() {
            @Override
            public void onError(Object o, String s, int i) {
                RootPojo vo = RootPojo.class.cast(o);
                handleGetCodeError(vo, s, i);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtil.showError("获取验证码失败");
            }

            @Override
            public void onResponse(Object o, String s, int i) {
                RootPojo vo = RootPojo.class.cast(o);
                handleGetCodeResponse(vo, s, i);
            }

            public void handleGetCodeError(RootPojo vo, String message, int errCode) {
                ToastUtil.showError("获取验证码失败");
            }

            public void handleGetCodeResponse(RootPojo vo, String message, int errCode) {
                // A normal response with retcode 4 is still shown as a failure; any other retcode
                // shows nothing.
                if (vo.retcode == 4) {
                    ToastUtil.showError("获取验证码失败");
                }
            }
        });
    }
    /*绑定手机号（登录）*/
    private void bindPhone(String phone, String veriCode) {
        // Every callback path below (error, failure and response) dismisses this dialog.
        LoadingDialog.show(activity, "正在登录", false);
        // The phone and code travel with the stored third-party fields; the header from
        // createHeaderEvent(-1L) is passed as the last argument.
        ApiClient.thirdBindLogin(phone, veriCode, nickname, accessToken, openId, loginType, new NetCallBack(context) {
            @Override
            public void onError(Object o, String s, int i) {
                ThirdLoginResponse vo = ThirdLoginResponse.class.cast(o);
                handleLoginError(vo, s, i);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismiss(activity);
            }

            @Override
            public void onResponse(Object o, String s, int i) {
                ThirdLoginResponse vo = ThirdLoginResponse.class.cast(o);
                handleLoginResponse(vo, s, i);
            }

            public void handleLoginError(ThirdLoginResponse vo, String message, int errCode) {
                // Passes the error on to the base NetCallBack.onError before dismissing the
                // loading dialog.
                super.onError(vo, message, errCode);
                LoadingDialog.dismiss(activity);
            }

            public void handleLoginResponse(ThirdLoginResponse vo, String message, int errCode) {
                LoadingDialog.dismiss(activity);
                // A missing body or resp ends here with no toast and no login.
                if (vo == null || vo.resp == null) {
                    return;
                }
                // resp.user must be non-null, because onLoginSuccess reads its token at once.
                onLoginSuccess(vo.resp.user);
            }
        }, activity.createHeaderEvent(-1L));
    }

    private void onLoginSuccess(User user) {
        // 缓存user数据
        UserSession.saveToken(user.token);
        UserSession.saveUser(user);
        // Posted on the default EventBus with true, for any subscriber to HomeRedIconUpdateEvent.
        EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
        // 跳转主界面
        MainActivity.openFromIntent(activity, null);
        ToastUtil.show("已登录成功");
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaTimer != null) {
            // Cancelling stops further ticks from calling showCountdown on views of a destroyed
            // fragment.
            captchaTimer.cancel();
        }
    }

    public boolean handleBack() {
        // Back toggles the dialog: dismiss it if it is showing, otherwise show it. Both cases
        // return true.
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        } else {
            showUnbindDialog();
        }
        return true;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Setting the text fires the shared watcher, so a 6-character code with a valid-length phone
     * enables bind at once. The views must already be bound.
     */
    public void fillCertCode(String code) {
        etCertCode.setText(code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class inflates the view makes the fields ready for
        // onActivityCreated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
