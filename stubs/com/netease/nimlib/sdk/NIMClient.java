// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/** Entry point that hands out the IM services. */
public class NIMClient {
    private static final AuthService AUTH_SERVICE = new AuthService.Local();
    private static final MsgService MSG_SERVICE = new MsgService.Local();

    /** Returns the service of the given type (AuthService, MsgService or MsgServiceObserve), or null for other types. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH_SERVICE;
        }
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return (T) MSG_SERVICE;
        }
        return null;
    }
}
