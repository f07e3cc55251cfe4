/*
 * Runs the app's home screen: it hosts five bottom tabs, sends logged-out users to login from the
 * message and user tabs, checks for app updates and hot patches, works out the user's city and
 * then may show a timed advert popup. The location path runs initLocation (cached or default
 * city), then the permission check, then startLocating for a single map fix, then
 * requestCityByCoordinates, then applyLocation (and possibly confirmCitySwitch), and finally
 * loadAdPopup and showAdPopupIfDue. State is shared through static fields of LocationUtil, the
 * ApiCache key "home_select_location", and Prefs keys for unread counts and advert timing.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, let other screens
 * switch tabs, refresh the message badge, rerun location or react to sign-out.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dream.wedding.R;
import com.dream.wedding.ad.popups.transformer.DepthPageTransformer;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.BottomTabBar;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.HomeTabChange;
import com.dream.wedding.bean.eventbus.ReGpsEvent;
import com.dream.wedding.bean.eventbus.SignOutEvent;
import com.dream.wedding.bean.eventbus.TokenOutTimeEvent;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.VersionInfo;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.fragment.TabCommunityFragment;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;
import com.dream.wedding.ui.main.fragment.TabMallFragment;
import com.dream.wedding.ui.main.fragment.TabMsgFragment;
import com.dream.wedding.module.user.TabUserFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.taobao.sophix.SophixManager;

import de.greenrobot.event.EventBus;

import unnamed.ApiCache;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiRequestBase;
import unnamed.ApiResponseCallback;
import unnamed.BannerPopupView;
import unnamed.BannerRouter;
import unnamed.ChatLauncher;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.EventReporter;
import unnamed.GuideKeys;
import unnamed.HttpClient;
import unnamed.IntentHelper;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import unnamed.ResourceHolder;
import unnamed.RomUtils;
import unnamed.SessionManager;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Implements PermissionCallback so the permission helper built in initLocation can report back
 * through onPermissionAllowed or onPermissionRejected.
 */
@NBSInstrumented
public class MainActivity extends BaseFragmentActivity implements PermissionHelper.PermissionCallback {
    public NBSTraceUnit _nbs_trace;

    /**
     * Tab indexes follow the order of the addTab calls in initTabs (home 0, community 1, mall 2,
     * messages 3, user 4), and switchTab and setBadgeCount depend on that order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COMMUNITY = 1;
    public static final int TAB_MALL = 2;
    public static final int TAB_MSG = 3;
    public static final int TAB_USER = 4;
    /**
     * Extra set by restartForExit and read in onNewIntent; the process is ended only when it is
     * present and true.
     */
    private static final String EXIT_EXTRA = "exit";
    private ResourceHolder resourceHolder;
    private BottomTabBar tabBar;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast because the current time minus 0 is far above one second.
     */
    private long lastBackPressTime;
    private PermissionHelper locationPermissionHelper;
    /**
     * Request codes handed to LoginActivity by the message and user tabs, so onActivityResult
     * knows which tab to open once the user is logged in.
     */
    private final int letterLoginRequest = 11;
    private final int meLoginRequest = 12;
    /**
     * Single-fix map client that startLocating rebuilds and destroyLocationClient tears down, so
     * no more than one is held at a time.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Kept so confirmCitySwitch can refuse to open a second dialog while one is already showing.
     */
    private ConfirmDialog citySwitchDialog;

    private SessionManager sessionManager;

    /**
     * Without a chat-notification payload in the intent, this starts MainActivity and copies
     * across any extras the intent has. With a payload, the serialized IMMessage decides what
     * happens: a P2P session logs a letterDetail click and opens the chat for its session id, and
     * any other session type does nothing.
     */
    public static void openFromIntent(Activity activity, Intent intent) {
        if (intent == null || !intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            Intent i = new Intent(activity, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and removes any activities stacked
            // above it, instead of piling up a second home screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (intent != null) {
                i.putExtras(intent);
            }
            activity.startActivity(i);
        } else {
            IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    EventReporter.newEvent().addToPage("letterDetail").onClick();
                    ChatLauncher.start(activity, message.getSessionId());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // When the system re-creates the activity, the fragment manager restores the tab fragments
        // under their class-name tags. This transaction shows home and hides the other four so
        // restored tabs don't overlap, which matches the default tab set in initTabs.
        if (savedInstanceState != null) {
            Fragment mHome = getSupportFragmentManager().findFragmentByTag(TabHomeFragment.class.getName());
            Fragment mCommunity = getSupportFragmentManager().findFragmentByTag(TabCommunityFragment.class.getName());
            Fragment mMall = getSupportFragmentManager().findFragmentByTag(TabMallFragment.class.getName());
            Fragment mMsg = getSupportFragmentManager().findFragmentByTag(TabMsgFragment.class.getName());
            Fragment mUser = getSupportFragmentManager().findFragmentByTag(TabUserFragment.class.getName());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mHome != null) {
                transaction.show(mHome);
            }
            if (mCommunity != null) {
                transaction.hide(mCommunity);
            }
            if (mMall != null) {
                transaction.hide(mMall);
            }
            if (mMsg != null) {
                transaction.hide(mMsg);
            }
            if (mUser != null) {
                transaction.hide(mUser);
            }
            transaction.commit();
        }
        disableTouch();
        initLocation();
        // This flag is cleared again in onDestroy.
        BaseApplication.getInstance().setMainActivityRunning(true);
        initTabs();
        // Needed for the onEvent handlers below; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        checkAppVersion();
        // The badge is seeded from stored counts only for a logged-in user; later refreshes come
        // through HomeRedIconUpdateEvent.
        if (UserSession.isLoggedIn()) {
            updateMsgBadge();
        }
        // Used only by the SignOutEvent and TokenOutTimeEvent handlers.
        sessionManager = new SessionManager(this);
        NBSTraceEngine.exitMethod();
    }

    private void initTabs() {
        tabBar = (BottomTabBar) findViewById(R.id.bottom_bar);
        tabBar
                .setDefaultTab(TAB_HOME)
                .setContainer(R.id.main_container)
                .setTabTextColors(R.color.color_999999, R.color.color_ED3943)
                .addTab(TabHomeFragment.class, "首页", R.drawable.common_tab_home_normal, R.drawable.common_tab_home_current)
                .addTab(TabCommunityFragment.class, "新娘社区", R.drawable.common_tab_community_normal, R.drawable.common_tab_community_current)
                .addTab(TabMallFragment.class, "商城", R.drawable.common_tab_mall_normal, R.drawable.common_tab_mall_current)
                .addTab(TabMsgFragment.class, "消息", R.drawable.common_tab_message_normal, R.drawable.common_tab_message_current)
                .addTab(TabUserFragment.class, "我的", R.drawable.common_tab_me_normal, R.drawable.common_tab_me_current).build();
        // The tab bar owns fragment switching. This listener only records which tab was chosen and
        // handles login.
        tabBar.setOnTabClickListener(new BottomTabBar.TabClickListener() {
            @Override
            public void onTabReselected(int cur) {
            }

            @Override
            public void onClick(int cur) {
                // Each click sets the static LocationUtil.isMallTab (true only for the mall tab),
                // renames the inherited toPage for event reporting and logs a click event. The
                // message and user tabs also start login for a result when the user is logged out,
                // and onActivityResult switches to the tab after login.
                switch (cur) {
                    case TAB_HOME:
                        LocationUtil.isMallTab = false;
                        toPage.pageName = "homeMenghunli";
                        EventReporter.newEvent().addEvent("homeTabMenghunliClick").onClick();
                        break;
                    case TAB_COMMUNITY:
                        LocationUtil.isMallTab = false;
                        toPage.pageName = "homeFind";
                        EventReporter.newEvent().addEvent("homeTabFindClick").onClick();
                        break;
                    case TAB_MALL:
                        LocationUtil.isMallTab = true;
                        toPage.pageName = "homeSeller";
                        EventReporter.newEvent().addEvent("homeTabSellerClick").onClick();
                        break;
                    case TAB_MSG:
                        LocationUtil.isMallTab = false;
                        toPage.pageName = "homeletter";
                        EventReporter.newEvent().addEvent("homeTabLetterClick").onClick();
                        if (!UserSession.isLoggedIn()) {
                            LoginActivity.startForResult(MainActivity.this, letterLoginRequest);
                        }
                        break;
                    case TAB_USER:
                        LocationUtil.isMallTab = false;
                        toPage.pageName = "homeMe";
                        EventReporter.newEvent().addEvent("homeTabMeClick").onClick();
                        if (!UserSession.isLoggedIn()) {
                            LoginActivity.startForResult(MainActivity.this, meLoginRequest);
                        }
                        break;
                }
            }

        });
    }

    private void checkAppVersion() {
        // The raw response text is saved under "app_version_info" as soon as onPreLoaded receives
        // it. The update logic runs only when errorCode is 0 and resp is present; errors and
        // failures are ignored, so a failed check shows no prompt.
        ApiClient.checkVersion(new NetCallBack<VersionUpdateResponse>(touchGuard) {
            @Override
            public void onPreLoaded(String content, VersionUpdateResponse rspBase) {
                super.onPreLoaded(content, rspBase);

                Prefs.putString("app_version_info", content);
                Prefs.commit();
            }

            @Override
            public void onResponse(VersionUpdateResponse versionResponse, String msg, int errorCode) {
                if (errorCode == 0 && versionResponse != null && versionResponse.resp != null) {
                    checkUpdateAndHotfix(versionResponse.resp);
                }
            }

            @Override
            public void onError(VersionUpdateResponse versionResponse, String msg, int errorCode) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * The hotfix query and the update screen are decided separately, so both can happen at once. A
     * patch is fetched only when isNeedHotfix is exactly 1, and GuideKeys.needUpdate decides
     * whether UpdateAppActivity opens.
     */
    private void checkUpdateAndHotfix(VersionInfo info) {
        if (info.isNeedHotfix == 1) {

            SophixManager.getInstance().queryAndLoadNewPatch();
        }
        boolean needUpdate = GuideKeys.needUpdate(info);
        Logger.e("xlf", "=" + needUpdate);
        if (needUpdate) {
            UpdateAppActivity.start(this, info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reverses onCreate: clears the running flag, stops event delivery and frees the map
        // client so no fix arrives after the activity is gone.
        BaseApplication.getInstance().setMainActivityRunning(false);
        EventBus.getDefault().unregister(this);
        destroyLocationClient();

        if (resourceHolder != null) {
            resourceHolder.release();
            resourceHolder = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 1000 ms exits. For example, presses at 5000 and 5800 ms (800
        // ≤ 1000) exit, while presses at 5000 and 6200 ms show the toast again and move the stored
        // time to 6200. Returning true keeps the base class from finishing the activity on the
        // first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime <= 1000) {
                restartForExit();
            } else {
                ToastUtil.show("再按一次退出" + CommonUtils.getString(R.string.app_name));
                lastBackPressTime = now;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits by relaunching this activity with CLEAR_TOP and the exit extra. When that intent
     * reaches onNewIntent, the process is killed through SophixManager.
     */
    private void restartForExit() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXIT_EXTRA, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            boolean exit = intent.getBooleanExtra(EXIT_EXTRA, false);
            if (exit) {
                SophixManager.getInstance().killProcessSafely();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results with code 188 open post publishing, and with code 1890 open video publishing;
        // both take their data from IntentHelper.obtainResult. The login request codes are looked
        // at only on the non-OK branch, and there the tab is switched only if the session now
        // shows the user as logged in.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {

                    PublishPostActivity.start(this, IntentHelper.obtainResult(data), null, getToPage());
                    break;
                }
                case 1890: {

                    PublishVideoActivity.start(this, IntentHelper.obtainResult(data), null, this.toPage);
                    break;
                }
            }
        } else if (requestCode == letterLoginRequest) {
            if (!UserSession.isLoggedIn()) {
                return;
            }
            tabBar.switchTab(TAB_MSG);
        } else if (requestCode == meLoginRequest) {
            if (!UserSession.isLoggedIn()) {
                return;
            }
            tabBar.switchTab(TAB_USER);
        }
    }

    /**
     * EventBus calls these handlers by the onEvent name and the parameter type.
     */
    public void onEvent(HomeRedIconUpdateEvent evt) {
        if (evt != null && evt.needUpdate) {
            updateMsgBadge();
        }
    }

    /**
     * On sign-out, user info is refreshed and the home tab is selected. The isFinishing check
     * skips this work while the activity is closing.
     */
    public void onEvent(SignOutEvent evt) {
        if (evt != null && !isFinishing()) {
            sessionManager.refreshUserInfo();
            tabBar.switchTab(TAB_HOME);
        }
    }

    public void onEvent(TokenOutTimeEvent evt){
        if (evt != null && !isFinishing()) {
            sessionManager.refreshUserInfo();
        }
    }

    /**
     * The tab id must be one of the TAB_ constants, since it is passed straight to the tab bar.
     */
    public void onEvent(HomeTabChange evt) {
        tabBar.switchTab(evt.getTabId());
    }

    /**
     * Reruns the whole start of the location flow: it rereads the cached city, checks the
     * permission again and, if granted, starts a fresh map client.
     */
    public void onEvent(ReGpsEvent event) {
        initLocation();
    }

    public void updateMsgBadge() {
        // Adds five stored unread counters, and a missing key counts as 0. For example, msg 2,
        // comment 0, praise 3, fans 0 and at 1 give 6 on the message tab. A total of 0 or less
        // passes -1 instead of the number.
        int total = Prefs.getInt("mhl_msg", 0)
                + Prefs.getInt("mhl_comment", 0)
                + Prefs.getInt("mhl_praise", 0)
                + Prefs.getInt("mhl_fans", 0)
                + Prefs.getInt("mhl_at", 0);
        if (total > 0) {
            tabBar.setBadgeCount(TAB_MSG, total);
        } else {
            tabBar.setBadgeCount(TAB_MSG, -1);
        }
    }

    @Override
    public String getPageName() {
        // Fixed home page name, whichever tab is showing.
        return "homeMenghunli";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initLocation() {
        // The default item (id 1, name 中国) is used when nothing is cached or the cached JSON
        // parses to null. isNationwide is true exactly when the current id is 1, so the default
        // counts as nationwide.
        String loc = ApiCache.get("home_select_location");
        if (loc == null) {
            LocationItem home = new LocationItem(1, 1, "中国", 1);
            LocationUtil.currentLocation = home;
            LocationUtil.isNationwide = LocationUtil.currentLocation.locationId == 1;
            LocationUtil.setLocation(home);
        } else {
            LocationItem location = JSON.parseObject(loc, LocationItem.class);
            LocationUtil.currentLocation = location;
            if (location != null) {
                LocationUtil.isNationwide = LocationUtil.currentLocation.locationId == 1;
                LocationUtil.setLocation(location);
            } else {
                LocationItem home = new LocationItem(1, 1, "中国", 1);
                LocationUtil.currentLocation = home;
                LocationUtil.isNationwide = LocationUtil.currentLocation.locationId == 1;
                LocationUtil.setLocation(home);
            }
        }

        // A new helper is built on each call, including reruns from ReGpsEvent, and its result
        // comes back through this activity's callback methods.
        locationPermissionHelper = PermissionHelper.with(this);
        locationPermissionHelper.setCallback(this);
        if (locationPermissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocating();
        } else {
            locationPermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void startLocating() {
        // The old client is destroyed first so that repeated calls, from ReGpsEvent or the
        // permission callback, never leave an earlier client still running.
        destroyLocationClient();
        locationClient = new AMapLocationClient(this);

        locationOption = buildLocationOption();

        locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // Error code 0 stores the coordinates in LocationUtil and asks the server for the
                // city. Code 12 logs a failure report and shows the GPS-off tip. Any other code,
                // or a null result, shows a generic failure tip. None of these failure branches
                // goes on to loadAdPopup.
                if (null != loc) {
                    if (loc.getErrorCode() == 0) {
                        //解析定位结果
                        logLocationResult(loc, true);
                        LocationUtil.longitude = loc.getLongitude();
                        LocationUtil.latitude = loc.getLatitude();
                        requestCityByCoordinates(loc.getLongitude(), loc.getLatitude());
                    } else if (loc.getErrorCode() == 12) {
                        logLocationResult(loc, false);
                        ToastUtil.showTip("您未开启GPS定位服务，请在设置中打开定位服务开关");
                    } else {
                        ToastUtil.showTip("定位失败");
                    }

                } else {
                    ToastUtil.showTip("定位失败");
                }
            }
        });

        locationClient.startLocation();
    }

    /**
     * Asks for a high-accuracy single fix without waiting for GPS first, with a 30 s HTTP timeout,
     * with address details, and with wifi scanning and the location cache turned on.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setGpsFirst(false);

        option.setHttpTimeOut(30000);

        option.setInterval(10000);

        option.setNeedAddress(true);

        // setOnceLocation(true) requests one fix, so the 10 s interval above does not cause
        // repeated callbacks here.
        option.setOnceLocation(true);

        option.setOnceLocationLatest(false);

        // This is a static call, so the HTTP protocol setting applies to every map location client
        // in the process, not only this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        option.setSensorEnable(false);

        option.setWifiScan(true);

        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * Builds either a success report (coordinates, accuracy, address fields) or a failure report
     * (error code, info, detail). The quality report (wifi, GPS status, satellite count) is added
     * in both cases, and the result is written at error log level.
     */
    private void logLocationResult(AMapLocation loc, boolean success) {
        StringBuilder sb = new StringBuilder();
        if (success) {
            sb.append("结果:定位成功\n");
            sb.append("定位类型: " + loc.getLocationType() + "\n");
            sb.append("经    度: " + loc.getLongitude() + "\n");
            sb.append("纬    度: " + loc.getLatitude() + "\n");
            sb.append("精    度: " + loc.getAccuracy() + "米\n");
            sb.append("国    家: " + loc.getCountry() + "\n");
            sb.append("省      : " + loc.getProvince() + "\n");
            sb.append("市      : " + loc.getCity() + "\n");
            sb.append("城市编码: " + loc.getCityCode() + "\n");
            sb.append("区      : " + loc.getDistrict() + "\n");
            sb.append("区域 码 : " + loc.getAdCode() + "\n");
            sb.append("地    址: " + loc.getAddress() + "\n");
            sb.append("地址简称: " + loc.getAoiName() + "\n");
            sb.append("地址描述: " + loc.getDescription() + "\n");
        } else {
            sb.append("定位失败: " + "\n");
            sb.append("错 误 码: " + loc.getErrorCode() + "\n");
            sb.append("错误信息: " + loc.getErrorInfo() + "\n");
            sb.append("错误描述: " + loc.getLocationDetail() + "\n");
        }

        Log.e("=高德地图定位信息=", sb.append("***定位质量报告***").append("\n")
                .append("* WIFI开关：")
                .append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                .append("* GPS状态：")
                .append(gpsStatusMessage(loc.getLocationQualityReport().getGPSStatus())).append("\n")
                .append("* GPS星数：")
                .append(loc.getLocationQualityReport().getGPSSatellites()).append("\n").append("****************").append("\n")
                .toString());
    }

    /**
     * Stops updates but keeps the client. destroyLocationClient is what frees it and nulls both
     * fields.
     */
    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void destroyLocationClient() {
        if (locationClient != null) {
            locationClient.onDestroy();

            locationClient = null;
            locationOption = null;
        }
    }

    private void requestCityByCoordinates(double longitude, double latitude) {
        // With no network, the tip is shown and locating stops before any request is made, and no
        // advert popup follows on this path.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showTip("网络异常");
            stopLocating();
            return;
        }
        ApiClient.getLocation(longitude, latitude, new NetCallBack<LocationResponse>(touchGuard) {
            @Override
            public void onPreLoaded(String content, LocationResponse rspBase) {
                super.onPreLoaded(content, rspBase);
            }

            @Override
            public void onResponse(LocationResponse locationResponse, String msg, int errorCode) {
                // Locating stops first so no further fix starts a second city request, and then
                // the returned city is applied.
                if (locationResponse.resp != null) {
                    stopLocating();
                    applyLocation(locationResponse.resp);
                }
            }

            @Override
            public void onError(LocationResponse locationResponse, String msg, int errorCode) {
                // Error and failure both pick the tip by network state and then still load the
                // advert popup, using whatever city LocationUtil already holds.
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtil.showTip("定位失败");
                } else {
                    ToastUtil.showTip("网络异常");
                }

                loadAdPopup();
            }

            @Override
            public void onFailure(Throwable t) {
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtil.showTip("定位失败");
                } else {
                    ToastUtil.showTip("网络异常");
                }

                loadAdPopup();
            }
        });
    }

    private void applyLocation(LocationItem location) {
        // currentLocation takes the located city here even when the user's cached choice is kept
        // further down.
        LocationUtil.currentLocation = location;
        // The first child and first grandchild ids come from the first entries of the nested
        // location lists. They are left unchanged when those lists are empty.
        if (!CommonUtils.isEmpty(location.locationList)) {
            LocationUtil.firstChildId = location.locationList.get(0).locationId;
            if (!CommonUtils.isEmpty(location.locationList.get(0).locationList)) {
                LocationUtil.firstGrandchildId = location.locationList.get(0).locationList.get(0).locationId;
            }
        }
        // With no saved selection, the located city is adopted outright: it is saved to ApiCache,
        // set in LocationUtil and announced through HomeLocationEvent so listeners update the
        // shown city.
        if (ApiCache.get("home_select_location") == null) {
            ApiCache.put("home_select_location", JSON.toJSONString(location));
            LocationUtil.isNationwide = LocationUtil.currentLocation.locationId == 1;
            LocationUtil.setLocation(location);
            EventBus.getDefault().post(new HomeLocationEvent(LocationUtil.getCityName(location), LocationUtil.getCityCode(location)));

            loadAdPopup();

        } else {
            // When a selection is already saved, a switch is offered only on first launch.
            // Otherwise the user's choice stays and only the popup loads.
            if (RomUtils.isFirstLaunch()) {
                confirmCitySwitch(location);
            } else {
                loadAdPopup();
            }
        }
    }

    private void confirmCitySwitch(final LocationItem location) {
        final String name = LocationUtil.getCityName(location);
        // Both early returns skip the dialog and loadAdPopup alike, so no popup follows from them.
        if (citySwitchDialog != null && citySwitchDialog.isShowing()) {
            return;
        }

        if (LocationUtil.getSelectedCityName().equals(name)) {
            return;
        }
        
        citySwitchDialog = new ConfirmDialog(this);
        citySwitchDialog.init();
        // Not cancelable, so the dialog closes only through its buttons, and each button goes on
        // to loadAdPopup.
        citySwitchDialog.setCancelable(false);
        citySwitchDialog.setContentColor(getResources().getColor(R.color.color_333333));
        citySwitchDialog.showConfirm("定位到您在「" + name + "」\n是否切换至该城市进行搜索？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                citySwitchDialog.close();

                loadAdPopup();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "切换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // Switching makes the same updates as the no-selection path in applyLocation:
                // LocationUtil, the ApiCache entry, isNationwide and a HomeLocationEvent.
                LocationUtil.setLocation(location);
                LocationUtil.currentLocation = location;
                ApiCache.put("home_select_location", JSON.toJSONString(location));
                LocationUtil.isNationwide = LocationUtil.currentLocation.locationId == 1;
                EventBus.getDefault().post(new HomeLocationEvent(
                        LocationUtil.getCityName(location),
                        LocationUtil.getCityCode(location)));
                citySwitchDialog.close();

                loadAdPopup();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to the helper, which then calls onPermissionAllowed or
        // onPermissionRejected.
        locationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionAllowed(String permission, int requestCode, boolean isPermanentlyDenied) {
        // The arguments are not looked at. Any allowed result starts a single fix.
        startLocating();
    }

    @Override
    public void onPermissionRejected(String permission, int requestCode, boolean isPermanentlyDenied) {
        // Without the permission, no fix is made, but the popup still loads for the cached or
        // default city.
        ToastUtil.showTip("不开启定位权限，无法获取您的当前位置");

        loadAdPopup();
    }

    private void loadAdPopup() {
        // The location id comes from LocationUtil.currentCity. The popup moves on only when the
        // response has a non-empty adList, and failures are ignored.
        ApiClient.getAdPopup(LocationUtil.toLocationId(LocationUtil.currentCity), new NetCallBack<AdPopupResponse>() {
            @Override
            public void onResponse(AdPopupResponse adPopupResponse, String msg, int errorCode) {
                if (adPopupResponse != null
                        && adPopupResponse.resp != null
                        && !CommonUtils.isEmpty(adPopupResponse.resp.adList)) {
                    showAdPopupIfDue(adPopupResponse.resp);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void showAdPopupIfDue(AdPopupResponse.AdPopupBean resp) {
        // A new adPublishTime (different from the stored one) or a first launch shows the popup at
        // once. Otherwise it waits for the cycle to pass.
        if (Prefs.getLong("ad_popups_publish_time", 0L) != resp.adPublishTime
                || RomUtils.isFirstLaunch()) {
            showAdPopup(resp);

            return;
        }

        float cycleTime = resp.adCycleTime;
        long lastShowTime = Prefs.getLong("ad_popups_show_time", 0L);
        // adCycleTime is in hours and is turned into milliseconds. For example, 1.5 becomes
        // 5,400,000 ms, so a popup last shown 2 hours ago shows again, while one shown 1 hour ago
        // does not.
        if (System.currentTimeMillis() - lastShowTime >= cycleTime * 3600 * 1000) {
            showAdPopup(resp);
        }
    }

    public void showAdPopup(AdPopupResponse.AdPopupBean resp) {
        // Both times are saved before the popup opens, so the next showAdPopupIfDue compares
        // against this showing.
        Prefs.putLong("ad_popups_publish_time", resp.adPublishTime);
        Prefs.putLong("ad_popups_show_time", System.currentTimeMillis());
        Prefs.commit();

        new BannerPopupView(this, resp.adList)
                .setOnBannerClickListener(new BannerPopupView.BannerClickListener() {
                    @Override
                    public void onBannerClick(View view, Banner banner) {
                        // A banner tap is routed with the current page info so the target screen
                        // knows where it came from.
                        BannerRouter.route(banner, MainActivity.this, getToPage());
                    }
                })
                .setOutsideCancelable(true)
                .setPageTransformer(new DepthPageTransformer())
                .setBackgroundColor(Color.parseColor("#99000000"))
                .setAutoPlay(true)
                .show(-12);
    }

    private void registerNetworkReceiver() {

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // On every start, a home-page advert request is sent with a header event built by
        // createHeaderEvent(-1) and the currently selected location id.
        ApiRequestBase request = (ApiRequestBase) new ApiRequest("/app/api/ad/AdAction_homePageAdvert")
                .addParam("event", JSON.toJSONString((createHeaderEvent(-1))));
        ApiResponseCallback<HomeBannerAdvertResponse.HomeDataBean> callback = new ApiResponseCallback<HomeBannerAdvertResponse.HomeDataBean>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSuccess(HomeBannerAdvertResponse.HomeDataBean data) {

            }
        };

        HttpClient.newCall(request).param("locationId", Integer.valueOf(LocationUtil.getSelectedLocationId())).enqueue(callback);
    }

    @Override
    protected void onRestart() {
        // Performance-monitoring hooks wrap the lifecycle calls here and in the methods below, and
        // they pass the class name so the events can be told apart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    /**
     * Turns a GPS status code from the quality report into readable text for the log. Codes
     * outside 0 to 4 return an empty string.
     */
    private String gpsStatusMessage(int status) {
        String msg = "";
        switch (status) {
            case 0:
                msg = "GPS状态正常";
                break;
            case 1:
                msg = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                msg = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                msg = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                msg = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return msg;
    }
}
