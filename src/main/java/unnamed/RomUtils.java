package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.tools.DeviceInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this install and device for start-up reports: channel, device id, system,
 * first launch and the once-a-day "active" report.
 */
public class RomUtils {

    private static final String PREFS = "rom_utils";
    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_ACTIVE_DAY = "active_report_day";

    private static RomUtils instance;
    private static Boolean firstLaunch;

    public static synchronized RomUtils getInstance() {
        if (instance == null) {
            instance = new RomUtils();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True during the whole first run of the app after install, false in every later run.
     */
    public static synchronized boolean isFirstLaunch() {
        if (firstLaunch == null) {
            SharedPreferences prefs = prefs();
            firstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
            if (firstLaunch) {
                prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
            }
        }
        return firstLaunch;
    }

    /**
     * True the first time it is asked on a calendar day, false for the rest of that day.
     */
    public static synchronized boolean shouldReportActive() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        SharedPreferences prefs = prefs();
        if (today.equals(prefs.getString(KEY_ACTIVE_DAY, null))) {
            return false;
        }
        prefs.edit().putString(KEY_ACTIVE_DAY, today).apply();
        return true;
    }

    public String getChannelId() {
        return BaseApplication.getInstance().getChannelId();
    }

    public String getChannel() {
        return getChannelId();
    }

    public String getDeviceId() {
        return DeviceInfoUtils.getInstance().getDeviceId();
    }

    public String getOsVersion() {
        return DeviceInfoUtils.getOsVersion();
    }

    public String getPhoneType() {
        return DeviceInfoUtils.getInstance().getPhoneModel();
    }
}
