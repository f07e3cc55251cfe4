package com.dream.wedding.bean.response;

import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * The answer to an event upload.
 */
public class EventSizeResponse extends RootPojo {
    public EventSize resp;

    public static class EventSize implements Serializable {
        /**
         * How many events are gathered before they are uploaded.
         */
        public int reportSize;
    }
}
