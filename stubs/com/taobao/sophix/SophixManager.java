// Stand-in for the Aliyun Sophix hotfix SDK (not served): no patches exist; the stub application hands over to the @SophixEntry class.
package com.taobao.sophix;

import android.app.Application;
import android.os.Process;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/** Hotfix manager. There is no patch server, so every query reports that no new patch is released. */
public class SophixManager {
    /** Status code: no new patch has been released. */
    private static final int CODE_NO_NEW_PATCH = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private String appVersion;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appKey, String appSecret, String rsaKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Loads the locally stored patch; none is ever stored. */
    public void initialize() {
    }

    /** Asks for a new patch and reports the result to the listener. */
    public void queryAndLoadNewPatch() {
        if (listener != null) {
            listener.onLoad(0, CODE_NO_NEW_PATCH, "no new patch for version " + appVersion, 0);
        }
    }

    /** Ends the process so that a loaded patch takes effect at the next start. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
