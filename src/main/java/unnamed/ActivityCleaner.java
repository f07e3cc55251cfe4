package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;

import java.lang.reflect.Field;

/**
 * Drops references that outlive a closed screen, so the screen can be collected.
 */
public class ActivityCleaner {

    /**
     * The input method manager keeps the last focused views; those belonging to this context are
     * cleared.
     */
    public static void releaseContext(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // this Android version has no such field
            }
        }
    }

    /**
     * Forgets the screen as the application's current one.
     */
    public static void releaseActivity(BaseFragmentActivity activity) {
        BaseApplication application = BaseApplication.getInstance();
        if (application != null && application.currentActivity == activity) {
            application.currentActivity = null;
        }
        if (CurrentActivity.current.get() == activity) {
            CurrentActivity.current.clear();
        }
    }

    /**
     * Empties the platform's static cache of measured text lines, whose spans can hold a closed
     * screen.
     */
    public static void releaseAll() {
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] lines = (Object[]) cached;
                synchronized (lines) {
                    for (int i = 0; i < lines.length; i++) {
                        lines[i] = null;
                    }
                }
            }
        } catch (Exception e) {
            // this Android version has no such cache
        }
    }
}
