// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Payload of a custom message. */
public interface MsgAttachment extends Serializable {

    /** The payload as JSON; send is true when it is serialised for sending. */
    String toJson(boolean send);
}
