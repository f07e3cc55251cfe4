/*
 * Every public method ends in the private toast helper, which builds a Toast on the application
 * context and shows it at once. The resource variants first resolve the id to text. The other
 * entries differ only in name and in short or long duration.
 */
package unnamed;

import android.widget.Toast;

import com.dream.wedding.base.BaseApplication;

/**
 * Short and long toasts on the application context. The old names
 * {@code com.dream.wedding.tools.ToastUtil} and {@code MessageToast} are served by this class too.
 */
public class ToastUtil {

    /**
     * Because the application instance is used, no activity is needed or held for the toast.
     */
    private static void toast(CharSequence msg, int duration) {
        Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
    }

    public static void show(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * An int argument is taken as a string resource id, not as text to show.
     */
    public static void show(int resId) {
        showRes(resId);
    }

    public static void showRes(int resId) {
        toast(BaseApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showMessageShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessageShort(int resId) {
        showRes(resId);
    }

    public static void showMessageLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }
}
