package com.dream.wedding.tools;

import unnamed.Prefs;

/**
 * The old version's name for the app settings; reads and writes the same store as {@link Prefs}.
 */
public class PreferenceTool {

    public static String get(String key) {
        return Prefs.getString(key);
    }

    public static String get(String key, String defValue) {
        return Prefs.getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return Prefs.getInt(key, defValue);
    }

    public static void put(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void put(String key, int value) {
        Prefs.putInt(key, value);
    }

    public static void remove(String key) {
        Prefs.remove(key);
    }

    public static void commit() {
        Prefs.commit();
    }
}
