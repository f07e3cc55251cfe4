package com.dream.wedding.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dream.wedding.BuildConfig;
import com.dream.wedding.tools.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The real application, started by SophixStubApplication through @SophixEntry. It holds the one
 * instance, the main-thread handlers, the list of open screens and the device information that
 * request headers carry.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Three names for one handler on the main looper: callbacks posted through any of them run on
     * the UI thread.
     */
    public Handler mainHandler;
    public Handler handler;
    public Handler mCommonHandler;

    /**
     * The screen last started; BaseFragmentActivity sets it in onStart.
     */
    public BaseFragmentActivity currentActivity;

    /**
     * Every screen between its onCreate and onDestroy, oldest first.
     */
    public List<BaseFragmentActivity> activityList = new ArrayList<>();

    public DeviceInfoUtils deviceInfo;

    private boolean appStart;
    private boolean mainActivityRunning;
    private String channelId;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        handler = mainHandler;
        mCommonHandler = mainHandler;
        deviceInfo = DeviceInfoUtils.getInstance();
    }

    public void addActivity(BaseFragmentActivity activity) {
        activityList.add(activity);
    }

    public void removeActivity(BaseFragmentActivity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open screen, newest first, which leaves the app.
     */
    public void exitApp() {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            activityList.get(i).finish();
        }
        activityList.clear();
    }

    public void setAPPStart(boolean start) {
        this.appStart = start;
    }

    public boolean isAppStart() {
        return appStart;
    }

    /**
     * MainActivity sets this true in onCreate and false in onDestroy.
     */
    public void setMainActivityRunning(boolean running) {
        this.mainActivityRunning = running;
    }

    public boolean isMainActivityAlive() {
        return mainActivityRunning;
    }

    /**
     * The distribution channel: the manifest's UMENG_CHANNEL meta-data, else the build flavor.
     * Read once and kept.
     */
    public String getChannelId() {
        if (channelId == null) {
            String value = null;
            try {
                ApplicationInfo info = getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                    value = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channelId = value != null ? value : BuildConfig.FLAVOR;
        }
        return channelId;
    }

    /**
     * Typeface of the "mine" tab. The app ships no font file, so this is the system default.
     */
    public Typeface getFont_fz() {
        return Typeface.DEFAULT;
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not name one.
     */
    public int getStatusHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return instance.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayParams() {
        return getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
