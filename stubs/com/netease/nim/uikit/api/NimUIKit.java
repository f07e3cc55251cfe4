// Stand-in for the NetEase NIM UIKit (not served): its P2P session screen is a small replacement
// (P2PMessageActivity) over the IM stand-in's messages; no IM server.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Entry to the NIM UIKit screens. */
public class NimUIKit {
    private static CustomViewFactory customViewFactory;

    /** Makes the view of a custom message (one with an attachment) in the session screen. */
    public interface CustomViewFactory {
        View create(Context context, IMMessage message);
    }

    /** Sets how the session screen shows custom messages; without one it shows their text. */
    public static void setCustomViewFactory(CustomViewFactory factory) {
        customViewFactory = factory;
    }

    public static CustomViewFactory getCustomViewFactory() {
        return customViewFactory;
    }

    /** Opens the one-to-one chat with the account. */
    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * Opens the one-to-one chat with the account; the stand-in shows the anchor, a message not yet
     * sent (or null), above the conversation.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        context.startActivity(new Intent(context, P2PMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account).putExtra(P2PMessageActivity.EXTRA_ANCHOR, anchor));
    }
}
