package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners which view of a watched screen a finger went down on. Watching a view gives it
 * and all views inside it a touch listener that reports the touch and lets the view handle it as
 * before; watch again after the views change.
 */
public class ViewTouchManager {

    private static ViewTouchManager instance;

    private final List<OnViewTouchListener> listeners = new ArrayList<>();

    /** Told of a touch on a view; the return value is ignored, the view still gets the touch. */
    public interface OnViewTouchListener {
        boolean onTouch(MotionEvent event, View view);
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                for (OnViewTouchListener listener : new ArrayList<>(listeners)) {
                    listener.onTouch(event, v);
                }
            }
            return false;
        }
    };

    public static ViewTouchManager getInstance() {
        if (instance == null) {
            instance = new ViewTouchManager();
        }
        return instance;
    }

    public void addListener(OnViewTouchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param view  the view whose tree is watched
     * @param depth the depth of view in the watched tree (0 for its top)
     */
    public void watchView(View view, int depth) {
        if (view == null) {
            return;
        }
        View.OnTouchListener own = (View.OnTouchListener) ViewTracker.listenerOf(view, "mOnTouchListener");
        if (own == null) {
            view.setOnTouchListener(touchListener);
        } else if (own != touchListener && !(own instanceof WatchedTouch)) {
            view.setOnTouchListener(new WatchedTouch(own));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchView(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** Reports the touch, then hands it to the view's own listener. */
    private class WatchedTouch implements View.OnTouchListener {
        private final View.OnTouchListener original;

        WatchedTouch(View.OnTouchListener original) {
            this.original = original;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchListener.onTouch(v, event);
            return original.onTouch(v, event);
        }
    }
}
