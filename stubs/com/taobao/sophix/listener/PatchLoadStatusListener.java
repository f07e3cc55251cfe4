// Stand-in for the Aliyun Sophix hotfix SDK (not served): no patches exist; the stub application hands over to the @SophixEntry class.
package com.taobao.sophix.listener;

/** Told the mode, status code, message and patch version of each patch load. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
