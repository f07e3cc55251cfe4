/*
 * Starts the app as a hot-fix host application: attachBaseContext installs MultiDex and
 * initialises Sophix, and the nested entry stub names BaseApplication as the application that then
 * runs. NBS instrumentation calls bracket both attachBaseContext and onCreate. Patch-load results
 * are only logged.
 */
package com.dream.wedding.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import unnamed.Logger;

@NBSInstrumented
public class SophixStubApplication extends SophixApplication {
    private final String hotfixTag = "=热修复=";

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // Installed after the base context is attached and before Sophix initialises, so classes
        // in secondary dex files are reachable during patch loading.
        MultiDex.install(this);
        initSophix();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    private void initSophix() {
        // Used only if reading versionName from the package manager throws; that exception is
        // discarded.
        String mAppVersion = "4.3.0";//获取当前版本号
        try {
            mAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance()
                .setContext(this)
                .setAppVersion(mAppVersion)
                .setSecretMetaData("YOUR_SOPHIX_APP_KEY", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_PRIVATE_KEY")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // Every callback is logged with all four values; only the codes that have
                        // a branch below get an extra message.
                        Logger.e(hotfixTag, "【mode：" + mode + "】" + "【code：" + code + "】" + "【info：" + info + "】" + "【handlePatchVersion：" + handlePatchVersion + "】");
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Logger.e(hotfixTag, "Sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            Logger.e(hotfixTag, "Sophix preload patch success. restart app to make effect.");
                        } else if (code == 6) {
                            Logger.e(hotfixTag, "There is no release new patches");
                        } else if (code == 7) {
                            Logger.e(hotfixTag, "There is not newest patches");
                        }
                    }
                }).initialize();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Keep
    @SophixEntry(BaseApplication.class)
    static class RealApplicationStub {
    }
}
