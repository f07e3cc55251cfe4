/*
 * Passes each click that DebouncedClickListener lets through down a chain of hooks:
 * onThrottleClick, then onThrottledClick, then onSingleClick. Overriding any step ends the chain
 * there unless the override calls super.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A {@link DebouncedClickListener} whose subclasses handle the click in onThrottleClick,
 * onThrottledClick or onSingleClick.
 */
public abstract class ThrottleClickListener extends DebouncedClickListener {

    public ThrottleClickListener(Activity activity) {
        super(activity);
    }

    public ThrottleClickListener(Activity activity, long interval) {
        super(activity, interval);
    }

    @Override
    public void onDebouncedClick(View v) {
        onThrottleClick(v);
    }

    public void onThrottleClick(View v) {
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        onSingleClick(v);
    }
}
