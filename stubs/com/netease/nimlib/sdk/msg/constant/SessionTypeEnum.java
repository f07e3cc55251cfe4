// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation a message belongs to. */
public enum SessionTypeEnum {
    /** One-to-one chat. */
    P2P
}
