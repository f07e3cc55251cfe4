package unnamed;

/**
 * Small cached texts by name, kept in {@link Prefs}: the raw JSON of config responses under
 * their request path (read again on the next start), and the chosen home location.
 */
public class ApiCache {

    /** The text saved under {@code key}, or null when there is none. */
    public static String get(String key) {
        return Prefs.getString(key, null);
    }

    public static void put(String key, String value) {
        Prefs.putString(key, value);
        Prefs.apply();
    }

    public static void save(String key, String value) {
        put(key, value);
    }
}
