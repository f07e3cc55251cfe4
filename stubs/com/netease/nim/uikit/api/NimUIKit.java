// Stand-in for the NetEase NIM UIKit (not served): there are no UIKit chat screens, so opening a session shows nothing.
package com.netease.nim.uikit.api;

import android.content.Context;

/** Entry to the NIM UIKit screens. */
public class NimUIKit {

    /** Opens the one-to-one chat with the account; the stand-in has no chat screen to open. */
    public static void startP2PSession(Context context, String account) {
    }
}
