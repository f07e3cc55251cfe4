package com.dream.wedding.bean.eventbus;

/**
 * The red dot on the home tabs should be refreshed when needUpdate is true.
 */
public class HomeRedIconUpdateEvent {
    public boolean needUpdate;

    public HomeRedIconUpdateEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
