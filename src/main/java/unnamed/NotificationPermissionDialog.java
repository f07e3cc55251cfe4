/*
 * Shows a dialog that sends the user to the system notification settings for this app. getInstance
 * caches one instance per owning activity. The close icon cancels the dialog, and the open button
 * launches the settings screen, using the package extra on Android O and later and the app_package
 * and app_uid extras on Lollipop through Nougat.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;

import java.util.Objects;

public class NotificationPermissionDialog extends Dialog {

    /**
     * A static cache that holds its owner activity. It is replaced whenever getInstance is called
     * with a different activity.
     */
    private static NotificationPermissionDialog instance = null;

    private NotificationPermissionDialog(Context context) {
        super(context, R.style.PersonalInfoDialog);
        initViews(context);
    }

    public static NotificationPermissionDialog getInstance(BaseFragmentActivity activity) {
        // A new dialog is built when none exists or the cached one belongs to another activity.
        // Otherwise the same dialog object is returned.
        if (instance == null || instance.getOwnerActivity() != activity) {
            instance = new NotificationPermissionDialog(activity);
            instance.setOwnerActivity(activity);
        }
        return instance;
    }

    private void initViews(Context context) {

        // The layout is inflated with a null parent and set as the whole content, and the two
        // listeners below are bound to views in it.
        View layout = CommonUtils.getInflater().inflate(R.layout.msg_open_set_layout, null);
        this.setContentView(layout);

        ImageView iv_close = layout.findViewById(R.id.iv_close);
        LinearLayout open_btn_layout = layout.findViewById(R.id.open_btn_layout);

        iv_close.setOnClickListener(view -> onCloseClick(view));
        open_btn_layout.setOnClickListener(view -> openNotificationSettings(context, view));
    }

    private void onCloseClick(View view) {
        // Closing counts as a cancel, so any cancel listener runs as well.
        cancel();
        dismiss();
    }

    private void openNotificationSettings(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package name comes from the dialog's own context, while the intent is started
            // from the context captured in initViews.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, Objects.requireNonNull(getContext()).getPackageName());
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", Objects.requireNonNull(getContext()).getPackageName());
            intent.putExtra("app_uid", Objects.requireNonNull(getContext()).getApplicationInfo().uid);
            context.startActivity(intent);
        }
    }
}
