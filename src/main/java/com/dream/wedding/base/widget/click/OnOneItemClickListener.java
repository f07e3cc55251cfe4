/*
 * Item-click listener that forwards a row click to onOneItemClick only when the shared throttle
 * allows it.
 */
package com.dream.wedding.base.widget.click;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public abstract class OnOneItemClickListener extends OnOneClickBase implements AdapterView.OnItemClickListener {

    public OnOneItemClickListener(Activity activity) {
        super(activity);
    }

    public OnOneItemClickListener(Activity activity, long interval) {
        super(activity, interval);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id) {
        if (isClickAble(viewClicked)) {
            // The time is stored under the clicked row view's id, so rows that share an id block
            // one another until the interval passes.
            mTimeStempArray.put(viewClicked.getId(), System.currentTimeMillis());
            onOneItemClick(parent, viewClicked, position, id);
        }
    }

    public abstract void onOneItemClick(AdapterView<?> parent, View viewClicked, int position, long id);

}
