package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dream.wedding.base.BaseApplication;

/**
 * The app's key-value settings, kept in the application's default SharedPreferences.
 * put* calls collect on one shared editor; they are written by commit(), apply() or save().
 * Reads see only written values. The server host setting is "severHost".
 */
public class Prefs {

    private static BaseApplication application;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /** The store of the running application (a new application, as in tests, gets its own). */
    private static synchronized SharedPreferences prefs() {
        if (preferences == null || application != BaseApplication.getInstance()) {
            application = BaseApplication.getInstance();
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
            editor = null;
        }
        return preferences;
    }

    private static synchronized SharedPreferences.Editor editor() {
        prefs();
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        editor().putString(key, value);
    }

    public static void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static void put(String key, float value) {
        editor().putFloat(key, value);
    }

    public static void remove(String key) {
        editor().remove(key);
    }

    /** Writes the pending changes synchronously. */
    public static void commit() {
        editor().commit();
    }

    /** Writes the pending changes in the background. */
    public static void apply() {
        editor().apply();
    }

    public static void save() {
        commit();
    }
}
