package com.dream.wedding.ui.candy.fragment;

import com.dream.wedding.base.BaseApplication;

import unnamed.PageRecord;

/**
 * The page record of the screen in front, for events of the tabs it hosts.
 */
public class PageInfo {

    private PageInfo() {
    }

    /**
     * The front screen's own page record.
     */
    public static PageRecord getCurrent() {
        return BaseApplication.getInstance().currentActivity.getToPage();
    }
}
