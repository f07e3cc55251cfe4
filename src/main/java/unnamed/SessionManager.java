/*
 * Keeps the stored user session current at app start and handles sign-out. onAppStart checks a
 * per-user first-run flag: the first run fetches initial user info, and later runs attempt
 * auto-login. Any reply carrying a user with a non-empty token replaces the saved token and user.
 * After a not-logged-in error or a transport failure, auto-login either opens LoginActivity or
 * falls back to refreshUserInfo, depending on whether a token is stored and the saved guide
 * version matches. logout finishes the given activity and posts a SignOutEvent on EventBus.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.eventbus.SignOutEvent;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.SplashActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import com.dream.wedding.net.callback.NetCallBack;

public class SessionManager {

    private final Activity activity;
    private List<ActivityManager.RunningAppProcessInfo> runningProcesses;

    public SessionManager(Context context) {
        // The context must be an Activity or the cast throws ClassCastException. It is used to
        // start LoginActivity and to recognise the splash screen.
        this.activity = (Activity) context;
    }

    public void onAppStart() {
        // The flag key is prefixed with UserKeyProvider.getUserKey(), so each user key has its own
        // first-run flag, and a missing flag counts as a first run. The flag is cleared before the
        // request, so a failed first fetch is not retried on the next start.
        if (Prefs.getBoolean(UserKeyProvider.getUserKey() + "isFirst", true)) {
            // 首次启动，刷新用户缓存
            Prefs.putBoolean(UserKeyProvider.getUserKey() + "isFirst", false);
            refreshUserOnFirstRun();
        } else {
            // 非首次启动，自动登录
            autoLogin();
        }
    }

    private void autoLogin() {
        ApiClient.autoLogin(new NetCallBack() {
            @Override
            public void onError(Object data, String msg, int errorCode) {
                handleError((LoginResponse) data, msg, errorCode);
            }

            @Override
            public void onPreLoaded(String cacheKey, Object cache) {
                handlePreLoaded(cacheKey, (LoginResponse) cache);
            }

            @Override
            public void onResponse(Object data, String msg, int code) {
                // A successful auto-login saves the returned token and user. A reply without a
                // token leaves the stored session as it is.
                saveUserInfo((LoginResponse) data, msg, code);
            }

            public void handlePreLoaded(String cacheKey, LoginResponse cache) {
                super.onPreLoaded(cacheKey, cache);
            }

            @Override
            public void onFailure(Throwable error) {
                // When a token is stored and the saved show_guide value equals the current guide
                // version, the user is sent to LoginActivity. Otherwise the user info is fetched
                // again through refreshUserInfo.
                if (!CommonUtils.isEmpty(UserSession.getToken())
                        && TextUtils.equals(Prefs.getString("show_guide"), GuideKeys.getGuideVersion())) {
                    // The splash screen does not open the login screen itself.
                    if (!(activity instanceof SplashActivity)) {
                        LoginActivity.start(activity);
                    }
                }
                else {
                    refreshUserInfo();
                }
            }

            public void handleError(LoginResponse data, String msg, int errorCode) {
                super.onError(data, msg, errorCode);

                // Only the not-logged-in error code triggers this recovery. Other errors get just
                // the base handling.
                if (errorCode == Constants.Limits.ERROR_NOT_LOGGED_IN) {
                    if (!CommonUtils.isEmpty(UserSession.getToken())
                            && TextUtils.equals(Prefs.getString("show_guide"), GuideKeys.getGuideVersion())) {
                        if (!(activity instanceof SplashActivity)) {
                            LoginActivity.start(activity);
                        }
                    }
                    else {
                        refreshUserInfo();
                    }
                }
            }

            public void saveUserInfo(LoginResponse data, String msg, int code) {
                // Token and user are saved together, token first, only when resp, user and a
                // non-empty token are all present.
                if (data != null && data.resp != null && data.resp.user != null &&
                        !CommonUtils.isEmpty(data.resp.user.token)) {
                    UserSession.saveToken(data.resp.user.token);
                    UserSession.saveUser(data.resp.user);
                }
            }
        });
    }

    public void logout(FragmentActivity activity) {
        finishAndSignOut(activity);
    }

    /**
     * Finishes the given activity when it is non-null, then posts SignOutEvent for subscribers,
     * whether or not other activities are open.
     */
    private void finishAndSignOut(FragmentActivity activity) {
        if (BaseApplication.getInstance().activityList.size() > 1) {
            if (activity != null) {
                activity.finish();
            }
            EventBus.getDefault().post(new SignOutEvent());
        }
        else {
            if (activity != null) {
                activity.finish();
            }
            EventBus.getDefault().post(new SignOutEvent());
        }
    }

    private void refreshUserOnFirstRun() {
        // The first-run fetch saves a valid user the same way as auto-login. Transport failures
        // are ignored, leaving whatever session is stored.
        ApiClient.initUserInfo(new NetCallBack() {
            @Override
            public void onResponse(Object data, String msg, int code) {
                saveUserInfo((LoginResponse) data, msg, code);
            }

            public void saveUserInfo(LoginResponse data, String msg, int code) {
                if (data != null && data.resp != null && data.resp.user != null &&
                        !CommonUtils.isEmpty(data.resp.user.token)) {
                    UserSession.saveToken(data.resp.user.token);
                    UserSession.saveUser(data.resp.user);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Public, and also called from the auto-login recovery paths. A valid reply overwrites the
     * stored token and user, and a transport failure is ignored.
     */
    public void refreshUserInfo() {
        ApiClient.getUserInfo(new NetCallBack() {
            @Override
            public void onResponse(Object data, String msg, int code) {
                saveUserInfo((LoginResponse) data, msg, code);
            }

            public void saveUserInfo(LoginResponse data, String msg, int code) {
                if (data != null && data.resp != null && data.resp.user != null &&
                        !CommonUtils.isEmpty(data.resp.user.token)) {
                    UserSession.saveToken(data.resp.user.token);
                    UserSession.saveUser(data.resp.user);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }
}
