package unnamed;

import android.view.View;

/**
 * Another front of {@link ViewTracker}: dispatches the clicks under a root to the screen's
 * handler first.
 */
public class ViewDispatcher {

    private static final ViewDispatcher instance = new ViewDispatcher();

    public static ViewDispatcher getInstance() {
        return instance;
    }

    public void apply(View root, int depth) {
        ViewTracker.getInstance().attach(root, depth);
    }

    public void register(ViewTracker.Listener handler) {
        ViewTracker.getInstance().setOnViewClickListener(handler);
    }
}
