/*
 * Drives login for an activity. Social login runs OAuth through the UMeng share API, then fetches
 * the platform profile to get a third-party id, a name and an avatar, and logs in against the app
 * server; phone login posts the number and verification code directly. init must run first,
 * because the click handlers dereference mShareAPI and the network callbacks use
 * mActivity.manager. Progress and outcome go to the outer AuthListener, which onDestory clears
 * along with the activity. On success the token and user are saved, a LoginEvent is posted on
 * EventBus and the activity finishes; if the server asks for phone binding, LoginActivity takes
 * over instead.
 */
package com.dream.wedding.module.login.p;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.controller.UserController;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.net.Urls;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.LoginPojo;
import com.dream.wedding.pojo.SinaCheckModel;
import com.dream.wedding.pojo.ThirdLoginPojo;
import com.dream.wedding.pojo.UserPojo;
import com.dream.wedding.pojo.VCodePojo;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import unnamed.Logger;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Host activity, set by init and nulled by onDestory; it is used for progress dialogs, its
     * network manager and finishing on success.
     */
    private BaseFragmentActivity mActivity;
    /**
     * Obtained from the activity in init and null before that, so the click handlers need init to
     * have run; onActivityResult checks it for null.
     */
    private UMShareAPI mShareAPI;
    /**
     * Third-party id filled in during the profile callback; sinaCheckData and doThirdLogin take a
     * parameter with the same name, which shadows this field inside them.
     */
    private String mOpenId;
    /**
     * Outer listener for start, stop, completion, errors and cancels; every call to it is
     * null-checked because onDestory clears it.
     */
    private AuthListener mListener;

    public interface AuthListener {
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

        public void onError(SHARE_MEDIA platform, int action, Throwable t);

        public void onCancel(SHARE_MEDIA platform, int action);

        public void onStart();// 回调外层提示

        /**
         * Receives 1001 when the WeChat client check fails and 1002 when QQ is not installed.
         */
        public void onStop(int code);// 回调外层提示
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void init(BaseFragmentActivity activity, LoginPresenterImpl.AuthListener listener) {
        mActivity = activity;
        // The share API is tied to this activity so OAuth results can be fed back through
        // onActivityResult.
        mShareAPI = UMShareAPI.get(activity);
        mListener = listener;
    }

    @Override
    public void onDestory() {
        // Releases both references; later listener calls are skipped by their null checks, and
        // onLoginSuccess no longer finishes anything.
        mActivity = null;
        mListener = null;
    }

    @Override
    public void onWeixinClick(BaseFragmentActivity context) {
        // onStart fires before the client check, so a failed check is paired with onStop(1001)
        // before returning.
        if (mListener != null) {
            mListener.onStart();
        }
        boolean installWX = ToolBox.checkWeChatClient();
        if (installWX == false) {
            if (mListener != null) {
                mListener.onStop(1001);
            }
            return;
        }
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // The OAuth result arrives in the shared listener field, which continues on to the profile
        // fetch.
        mShareAPI.doOauthVerify(context, platform, listener);
    }

    @Override
    public void onWeiboClick(BaseFragmentActivity context) {
        if (mListener != null) {
            mListener.onStart();
        }
        // Unlike WeChat and QQ, no install check is made, so authorization starts whatever the
        // client state.
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(context, platform, listener);
    }

    @Override
    public void onQQClick(BaseFragmentActivity context) {
        if (mListener != null) {
            mListener.onStart();
        }
        // Installation is checked through the share API itself, where WeChat uses ToolBox instead.
        boolean isInstallQq = mShareAPI.isInstall(context, SHARE_MEDIA.QQ);
        if (!isInstallQq) {
            if (mListener != null) {
                mListener.onStop(1002);
            }
            return;
        }
        SHARE_MEDIA platformQq = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(context, platformQq, listener);
    }

    /**
     * The host activity must forward its onActivityResult here so the share API can deliver OAuth
     * results to its listeners; nothing happens if init never ran.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared OAuth callback for all three platforms: a non-null data map moves on to the profile
     * fetch, and a null map shows the shouquan_shibai message.
     */
    private UMAuthListener listener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.d("sudi", "UMAuthListener onComplete");
            // The outer listener hears of authorization completing before the profile fetch and
            // server login have even started.
            if (mListener != null) {
                mListener.onComplete(platform, action, data);
            }
            if (data != null) {//这是授权成功，接下来去拿用户信息
                getPlatFormData(platform, data);
            } else {
                ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels reach the outer listener only when action is 0; any other action
            // value is only logged.
            if (mListener != null && action == 0) {
                mListener.onError(platform, action, t);
            }
            Logger.d("sudi", "UMAuthListener onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mListener != null && action == 0) {
                mListener.onCancel(platform, action);
            }
            Logger.d("sudi", "UMAuthListener onCancel");
        }
    };

    /**
     * data is the OAuth map from authorization, and info is the profile map delivered to the inner
     * callback. Each missing piece shows a failure message and stops the chain before any server
     * request.
     */
    private void getPlatFormData(SHARE_MEDIA platform, Map<String, String> data) {
        mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {

                if (action == 2 && info != null) {//2代表获取信息成功
                    SinaWBInfo sinaWBInfo = null;
                    // Stays -1 when the platform matches none of the three branches below.
                    int loginType = -1;

                    /**
                     *  作为第三方uid使用，需根据渠道进行判断取值
                     新浪(sina).uid
                     微信(wechat).unionid
                     QQ(qq).uid
                     */
                    if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
                        Logger.e("ThirdUid", data.get("uid"));
                    }
                    // QQ takes its id from the OAuth map's uid; an empty one aborts with
                    // disanfang_denglu_shibai formatted with the platform name.
                    if (platform == SHARE_MEDIA.QQ) {
                        loginType = UserController.LoginType.TECENT_LOGIN.getValue();
                        if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
                            mOpenId = data.get("uid");
                        } else {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                    } else if (platform == SHARE_MEDIA.SINA) {
                        loginType = UserController.LoginType.SINA.getValue();
                        // Sina's profile arrives as a JSON string under result and is parsed into
                        // SinaWBInfo; a parse exception, or a null data map reaching data.get, is
                        // caught and aborts.
                        try {
                            String result = info.get("result");
                            sinaWBInfo = JSON.parseObject(result, SinaWBInfo.class);
                            mOpenId = data.get("uid");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                        // The uid is checked again after the try, so a null uid aborts here.
                        if (data == null || data.get("uid") == null) {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        } else {
                            mOpenId = data.get("uid");
                        }

                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        loginType = UserController.LoginType.WEIXIN_lOGIN.getValue();
                        // WeChat takes unionid from the profile map, not the OAuth map, as its id.
                        if (info.get("unionid") == null) {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        } else {
                            mOpenId = info.get("unionid");
                            Logger.e("ThirdWeixinUnionid", "" + mOpenId);
                        }
                    }
                    String userName = "";
                    String userAvatar = "";
                    // Sina takes the name from screen_name, falling back to name; an empty avatar
                    // stays empty rather than failing.
                    if (platform == SHARE_MEDIA.SINA) {
                        if (sinaWBInfo == null) {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                        if (!TextUtils.isEmpty(sinaWBInfo.screen_name)) {
                            userName = sinaWBInfo.screen_name;
                        } else { // sina_name
                            userName = sinaWBInfo.name;
                        }
                        if (!TextUtils.isEmpty(sinaWBInfo.profile_image_url)) {
                            userAvatar = sinaWBInfo.profile_image_url;
                        }
                    } else {
                        // Other platforms try screen_name then nickname for the name, and
                        // profile_image_url then headimgurl for the avatar; unlike Sina, a missing
                        // avatar aborts.
                        if (info.get("screen_name") != null) {
                            userName = info.get("screen_name");
                        } else if (info.get("nickname") != null) {//微信
                            userName = info.get("nickname");
                        } else {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                        if (info.get("profile_image_url") != null) {
                            userAvatar = info.get("profile_image_url");
                        } else if (info.get("headimgurl") != null) {//微信
                            userAvatar = info.get("headimgurl");
                        } else {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                    }
                    // Final guard. Example: a Sina profile with an empty screen_name and a null
                    // name leaves userName null, so isEmpty is true and login stops here.
                    if (TextUtils.isEmpty(mOpenId) || TextUtils.isEmpty(userName)) {
                        ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
                        return;
                    }
                    // Sina adds a server-side step: its access token goes to SINA_CHECK, and login
                    // goes on only if the returned uid matches.
                    if (platform == SHARE_MEDIA.SINA) {
                        if (data == null || data.get("access_token") == null) {
                            ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai), platform.name()));
                            return;
                        }
                        String access_token = data.get("access_token");

                        sinaCheckData(access_token, mOpenId, userName, userAvatar);
                    } else {
                        Logger.d("sudi", "登录成功");
                        doThirdLogin(mOpenId, userName, userAvatar, loginType);
                    }
                } else {
                    ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Profile-fetch errors and cancels are forwarded whatever the action value, unlike
                // the OAuth listener's action == 0 filter.
                if (mListener != null) {
                    mListener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (mListener != null) {
                    mListener.onCancel(platform, action);
                }
            }

        });
    }

    /**
     * Shows a non-cancellable progress dialog and posts the token as a form. Each failure path
     * dismisses the dialog, while a match leaves it up and doThirdLogin shows its own.
     */
    private void sinaCheckData(String access_token, final String mOpenId, final String userName, final String userAvatar) {
        HQProgressDialog.showProgress(mActivity, "", false);
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("access_token", access_token);
        RequestHelper request = RequestHelper.preRequest(Urls.Tools.SINA_CHECK, hm);

        request.doPostForm(SinaCheckModel.class, new NetCallBack<SinaCheckModel>(mActivity.manager) {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onError(SinaCheckModel obj, String msg, int status) {
                ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onResponse(SinaCheckModel sinaCheckModel, String msg, int status) {
                // TextUtils.equals compares the server's uid with the id from the OAuth map, so a
                // null response or a different uid fails authorization.
                if (sinaCheckModel != null && TextUtils.equals(mOpenId, sinaCheckModel.uid)) {
                    doThirdLogin(mOpenId, userName, userAvatar, UserController.LoginType.SINA.getValue());
                } else {
                    ToastUtil.showMessageShort(ToolBox.getString(R.string.shouquan_shibai));
                    HQProgressDialog.dismiss(mActivity);
                }
            }
        });
    }


    /**
     * Sends the id, name, avatar and login type through UserController. need_bind_phone equal to 1
     * passes the same four values to the phone-binding screen; otherwise the token and user
     * complete the login. A null obj or resp only dismisses the dialog.
     */
    private void doThirdLogin(final String mOpenId, final String userName, final String userAvatar, int loginType) {
        HQProgressDialog.showProgress(mActivity, "", false);
        UserController.doThirdPartyLogin(mOpenId, userName, userAvatar, loginType, ThirdLoginPojo.class, new NetCallBack<ThirdLoginPojo>(mActivity.manager) {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showMessageShort("登录失败");
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onError(ThirdLoginPojo obj, String msg, int status) {
                // super.onError runs first, then the generic failure toast.
                super.onError(obj, msg, status);
                ToastUtil.showMessageShort("登录失败");
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onResponse(ThirdLoginPojo obj, String msg, int status) {
                // The dialog is dismissed before branching, so neither path leaves it showing.
                HQProgressDialog.dismiss(mActivity);
                if (obj != null && obj.resp != null) {
                    if (obj.resp.need_bind_phone == 1) {
                        gotoBindPhone(mOpenId, userName, userAvatar, loginType);
                    } else {
                        onLoginSuccess(obj.resp.token, obj.resp.user);
                    }
                }
            }
        });
    }

    private void gotoBindPhone(String mOpenId, String userName, String userAvatar, int loginType) {
        // Only a LoginActivity host can bind a phone; with any other activity type nothing
        // happens.
        if(mActivity instanceof LoginActivity){
            ((LoginActivity)mActivity).gotoBindPhone(mOpenId, userName, userAvatar, loginType);
        }
    }

    @Override
    public void onPhoneLoginClick(String phoneNum, String vCode) {
        HQProgressDialog.showProgress(mActivity, "正在登录", false);
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("phone", phoneNum);
        hm.put("verification_code", vCode);
        UserController.doLogin(hm, LoginPojo.class, new NetCallBack<LoginPojo>(mActivity.manager) {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showMessageShort("登录失败");
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onError(LoginPojo obj, String msg, int status) {
                // No toast is added here beyond whatever super.onError does.
                super.onError(obj, msg, status);
                HQProgressDialog.dismiss(mActivity);
            }

            @Override
            public void onResponse(LoginPojo obj, String msg, int status) {
                HQProgressDialog.dismiss(mActivity);
                if (obj != null && obj.resp != null) {
                    onLoginSuccess(obj.resp.token, obj.resp.user);
                }
            }
        });
    }

    /**
     * The token and user are stored before LoginEvent is posted, so subscribers that react to the
     * event can read them; a null user saves only the token. The activity is finished last, and
     * only if it is still attached.
     */
    private void onLoginSuccess(String toekn, UserPojo user) {
        UserInfoUtils.saveUserToken(toekn);
        if (user != null) {
            UserInfoUtils.saveUserInfo(user);
        }
        EventBus.getDefault().post(new LoginEvent(true));
        ToastUtil.showMessageShort("已登录成功");
        if (mActivity != null) {
            mActivity.finish();
        }

    }

    @Override
    public void getVCode(String phoneNum) {
        // Passes 0 as the second argument. Only failure gives feedback, and unlike the other
        // callbacks this one is built without the activity's manager.
        UserController.GetLoginV_Code(phoneNum, 0, new NetCallBack<VCodePojo>() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showMessageShort("获取验证码失败");
            }

            @Override
            public void onResponse(VCodePojo obj, String msg, int status) {
            }
        });
    }

    /**
     * Target for parsing Sina's result JSON, filled by fastjson by matching key names;
     * screen_name, name and profile_image_url feed the name and avatar above.
     */
    public static class SinaWBInfo implements Serializable {
        public String id;
        public String name;
        public String screen_name;
        public String profile_image_url;
    }

}
