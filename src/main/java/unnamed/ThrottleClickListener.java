package unnamed;

import android.app.Activity;
import android.view.View;

import com.dream.wedding.base.widget.click.OnOneClickBase;

/**
 * Click listener that lets one click through per interval (1000 ms unless given) and none while
 * the screen is finishing. Subclasses handle the click in onThrottleClick, onThrottledClick or
 * onSingleClick.
 */
public abstract class ThrottleClickListener extends OnOneClickBase implements View.OnClickListener {

    public ThrottleClickListener(Activity activity) {
        super(activity);
    }

    public ThrottleClickListener(Activity activity, long interval) {
        super(activity, interval);
    }

    @Override
    public void onClick(View v) {
        if (isClickAble(v)) {
            mTimeStempArray.put(v.getId(), System.currentTimeMillis());
            onThrottleClick(v);
        }
    }

    public void onThrottleClick(View v) {
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
