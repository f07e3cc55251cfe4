package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.VersionInfo;

/**
 * Version names for the guide and the upgrade check. The guide is shown once per app version:
 * "show_guide" in {@link Prefs} holds the version whose guide was seen.
 */
public class GuideKeys {

    /** The installed app's version name, e.g. "3.2.0"; empty when it can't be read. */
    public static String getAppVersion() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The guide version of this install: its app version. */
    public static String getGuideVersion() {
        return getAppVersion();
    }

    /**
     * True when the server's version is newer than the installed one. Dot-separated parts are
     * compared as numbers up to the shorter length: "1.2.9" -> "1.3" is newer, "1.2" -> "1.2.1" is not.
     */
    public static boolean needUpdate(VersionInfo info) {
        if (info == null || TextUtils.isEmpty(info.version)) {
            return false;
        }
        String[] now = getAppVersion().split("\\.");
        String[] server = info.version.split("\\.");
        int length = Math.min(now.length, server.length);
        for (int i = 0; i < length; i++) {
            int a = toInt(server[i]);
            int b = toInt(now[i]);
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
