// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Delivery options of a message. */
public class CustomMessageConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enablePush;
    public boolean enableHistory;
    public boolean enableRoaming;
    public boolean enableSelfSync;
}
