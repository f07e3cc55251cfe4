package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.base.BaseApplication;

/**
 * Immersive status bar: from Android 6 on the content is laid out under a coloured status bar,
 * with dark or light icons, and the title view is pushed down by the status bar height. Older
 * systems keep their normal status bar. The old name {@code StatusBarUtil} is served by this
 * class too; all its entry points do the same.
 */
public class StatusBarHelper {

    private static int statusBarHeight = -1;

    /**
     * The system status bar height in px, 0 when the system does not tell it.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight < 0) {
            Resources res = BaseApplication.getInstance().getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
        return statusBarHeight;
    }

    /**
     * @param color    status bar colour (ARGB; 0 is transparent)
     * @param darkFont true for dark icons on a light bar
     * @param titleView the top bar that must start below the status bar, or null
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkFont, View titleView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleView != null) {
            fitTitle(titleView);
        }
    }

    /**
     * Pushes the title view below the status bar, once: its top padding grows by the status bar
     * height, and so does a fixed height.
     */
    private static void fitTitle(View titleView) {
        int height = getStatusBarHeight();
        if (titleView.getPaddingTop() >= height) {
            return;
        }
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            titleView.setLayoutParams(params);
        }
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    public static void setStatusBar(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void setColor(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void setupStatusBar(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void setup(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void apply(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void applyStatusBar(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }

    public static void setTranslucent(Activity activity, int color, boolean darkFont, View titleView) {
        setStatusBarColor(activity, color, darkFont, titleView);
    }
}
