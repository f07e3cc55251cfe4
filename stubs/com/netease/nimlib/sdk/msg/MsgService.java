// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent and saved messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Sends IM messages. */
public interface MsgService {

    void sendMessage(IMMessage message, boolean resend);

    /** Keeps a message with its session's messages without sending it (e.g. one delivered another way). */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** Stand-in only: the messages sent so far to the given session, oldest first. */
    List<IMMessage> querySentMessages(String sessionId);

    /** The stand-in's service: keeps every sent message in memory and tells the observers of it. */
    class Local implements MsgService, MsgServiceObserve {
        private final List<IMMessage> sent = new ArrayList<>();
        private final List<Observer<IMMessage>> observers = new ArrayList<>();

        @Override
        public synchronized void sendMessage(IMMessage message, boolean resend) {
            if (!resend || !sent.contains(message)) {
                sent.add(message);
            }
            for (Observer<IMMessage> observer : new ArrayList<>(observers)) {
                observer.onEvent(message);
            }
        }

        @Override
        public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
            for (IMMessage kept : sent) {
                if (kept.getSessionId().equals(message.getSessionId()) && message.getContent() != null
                        && message.getContent().equals(kept.getContent())) {
                    return;
                }
            }
            sent.add(message);
            if (notify) {
                for (Observer<IMMessage> observer : new ArrayList<>(observers)) {
                    observer.onEvent(message);
                }
            }
        }

        @Override
        public synchronized List<IMMessage> querySentMessages(String sessionId) {
            List<IMMessage> result = new ArrayList<>();
            for (IMMessage message : sent) {
                if (message.getSessionId().equals(sessionId)) {
                    result.add(message);
                }
            }
            return result;
        }

        @Override
        public synchronized void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }
}
