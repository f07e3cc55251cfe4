package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the screen created last, weakly, so a closed screen is not kept alive by it.
 */
public class CurrentActivity {
    public static final CurrentActivity current = new CurrentActivity();

    private WeakReference<Activity> ref;

    public void set(Activity activity) {
        this.ref = new WeakReference<>(activity);
    }

    /**
     * Null when nothing was set or the screen is gone.
     */
    public Activity get() {
        return ref != null ? ref.get() : null;
    }

    public void clear() {
        this.ref = null;
    }
}
