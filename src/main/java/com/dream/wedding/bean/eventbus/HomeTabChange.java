package com.dream.wedding.bean.eventbus;

/**
 * The main screen should switch to the tab tabId.
 */
public class HomeTabChange {
    private int tabId;

    public int getTabId() {
        return tabId;
    }
}
