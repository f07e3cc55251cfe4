package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Sees every click in a screen: {@link #attach} wraps the click listener of each clickable view
 * under a root so that the screen's {@link Listener} hears the click first; when it returns true
 * the click is consumed, otherwise the view's own listener runs. Views added later are wrapped on
 * the next call (screens call it on every layout pass); a wrapped listener is not wrapped again.
 */
public class ViewTracker {

    private static final ViewTracker instance = new ViewTracker();

    private Listener listener;

    public interface Listener {
        /** @return true to consume the click */
        boolean onViewClick(ClickEvent event, View view);

        /** One click on a tracked view. */
        class ClickEvent {
            /** When it happened, in ms. */
            public final long time;

            ClickEvent(long time) {
                this.time = time;
            }
        }
    }

    public static ViewTracker getInstance() {
        return instance;
    }

    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }

    /** Wraps the click listeners of {@code view} (at tree depth {@code depth}) and its descendants. */
    public void attach(View view, int depth) {
        View.OnClickListener current = (View.OnClickListener) listenerOf(view, "mOnClickListener");
        if (current != null && !(current instanceof TrackedClick)) {
            view.setOnClickListener(new TrackedClick(current));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i), depth + 1);
            }
        }
    }

    public void trackViews(View view, int depth) {
        attach(view, depth);
    }

    /** A listener the view holds, such as mOnClickListener, read from the view's listener info. */
    static Object listenerOf(View view, String name) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField(name);
            listenerField.setAccessible(true);
            return listenerField.get(info);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private class TrackedClick implements View.OnClickListener {
        private final View.OnClickListener original;

        TrackedClick(View.OnClickListener original) {
            this.original = original;
        }

        @Override
        public void onClick(View v) {
            Listener current = listener;
            if (current != null && current.onViewClick(new Listener.ClickEvent(System.currentTimeMillis()), v)) {
                return;
            }
            original.onClick(v);
        }
    }
}
