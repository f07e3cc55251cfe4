package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dream.wedding.tools.dialog.HQPDialog;

/**
 * One app-wide loading dialog, separate from an activity's own loading dialog. show replaces a
 * dialog still held for another activity; dismiss and close only act on the dialog of the given
 * activity, so a late call from a finished screen leaves a newer one open.
 */
public class LoadingDialog {

    private static HQPDialog dialog;
    private static Context owner;

    public static void show(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null || owner != activity) {
            dismiss(owner);
            dialog = new HQPDialog(activity);
            owner = activity;
        }
        dialog.show(message, true, cancelable);
    }

    public static void dismiss(Context context) {
        if (dialog == null || context == null || owner != context) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
        owner = null;
    }

    public static void close(Context context) {
        dismiss(context);
    }
}
