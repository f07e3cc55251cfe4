/*
 * Serves as the common base of the app's screens: onCreate sets the layout from getLayoutId, binds
 * views, builds the fling gesture detector, registers the screen with BaseApplication and the
 * network receiver, records a page-jump analytics event and sets up permission handling, while
 * onDestroy undoes those registrations and releases bindings and share resources. One lazily
 * created HQPDialog is shared by every show and dismiss method, and many alias methods forward to
 * those few calls. After initPageInfo runs, screenPage is the single page record that toPage,
 * pageJump, pageSource and pageRecord point at, and it doubles as a RequestManager that reports
 * whether the screen still wants results. Activity results go first to a listener and then to the
 * requesting fragment and each of its nested children. The static applyDensityScale rewrites
 * display metrics so the screen width spans 360dp.
 */
package com.dream.wedding.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.net.broadcast.NetworkChangeReceiver;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.callback.RequestManager;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.SKeys;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import skin.support.app.SkinCompatActivity;

import unnamed.ApiClient;
import unnamed.ActivityCallbacks;
import unnamed.ActivityCleaner;
import unnamed.CommentHelper;
import unnamed.CommonUtils;
import unnamed.CurrentActivity;
import unnamed.EventReporter;
import unnamed.GestureListener;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PageJump;
import unnamed.PageRecord;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import com.dream.wedding.tools.dialog.HQPDialog;
import unnamed.ToastUtil;
import unnamed.TouchGuard;
import unnamed.UserSession;

public abstract class BaseFragmentActivity extends SkinCompatActivity
        implements PermissionHelper.PermissionCallback, ActivityCallbacks, RequestManager {
    public HQPDialog loadingDialog;
    protected GestureDetector gestureDetector;
    protected PageRecord fromPage;
    public PageRecord toPage;
    /**
     * Handed to the auto-login callback in handleNetworkChage; it reports valid only while this
     * screen is not finishing.
     */
    public TouchGuard touchGuard = new TouchGuard() {
        @Override
        public boolean isValid() {
            return BaseFragmentActivity.this.isActive();
        }
    };
    /**
     * The screen's layout; screens of the older base name it through getLayoutResId().
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * The page name for analytics; screens of the older base name it through getTitleText() or
     * getPageTitle().
     */
    protected String getPageName() {
        return getTitleText();
    }
    /**
     * Checked first in dispatchTouchEvent; when false, every touch bypasses the gesture detector.
     * disableTouch, setTouchEnabled and setSwipeBackEnabled each write only this flag.
     */
    private boolean gestureEnabled = true;
    private PermissionHelper permissionHelper;
    private PermissionListener permissionListener;
    private ActivityResultListener activityResultListener;
    private Unbinder unbinder;
    /**
     * Density and scaled density as the application reported them before applyDensityScale first
     * overwrote them; 0 means no call has happened yet. They are static, so every screen shares
     * them.
     */
    private static float baseDensity;
    private static float baseScaledDensity;
    private NetworkChangeReceiver.NetworkListener networkListener;


    public BaseFragmentActivity() {

        // Kept as one instance so that the object added in onCreate is the same one passed to
        // removeListener in onDestroy.
        this.networkListener = (type, statu, oldStatu, netQualityLevel, retryCount) -> {
            BaseFragmentActivity.this.handleNetworkChage(type, statu, oldStatu, netQualityLevel, retryCount);
        };
    }

    public PageRecord getToPage() {
        return this.toPage;
    }

    public PageRecord getFromPage() {
        return this.fromPage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, which looks up views in the inflated
        // layout.
        setContentView(this.getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        this.unbinder = ButterKnife.bind(this);
        this.gestureDetector = new GestureDetector(this, new GestureListener(this));
        BaseApplication.getInstance().addActivity(this);
        // initPageInfo calls getPageName here, so a subclass's page-name override must not depend
        // on state it sets after super.onCreate.
        this.initPageInfo();
        CurrentActivity.current.set(this);
        this.registerNetworkReceiver();
        this.initPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so after the user returns to this screen the application's
        // currentActivity points at it again.
        BaseApplication.getInstance().currentActivity = this;
    }

    private void initPageInfo() {
        // Null when the caller put no page record in the intent; every use below checks for that.
        // Older screens pass a statistics.PageJump under the same key; it becomes preInfo instead.
        Serializable jump = getIntent().getSerializableExtra("intent_page_jump");
        fromPage = jump instanceof PageRecord ? (PageRecord) jump : null;
        preInfo = jump instanceof com.dream.wedding.statistics.PageJump ? (com.dream.wedding.statistics.PageJump) jump : null;
        currentInfo = new com.dream.wedding.statistics.PageJump();
        currentInfo.page_name = getPageName();
        currentInfo.create_time = String.valueOf(System.currentTimeMillis());
        // From here on toPage, pageRecord, pageSource and pageJump are all screenPage; before
        // onCreate they are null.
        toPage = pageRecord = pageSource = pageJump = screenPage;
        toPage.pageName = getPageName();
        toPage.createTime = String.valueOf(System.currentTimeMillis());

        // Builds one analytics event from the source page name, this page's name and both info
        // maps (source first, then this page's), and sends it through onClick; parts that are null
        // or empty are left out.
        EventReporter.Event event = EventReporter.newEvent();
        if (fromPage != null && !CommonUtils.isEmpty(fromPage.pageName)) {
            event.addFromPage(fromPage.pageName);
        }

        if (toPage != null && !CommonUtils.isEmpty(toPage.pageName)) {
            event.addToPage(toPage.pageName);
        }

        if (fromPage != null && !fromPage.infoMap.isEmpty()) {
            event.addInfo(fromPage.infoMap);
        }

        // toPage was just set to the final screenPage field, so it is not null-checked here.
        if (!toPage.infoMap.isEmpty()) {
            event.addInfo(toPage.infoMap);
        }

        event.onClick();
    }

    /**
     * The from-page is set only when a record came in with the intent, and the to-page is this
     * page's name. objectId is set only when positive, so 0 or a negative id leaves it unset.
     */
    public HeaderEvent createHeaderEvent(long objectId) {
        HeaderEvent headerEvent = new HeaderEvent();
        if (this.getFromPage() != null) {
            headerEvent.setFromPage(this.getFromPage().pageName);
        }

        headerEvent.setToPage(this.getPageName());
        if (objectId > 0L) {
            headerEvent.setObjectId(objectId);
        }

        return headerEvent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below bracket the time this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Any visible loading dialog is closed when the screen leaves the foreground.
        this.dismissLoading();
    }

    private CommentHelper commentHelper;

    public void showComment(Comment comment, long id, int type) {
        // The CommentHelper is created on first use and reused for later comments on this screen.
        if (this.commentHelper == null) {
            this.commentHelper = new CommentHelper(this);
        }

        this.commentHelper.show(id, comment, type);
    }
    @Override
    public void onPageHidden() {
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityCleaner.releaseContext(this);
        ActivityCleaner.releaseActivity(this);
        ActivityCleaner.releaseAll();
        super.onDestroy();
        // The LoadingDialog call below is a separate dismissal from dismissLoading.
        this.dismissLoading();
        // Pairs with addActivity in onCreate.
        BaseApplication.getInstance().removeActivity(this);
        LoadingDialog.dismiss(this);
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

        UMShareAPI.get(this).release();
        // Removes the listener added in onCreate, so network changes no longer reach this screen.
        this.unregisterNetworkReceiver();
    }

    protected void disableTouch() {
        this.gestureEnabled = false;
    }

    public void setTouchEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /** Turns the fling-to-go-back gesture on or off. */
    public void setSwipeBackEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch is consumed here only when the gesture detector reports it handled and it is an
        // ACTION_UP; all other events go on to the views. An exception thrown during normal
        // dispatch is printed, and the event is reported as unhandled.
        if (gestureEnabled && this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev) &&
                ev.getAction() == MotionEvent.ACTION_UP) {
            return true;
        } else {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Lazily creates the one dialog that every show and dismiss call shares; once made, it is
     * reused for the screen's life.
     */
    private HQPDialog getLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new HQPDialog(this);
        }

        return this.loadingDialog;
    }

    public void showLoading(boolean cancelable) {
        // Does nothing on a finishing screen. The dialog is shown with no message text and
        // showMessage false, so only cancelable varies; any exception from show is printed and
        // swallowed.
        if (!this.isFinishing()) {
            this.loadingDialog = this.getLoadingDialog();

            try {
                this.loadingDialog.show("", false, cancelable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showLoadingWithMessage(String message, boolean showMessage, boolean cancelable) {
        // Same guard and error handling as showLoading, but the caller chooses the text and
        // whether it is shown.
        if (!this.isFinishing()) {
            this.loadingDialog = this.getLoadingDialog();

            try {
                this.loadingDialog.show(message, showMessage, cancelable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void dismissLoading() {
        // Skips when no dialog was ever created.
        if (this.loadingDialog == null) {
            return;
        }

        // Any exception from dismiss is printed and dropped. onPause and onDestroy both call this,
        // so one screen may dismiss more than once.
        try {
            this.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The loading dialog as the old screens name it (tools/dialog/HQProgressDialog). */
    public void showDialog(String message, boolean showMessage, boolean cancelable) {
        showLoadingWithMessage(message, showMessage, cancelable);
    }

    public void dismissDialog() {
        dismissLoading();
    }

    public boolean isActive() {
        // The single liveness test behind touchGuard, isAvailable, isPageAlive and checkTopic:
        // true until the screen starts finishing.
        return !this.isFinishing();
    }

    protected void initPermissions() {
        // Because this screen is the helper's callback, permission results come back through
        // onPermissionAllowed and onPermissionRejected.
        this.permissionHelper = PermissionHelper.create(this);
        this.permissionHelper.setCallback(this);
    }

    public void setPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results that arrive before initPermissions has run are dropped.
        if (this.permissionHelper != null) {
            this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionAllowed(String permission, int requestCode, boolean isNeverAsk) {
        Log.e("=========", "=====allowPermission=====");
        // Only the permission name is forwarded; requestCode and isNeverAsk are not passed on, and
        // with no listener the result is only logged.
        if (this.permissionListener != null) {
            this.permissionListener.onAllowed(permission);
        }
    }

    @Override
    public void onPermissionRejected(String permission, int requestCode, boolean isNeverAsk) {
        Log.e("=========", "=====rejectPermission=====");
        if (this.permissionListener != null) {
            this.permissionListener.onRejected(permission);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen-level listener gets the raw request code, fragment index bits included,
        // before any fragment sees it.
        if (this.activityResultListener != null) {
            this.activityResultListener.onActivityResult(requestCode, resultCode, data);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // the upper 16 bits carry the index of the requesting fragment plus one
        int index = requestCode >> 16;
        // Example: 0x20005 gives index 2, which is decremented to 1, so the fragment at position 1
        // receives request code 5. A code below 0x10000 gives 0 and reaches no fragment. A
        // negative code gives a negative index that the range check rejects, as it does an index
        // past the list's end.
        if (index != 0) {
            --index;
            if (fragmentManager.getFragments() != null && index >= 0 && index < fragmentManager.getFragments().size()) {
                Fragment fragment = fragmentManager.getFragments().get(index);
                if (fragment != null) {
                    this.dispatchActivityResult(fragment, requestCode, resultCode, data);
                }

            }
        }
    }

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Each fragment receives only the low 16 bits. The full code is passed down the recursion,
        // so every nested child at any depth masks it the same way and gets the same result.
        fragment.onActivityResult(65535 & requestCode, resultCode, data);
        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        if (childFragmentList != null) {
            for (Fragment childFrag : childFragmentList) {
                if (childFrag != null) {
                    this.dispatchActivityResult(childFrag, requestCode, resultCode, data);
                }
            }
        }

    }

    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    private void registerNetworkReceiver() {
        NetworkChangeReceiver.getInstance().addListener(networkListener);
    }

    private void unregisterNetworkReceiver() {
        NetworkChangeReceiver.getInstance().removeListener(networkListener);
    }

    private void handleNetworkChage(int networkType, int networkStatu, int oldNetworkStatu, int netQualityLevel, int retryCount) {
        // Auto-login runs only when retryCount equals the new network status; any other change is
        // ignored.
        if (retryCount == networkStatu) {
            ApiClient.autoLogin(new NetCallBack(this.touchGuard) {
                @Override
                public void onPreLoaded(String key, Object response) {
                    // The casts treat every auto-login response as a LoginResponse. Pre-load and
                    // error handling fall through to NetCallBack's own behaviour, and failures are
                    // ignored.
                    this.handlePreLoaded(key, (LoginResponse) response);
                }

                @Override
                public void onError(Object response, String message, int code) {
                    this.handleError((LoginResponse) response, message, code);
                }

                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onResponse(Object response, String message, int code) {
                    this.handleResponse((LoginResponse) response, message, code);
                }

                public void handlePreLoaded(String key, LoginResponse response) {
                    super.onPreLoaded(key, response);
                }

                public void handleError(LoginResponse response, String message, int code) {
                    super.onError(response, message, code);
                }

                public void handleResponse(LoginResponse response, String message, int code) {
                    // Each link is null-checked, so a response without a user stores nothing;
                    // otherwise that user's token is saved.
                    if (response != null && response.resp != null && response.resp.user != null) {
                        UserSession.saveToken(response.resp.user.token);
                    }

                }
            });
        }
    }

    public static void applyDensityScale(Activity context, Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // The first call captures the unscaled values, because later calls see metrics that this
        // method has already overwritten.
        if (baseDensity == 0.0F) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
            // Registered only once. After a font-size change it refreshes baseScaledDensity, and
            // the new value takes effect at the next call.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration config) {
                    if (config != null && config.fontScale > 0.0F) {
                        BaseFragmentActivity.baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }

                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // scale so that the screen width spans 360dp
        float density = displayMetrics.widthPixels / 360.0F;
        Logger.e("density", "密度S=" + baseDensity + "|密度D=" + density + "|比例：" + density / baseDensity);
        // Example: a 1080-pixel-wide screen gives density 3.0; with baseDensity 2.75, the stored
        // ratio is about 1.09. The preference is written and committed on every call.
        Prefs.put("phone_density_scale", density / baseDensity);
        Prefs.commit();
        // Keeps the user's font scale. With baseScaledDensity equal to baseDensity at 2.75,
        // scaledDensity becomes 3.0; a base of 3.3 would give 3.6. densityDpi is 160 times
        // density, 480 in this example.
        float scaledDensity = baseScaledDensity / baseDensity * density;
        int densityDpi = (int) (160.0F * density);
        displayMetrics.density = density;
        displayMetrics.scaledDensity = scaledDensity;
        displayMetrics.densityDpi = densityDpi;
        // Both the application's metrics and this activity's metrics are overwritten, so resources
        // read through either context use the new values.
        DisplayMetrics activityMetrics = context.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = densityDpi;
    }

    /*
     * Members that the screens of the intermediate and old versions call on this base.
     */

    /**
     * This screen as a page: the record handed to the next screen and to the adapters that
     * report page jumps, and the request manager that lets results through while the screen is
     * alive. toPage, pageJump, pageSource and pageRecord are this object; the screens of older
     * versions also know it under the names context, mContext, baseContext, requestTag and
     * pageInfo (and this screen under activity and mActivity).
     */
    public final ScreenPage screenPage = new ScreenPage(this);
    /**
     * Null until initPageInfo runs in onCreate; afterwards these, like toPage, all hold
     * screenPage.
     */
    public PageJump pageJump;
    public PageJump pageSource;
    public PageRecord pageRecord;
    /**
     * Old page records: the one the caller passed in, and this page's own.
     */
    public com.dream.wedding.statistics.PageJump preInfo;
    public com.dream.wedding.statistics.PageJump currentInfo;
    /**
     * Set at construction, so unlike pageJump these aliases are usable before onCreate.
     */
    public ScreenPage context = screenPage;
    public BaseFragmentActivity activity = this;
    public BaseFragmentActivity mActivity = this;
    public ScreenPage mContext = screenPage;
    public ScreenPage baseContext = screenPage;
    public ScreenPage requestTag = screenPage;
    public ScreenPage pageInfo = screenPage;
    /**
     * The request manager of the old screens' callbacks: results are wanted while the screen is
     * not finishing.
     */
    public RequestManager manager = this;

    /**
     * Results are wanted while the screen is not finishing.
     */
    @Override
    public boolean isAvailable() {
        return this.isActive();
    }

    /**
     * All six getters below return pageJump: null before onCreate, screenPage afterwards.
     */
    public PageJump getPageJump() {
        return this.pageJump;
    }

    public PageJump getPageInfo() {
        return this.pageJump;
    }

    public PageJump getPageSource() {
        return this.pageJump;
    }

    public PageJump getSourcePage() {
        return this.pageJump;
    }

    public PageJump getPageRef() {
        return this.pageJump;
    }

    public PageJump getPageId() {
        return this.pageJump;
    }

    /**
     * Null before onCreate.
     */
    public com.dream.wedding.statistics.PageJump getCurrentInfo() {
        return this.currentInfo;
    }

    /**
     * Returns 0 unless overridden; getLayoutId passes it straight to setContentView.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * getPageName falls through getTitleText to getPageTitle, so overriding any one of the three
     * names the page; with no override, the name is null.
     */
    protected String getTitleText() {
        return getPageTitle();
    }

    protected String getPageTitle() {
        return null;
    }

    /**
     * Page parameters of a jump from pre to current: names and times of both pages. pre is null
     * when the caller passed no record.
     */
    public HashMap<String, String> createPageParam(com.dream.wedding.statistics.PageJump pre,
                                                   com.dream.wedding.statistics.PageJump current) {
        HashMap<String, String> param = new HashMap<>();
        // Keys of a null record are left out rather than stored with null values.
        if (pre != null) {
            param.put(SKeys.PREVIOUS_PAGE_NAME, pre.page_name);
            param.put(SKeys.PREVIOUS_TIME, pre.create_time);
        }
        if (current != null) {
            param.put(SKeys.CURRENT_PAGE_NAME, current.page_name);
            param.put(SKeys.CURRENT_TIME, current.create_time);
        }
        return param;
    }

    /**
     * Sends a map, such as one built by createPageParam, as one global page-jump statistics event.
     */
    public void addPageJumpEvent(HashMap<String, String> pageParam) {
        MHLStat.onEvent(SKeys.GLOBAL_PAGE_FROME_TO, pageParam);
    }

    /**
     * Header for a request about the object with this id; see createHeaderEvent.
     */
    public HeaderEvent initPageInfoId(long objectId) {
        return this.createHeaderEvent(objectId);
    }

    public HeaderEvent buildRequestTag(long objectId) {
        return this.createHeaderEvent(objectId);
    }

    public boolean isPageAlive() {
        return this.isActive();
    }

    public boolean checkTopic() {
        return this.isActive();
    }

    /**
     * These three overloads are interchangeable with showLoadingWithMessage.
     */
    public void showLoading(String message, boolean showMessage, boolean cancelable) {
        this.showLoadingWithMessage(message, showMessage, cancelable);
    }

    public void showLoadingDialog(String message, boolean showMessage, boolean cancelable) {
        this.showLoadingWithMessage(message, showMessage, cancelable);
    }

    public void showProgress(String message, boolean showMessage, boolean cancelable) {
        this.showLoadingWithMessage(message, showMessage, cancelable);
    }

    /**
     * hideLoading, showEmpty, dismissLoadingDialog and hideProgress all just call dismissLoading.
     */
    public void hideLoading() {
        this.dismissLoading();
    }

    /**
     * The page has nothing to show; the loading dialog closes.
     */
    public void showEmpty() {
        this.dismissLoading();
    }

    public void dismissLoadingDialog() {
        this.dismissLoading();
    }

    public void hideProgress() {
        this.dismissLoading();
    }

    /**
     * Prepares the shared loading dialog so the first show call finds it ready.
     */
    protected void initLoadingView() {
        this.loadingDialog = this.getLoadingDialog();
    }

    /**
     * The four init methods here only create the loading dialog; none of them inflates or binds
     * views.
     */
    protected void initBaseView() {
        this.initLoadingView();
    }

    protected void initBaseViews() {
        this.initLoadingView();
    }

    protected void initBase() {
        this.initLoadingView();
    }

    protected void initPage() {
        this.initLoadingView();
    }

    /**
     * Binds the layout's views, unless onCreate already did.
     */
    protected void bindViews() {
        if (this.unbinder == null) {
            this.unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Registers this screen for EventBus events; the screen unregisters in its onDestroy. A screen
     * without onEvent methods has nothing to receive, and EventBus refuses it; it stays
     * unregistered.
     */
    protected void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // Only EventBusException is caught; its message is logged and the screen carries on
            // unregistered.
            Logger.e("EventBus", e.getMessage());
        }
    }

    /**
     * Lets the content draw under a translucent status bar.
     */
    protected void setTranslucentStatus() {
        // The flag exists only from KitKat on; on older systems the bar stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void initWindow() {
        this.setTranslucentStatus();
    }

    /**
     * Dark status bar icons on a light bar when dark is true (Android 6 and later).
     */
    protected void setStatusBarDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Reads the current flags and flips only the light-status-bar bit, leaving the other
            // system UI flags as they were.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Turns off swipe-right-to-close for this screen.
     */
    public void disableWipe() {
        this.disableTouch();
    }

    public void setWipeable(boolean wipeable) {
        // Writes the same flag as setTouchEnabled: false stops the gesture detector from consuming
        // touches.
        this.setTouchEnabled(wipeable);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        // Uses commit(), so it must be called before the activity's state is saved; afterwards the
        // fragment manager throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * showToast, showInfo, showSuccessMessage and showFailureMessage all use ToastUtil.show; only
     * showWarning, showError and showErrorMessage use the other variants.
     */
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    public void showInfo(String message) {
        ToastUtil.show(message);
    }

    public void showWarning(String message) {
        ToastUtil.showWarning(message);
    }

    public void showError(String message) {
        ToastUtil.showError(message);
    }

    public void showSuccessMessage(String message) {
        ToastUtil.show(message);
    }

    public void showFailureMessage(String message) {
        ToastUtil.show(message);
    }

    public void showErrorMessage(String message) {
        ToastUtil.showError(message);
    }

    /**
     * The page record of a live screen. The screen is held only in memory (transient): a copy
     * passed on to another screen is a plain record whose requests are no longer wanted.
     */
    public static class ScreenPage extends PageJump implements RequestManager {
        private transient BaseFragmentActivity screen;

        public ScreenPage(BaseFragmentActivity screen) {
            this.screen = screen;
        }

        @Override
        public boolean isAvailable() {
            return screen != null && screen.isActive();
        }
    }

    /**
     * One listener at a time, replaced by setPermissionListener; it receives only the permission
     * name.
     */
    public interface PermissionListener {
        void onAllowed(String permissionName);

        void onRejected(String permissionName);
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
