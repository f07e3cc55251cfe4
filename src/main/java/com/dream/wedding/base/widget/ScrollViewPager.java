package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose page listener type the tab fragments implement.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page events of a tab pager.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
