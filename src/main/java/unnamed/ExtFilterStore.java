package unnamed;

/**
 * Holds the extra filter configuration the server sent at start.
 */
public class ExtFilterStore {

    private static Object config;

    public static synchronized void save(Object value) {
        config = value;
    }
}
