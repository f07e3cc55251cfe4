package unnamed;

import android.app.Activity;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the IM chat (a NetEase P2P session) with an account; accounts are user ids as text.
 */
public class ChatLauncher {

    public static void start(Activity activity, String account) {
        NimUIKit.startP2PSession(activity, account);
    }

    public static void startChat(Activity activity, String account) {
        start(activity, account);
    }
}
