package unnamed;

import android.app.Activity;
import android.view.View;

import com.dream.wedding.base.widget.click.OnOneClickBase;

/**
 * Click listener that lets one click through per interval (1000 ms unless given) and none while
 * the screen is finishing. Subclasses handle the click in onDebouncedClick or onSingleClick.
 */
public abstract class DebouncedClickListener extends OnOneClickBase implements View.OnClickListener {

    public DebouncedClickListener(Activity activity) {
        super(activity);
    }

    public DebouncedClickListener(Activity activity, long interval) {
        super(activity, interval);
    }

    @Override
    public void onClick(View v) {
        if (isClickAble(v)) {
            mTimeStempArray.put(v.getId(), System.currentTimeMillis());
            onDebouncedClick(v);
        }
    }

    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
