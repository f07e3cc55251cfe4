package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Runtime permissions of one screen: checks, asks the system and reports the answer to the
 * callback set. The screen forwards its onRequestPermissionsResult here.
 */
public class PermissionHelper {
    /**
     * Request codes of this helper; results with other codes belong to someone else.
     */
    private static final int REQUEST_SINGLE = 0x5101;
    private static final int REQUEST_MULTIPLE = 0x5102;

    private final Activity activity;
    private PermissionCallback permissionCallback;
    private Callback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void setCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every one is held.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_SINGLE);
    }

    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_MULTIPLE);
    }

    /**
     * Each permission is reported as allowed or rejected; a single request also reports its
     * result, a request for several reports once whether all were granted. A refused permission counts as never-ask-again when the system would no
     * longer show its rationale.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_SINGLE && requestCode != REQUEST_MULTIPLE) {
            return;
        }
        boolean allGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            if (permissionCallback != null) {
                if (granted) {
                    permissionCallback.onPermissionAllowed(permission, requestCode, false);
                } else {
                    boolean neverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    permissionCallback.onPermissionRejected(permission, requestCode, neverAsk);
                }
                if (requestCode == REQUEST_SINGLE) {
                    permissionCallback.onPermissionResult(permission, i, granted);
                }
            }
            if (callback != null) {
                if (granted) {
                    callback.onPermissionGranted(permission);
                } else {
                    callback.onPermissionDenied(permission);
                }
            }
        }
        if (requestCode == REQUEST_MULTIPLE && permissionCallback != null) {
            permissionCallback.onAllPermissionsResult(TextUtils.join(",", permissions), requestCode, allGranted);
        }
    }

    /**
     * Answers with the permission, the request code and whether it may not be asked again. A
     * screen overrides the ones it needs.
     */
    public interface PermissionCallback {
        default void onPermissionAllowed(String permission, int requestCode, boolean isNeverAsk) {
        }

        default void onPermissionRejected(String permission, int requestCode, boolean isNeverAsk) {
        }

        /**
         * index is the permission's position in the request.
         */
        default void onPermissionResult(String permission, int index, boolean isGranted) {
        }

        default void onAllPermissionsResult(String permissions, int requestCode, boolean isAllGranted) {
        }
    }

    /**
     * Answers with the permission only.
     */
    public interface Callback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);
    }
}
