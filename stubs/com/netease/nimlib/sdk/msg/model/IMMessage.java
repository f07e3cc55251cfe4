// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** An IM message; serializable so that it travels in intent extras. */
public interface IMMessage extends Serializable {

    /** The peer account (P2P) the message belongs to. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getContent();

    void setContent(String content);

    MsgAttachment getAttachment();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
