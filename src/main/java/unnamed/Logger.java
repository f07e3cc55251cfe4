package unnamed;

import android.util.Log;

/**
 * Logcat output. The old names {@code com.dream.wedding.tools.Logger} and {@code LogUtil} are
 * served by this class too; calls without a tag log under {@link #TAG}.
 */
public class Logger {

    public static final String TAG = "wedding";

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(Object msg) {
        d(TAG, msg);
    }
}
