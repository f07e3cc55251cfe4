package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dream.wedding.base.BaseFragmentActivity;

/**
 * Swipe right to close: a fling to the right over a quarter of the screen width, more sideways
 * than up or down, finishes the screen.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final BaseFragmentActivity activity;

    public GestureListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = Math.abs(e2.getY() - e1.getY());
        int minDistance = activity.getResources().getDisplayMetrics().widthPixels / 4;
        if (dx > minDistance && dy < dx / 2) {
            activity.finishActivity();
            return true;
        }
        return false;
    }
}
