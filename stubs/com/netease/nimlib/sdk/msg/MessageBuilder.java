// Stand-in for the NetEase NIM IM SDK (not served): no IM server; sent messages are kept in memory and can be read back.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Builds messages to send. */
public class MessageBuilder {

    /** A message carrying a custom attachment, addressed to the given session. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, attachment);
    }

    /** A text message addressed to the given session. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = new Message(sessionId, sessionType, null);
        message.setContent(text);
        return message;
    }

    private static class Message implements IMMessage {
        private static final long serialVersionUID = 1L;

        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgAttachment attachment;
        private String content;
        private CustomMessageConfig config;

        Message(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }
    }
}
