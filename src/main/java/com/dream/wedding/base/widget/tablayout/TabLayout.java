package com.dream.wedding.base.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: the support-design TabLayout, plus marking a tab as selected from outside
 * (e.g. while the page scrolls past its sections) without calling the tab listeners.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the indicator to the tab and shows it selected; the tab listeners are not called. */
    public void setSelectedTab(int position) {
        setScrollPosition(position, 0f, true);
    }
}
