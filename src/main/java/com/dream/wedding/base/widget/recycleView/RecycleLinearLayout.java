package com.dream.wedding.base.widget.recycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Row container of the content lists: a list row reuses it and fills it again on every bind, so it
 * can be emptied (recycle) or emptied and put back to no padding and default gravity (reset).
 */
public class RecycleLinearLayout extends LinearLayout {

    public RecycleLinearLayout(Context context) {
        super(context);
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the children of the previous bind. */
    public void recycle() {
        removeAllViews();
    }

    /** Removes the children and clears the padding and gravity of the previous bind. */
    public void reset() {
        removeAllViews();
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.TOP | Gravity.START);
    }
}
