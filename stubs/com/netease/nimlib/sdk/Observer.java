// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Told of an event of the IM, e.g. a message sent. */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
