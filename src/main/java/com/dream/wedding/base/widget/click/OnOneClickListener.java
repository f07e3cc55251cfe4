/*
 * Passes a click on to onOneClick only when the shared throttle allows it. It stores the time for
 * the view id before the callback, so a repeat click within the interval is dropped.
 */
package com.dream.wedding.base.widget.click;

import android.app.Activity;
import android.view.View;

public abstract class OnOneClickListener extends OnOneClickBase implements View.OnClickListener {

    public OnOneClickListener(Activity activity) {
        super(activity);
    }

    public OnOneClickListener(Activity activity, long interval) {
        super(activity, interval);
    }

    @Override
    public void onClick(View v) {
        if (isClickAble(v)) {
            mTimeStempArray.put(v.getId(), System.currentTimeMillis());
            onOneClick(v);
        }
    }

    public abstract void onOneClick(View v);
}
