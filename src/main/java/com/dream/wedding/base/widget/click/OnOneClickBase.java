/*
 * Throttles clicks for the click listeners: it keeps the time of the last accepted click for each
 * view id, and it refuses a click that comes within the interval. It also refuses any click while
 * the activity is finishing or lacks window focus. Subclasses call isClickAble first and then
 * record the new timestamp themselves.
 */
package com.dream.wedding.base.widget.click;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

public class OnOneClickBase {

    private static final long DEFAULT_INTERVAL = 1000;

    protected Activity mActivity;
    protected SparseArray<Long> mTimeStempArray;
    //设置点击间隔，防止多次点击
    protected long mInterval;

    public OnOneClickBase(Activity activity) {
        this(activity, DEFAULT_INTERVAL);
    }

    public OnOneClickBase(Activity activity, long interval) {
        this.mActivity = activity;
        this.mInterval = interval;
        mTimeStempArray = new SparseArray<Long>();
    }

    protected boolean isClickAble(View v) {
        boolean isAble = true;
        if (mActivity != null && (mActivity.isFinishing() || !mActivity.hasWindowFocus())) {
            isAble = false;
        } else {
            // Lookup is by view id, so views that share an id, including views with no id, share
            // one timestamp.
            Long lastClickTimestamp = mTimeStempArray.get(v.getId());
            if (lastClickTimestamp != null) {
                long dif = System.currentTimeMillis() - lastClickTimestamp.longValue();
                // Math.abs also blocks a click when the clock has moved backwards. For example,
                // with a last click at 5000 ms, a click at 5800 ms and a 1000 ms interval, dif is
                // 800, which is within the interval, so the click is refused.
                if (Math.abs(dif) <= mInterval) {
                    isAble = false;
                }
            }
        }

        return isAble;
    }

}
