// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Tells observers of the messages' changes. */
public interface MsgServiceObserve {

    /** Registers (or, with register false, removes) an observer told of each message sent. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
