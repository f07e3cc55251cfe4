/*
 * Splash screen that either jumps straight into an IM chat or shows a flavor-specific layout,
 * starts the app's setup work and then routes onward. onCreate runs the per-user database setup,
 * analytics, the session check and several config requests, and then checks three runtime
 * permissions. Routing goes through openMainActivity, which the routed flag limits to one run per
 * activity instance. It reports startup events and, 500 ms later, opens either a special combo
 * screen or MainActivity and finishes. The lifecycle overrides forward to the NBS instrumentation
 * and MobclickAgent.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.SellerMsgQueListResponse;
import com.dream.wedding.ui.all.AllComboActivityForSpecial;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppFlavor;
import unnamed.ChatLauncher;
import unnamed.DatabaseInitializer;
import unnamed.EventReporter;
import unnamed.ExtFilterStore;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import unnamed.ProductParamParser;
import unnamed.RomUtils;
import unnamed.SellerQuestionStore;
import unnamed.SessionManager;
import unnamed.StartupTracker;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.ApiCache;
import unnamed.AnalyticsInitializer;

@NBSInstrumented
public class SplashActivity extends AppCompatActivity {
  /**
   * Keeps the SessionManager made in checkUpgrade for the life of this activity.
   */
  private SessionManager upgradeChecker;
  private PermissionHelper permissionHelper;
  /**
   * Set by the first openMainActivity call so later calls return at once. Both permission
   * callbacks call openMainActivity, so without this flag a grant followed by the all-results
   * callback would route twice.
   */
  private boolean routed;

  @Override public void onCreate(Bundle savedInstanceState) {
    // Tracing started here is closed by NBSTraceEngine.exitMethod on both ways out of onCreate:
    // the early chat return and the normal end.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    // Opened from an IM notification while the app is running: go straight to the chat
    if (BaseApplication.getInstance().isMainActivityAlive()
        && getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
      ArrayList<IMMessage> data =
          (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
      // Only a list of exactly one message opens the chat directly. A null list, an empty one or
      // several messages fall through to the normal splash.
      if (data != null && data.size() == 1) {
        IMMessage imMessage = data.get(0);
        EventReporter.newEvent()
            .addToPage("letterDetail")
            .onClick();
        ChatLauncher.startChat(SplashActivity.this,
            imMessage.getSessionId());
        // The activity finishes before any layout is set, so no splash screen is shown on this
        // path.
        finish();
        NBSTraceEngine.exitMethod();
        return;
      }
    }
    Logger.e("xlf", "=当前设备DeviceId="+RomUtils.getInstance().getDeviceId());

    // Flavors 1, 2 and 3 each pick a layout. Any other value sets no content view, and startup
    // continues anyway.
    switch (AppFlavor.flavor) {
      case 1:
        setContentView(R.layout.activity_splash);
        break;
      case 2:
        setContentView(R.layout.activity_splash_bride);
        break;
      case 3:
        setContentView(R.layout.activity_splash_topspeed);
        break;
      default:
        break;
    }
    StatusBarHelper.setColor(this, Color.TRANSPARENT, true, null);
    initAndCheckPermissions();
    NBSTraceEngine.exitMethod();
  }

  /**
   * Setup and network requests start before the permission check, so routing never waits for their
   * responses.
   */
  private void initAndCheckPermissions() {
    initDatabase();
    initAnalytics();
    checkUpgrade();
    loadConfigs();
    loadSellerQuestions();
    permissionHelper = PermissionHelper.with(this);

    permissionHelper.setCallback(
        new PermissionHelper.PermissionCallback() {
          @Override
          public void onPermissionResult(String requestCode, int offset, boolean isGranted) {
            if (isGranted) {
              openMainActivity();
            }
          }

          @Override
          public void onAllPermissionsResult(String requestCode, int offset, boolean isAllPermissionsGranted) {
            // Routes whether or not every permission was granted, so refusing permissions does not
            // leave the user stuck on the splash.
            openMainActivity();
          }
        });

    // If all three permissions are already held, routing starts at once. Otherwise the callbacks
    // route once, on the first single grant or when all results are reported, granted or not.
    if (permissionHelper.hasPermissions(Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION)) {
      openMainActivity();
    } else {
      permissionHelper.requestPermissions(
          Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_FINE_LOCATION);
    }
  }

  private void checkUpgrade() {
    upgradeChecker = new SessionManager(this);
    upgradeChecker.onAppStart();
  }

  private void initDatabase() {
    String currentUserId = UserSession.getCurrentUserId();
    // The database name is the user id followed by a fixed suffix, for example "42" becomes
    // "42mhl_db". A null id concatenates as "null" by Java's string rules.
    DatabaseInitializer.init(currentUserId + "mhl_db");
  }

  private void initAnalytics() {
    AnalyticsInitializer.init(getApplicationContext(), "YOUR_APP_KEY",
        RomUtils.getInstance().getChannelId());
  }

  /**
   * Called only from openMainActivity after routed is set, so it runs once per activity instance.
   * The same map goes to all three reports. osVersion and phoneType are put only after the
   * activation and active calls.
   */
  private void reportStartup() {
    HashMap<String, String> extra = new HashMap<>();
    extra.put("time", String.valueOf(System.currentTimeMillis()));
    StartupTracker.init();

    // First start of this app version counts as an activation
    if (Prefs.getInt("appVercode", -1) != 20190404) {
      StartupTracker.report("activation", extra);
      Prefs.putInt("appVercode", 20190404);
      Prefs.commit();
    }

    if (RomUtils.shouldReportActive()) {
      StartupTracker.report("active", extra);
    }

    extra.put("osVersion", RomUtils.getInstance().getOsVersion());
    extra.put("phoneType", RomUtils.getInstance().getPhoneType());
    StartupTracker.report("startup", extra);
  }

  /**
   * Fires three independent requests. Each onPreLoaded records its cache key under that endpoint's
   * path, each onResponse stores data only when both response and resp are non-null, and failures
   * are ignored.
   */
  private void loadConfigs() {
    ApiClient.getIconConfig(new NetCallBack<IconConfigResponse>() {
      @Override public void onPreLoaded(String cacheKey, IconConfigResponse response) {
        super.onPreLoaded(cacheKey, response);
        // Here an empty cache key is not saved. The app-config and filter callbacks below save
        // theirs without a check.
        if (!CommonUtils.isEmpty(cacheKey)) {
          ApiCache.save("/app/api/config/AppConfigAction_getPackageParamIcon", cacheKey);
        }
      }

      @Override public void onResponse(IconConfigResponse response, String key, int statusCode) {
        if (response!=null && response.getResp()!=null){
          // The raw resp is re-serialized to JSON and parsed again. The TypeReference keeps the
          // Integer key and IconValue value types that plain parsing would lose.
          HashMap<Integer,IconValue> iconConfigMap=
           JSON.parseObject(response.getResp().toJSONString(),
                    new TypeReference<HashMap<Integer,IconValue>>(){});
          ProductParamParser.getInstance().updateIconConfig(iconConfigMap);
        }
      }

      @Override public void onFailure(Throwable cause) {

      }
    });

    ApiClient.getAppConfig(new NetCallBack<AppConfigResponse>() {
      @Override public void onPreLoaded(String cacheKey, AppConfigResponse response) {
        super.onPreLoaded(cacheKey, response);
        ApiCache.save("/app/api/config/AppConfigAction_appconfig", cacheKey);
      }

      @Override public void onResponse(AppConfigResponse response, String key, int statusCode) {
        if(response != null && response.resp != null){
          AppConfig.update(response.resp);
          // Only a positive size replaces the stored value. Zero or a negative size keeps the
          // previous one.
          if(response.resp.reportSize > 0) {
            Prefs.putInt("eventReportSize", response.resp.reportSize);
            Prefs.commit();
          }
        }
      }

      @Override public void onFailure(Throwable cause) {

      }
    });

    ApiClient.getExtFilterConfig(new NetCallBack<ExtFilterConfigResponse>() {
      @Override
      public void onPreLoaded(String cacheKey, ExtFilterConfigResponse response) {
        super.onPreLoaded(cacheKey, response);
        ApiCache.save("/app/api/config/getExtPageFilter", cacheKey);
      }

      @Override
      public void onResponse(ExtFilterConfigResponse response, String key, int statusCode) {
        if(response != null && response.resp != null) {
          ExtFilterStore.save(response.resp);
        }
      }

      @Override public void onFailure(Throwable cause) {

      }
    });
  }

  private void loadSellerQuestions() {
    ApiClient.getSellerQuestions(new NetCallBack<SellerMsgQueListResponse>() {
      @Override public void onPreLoaded(String cacheKey, SellerMsgQueListResponse response) {
        super.onPreLoaded(cacheKey, response);
        // Only a null key is skipped here, not an empty one.
        if (cacheKey != null) {
          ApiCache.save("/app/api/seller/sellerCategoryQuestion", cacheKey);
        }
      }

      @Override
      public void onResponse(SellerMsgQueListResponse resp, String key, int statusCode) {
        if(resp != null && resp.resp != null) {
          SellerQuestionStore.save(resp.resp);
        }
      }

      @Override public void onFailure(Throwable cause) {

      }
    });
  }

  /**
   * Public because the permission callbacks and onCreate all route through it. Whichever reaches
   * it first wins.
   */
  public void openMainActivity() {
    if (routed) {
      return;
    }
    routed = true;
    Logger.e("xlf", "openMainActivity");
    reportStartup();
    Logger.d("getChannelId : " + RomUtils.getInstance().getChannelId());
    Logger.d("FIRST_IN_PRODUCT : " + Prefs.getBoolean("first_in_product", false));

    // Runs on the application's main handler after 500 ms. routed is already true, so calls during
    // the delay do nothing.
    BaseApplication.getInstance().mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        Intent splashIntent = getIntent();
        if (splashIntent != null) {
          // When the activity was launched with IM notification content, the first message is
          // handed to MainActivity, as long as the list holds at most one.
          if (splashIntent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> data =
                (ArrayList<IMMessage>) splashIntent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (data != null && data.size() <= 1) {
              // On this channel, the first routing sets first_in_product and opens the special
              // combo screen with 10. Every later start goes to MainActivity instead.
              if (RomUtils.getInstance().getChannelId().equals("700249") && !Prefs.getBoolean(
                  "first_in_product", false)) {
                Prefs.putBoolean("first_in_product", true);
                AllComboActivityForSpecial.start(SplashActivity.this, 10);
              } else {
                MainActivity.openFromIntent(SplashActivity.this,
                    new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) data.get(0)));
              }
            } else {
              if (RomUtils.getInstance().getChannelId().equals("700249") && !Prefs.getBoolean(
                  "first_in_product", false)) {
                Prefs.putBoolean("first_in_product", true);
                AllComboActivityForSpecial.start(SplashActivity.this, 10);
              } else {
                MainActivity.openFromIntent(SplashActivity.this, null);
              }
            }
            // Finishing and returning here keeps the shared finish at the end of run from being
            // reached on this path.
            finish();
            return;
          }
          if (RomUtils.getInstance().getChannelId().equals("700249") && !Prefs.getBoolean(
              "first_in_product", false)) {
            Prefs.putBoolean("first_in_product", true);
            AllComboActivityForSpecial.start(SplashActivity.this, 10);
          } else {
            MainActivity.openFromIntent(SplashActivity.this, null);
          }
        } else {
          if (RomUtils.getInstance().getChannelId().equals("700249") && !Prefs.getBoolean(
              "first_in_product", false)) {
            AllComboActivityForSpecial.start(SplashActivity.this, 10);
            Prefs.putBoolean("first_in_product", true);
          } else {
            MainActivity.openFromIntent(SplashActivity.this, null);
          }
        }
        finish();
      }
    }, 500);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Results are handed to PermissionHelper, which turns them into the callbacks set in
    // initAndCheckPermissions.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    // NBS resume timing starts before the superclass call so it covers the whole resume.
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    Logger.e("xlf", "onResume");
    // MobclickAgent resume and pause are paired in onResume and onPause so the page session is
    // measured.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  // The splash screen swallows all key presses, including back
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return true;
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    // Each of these lifecycle hooks reports the class name to NBS around the superclass call.
    NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onPostResume() {
    NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    // NBS records start and stop before the superclass calls, so it can follow whether the app is
    // in the foreground.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
  public NBSTraceUnit traceUnit;
}
