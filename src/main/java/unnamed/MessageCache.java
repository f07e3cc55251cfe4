package unnamed;

/**
 * The unread counters of the message centre, kept in {@link Prefs}; MainActivity adds them up
 * for the tab badge.
 */
public class MessageCache {

    private static final String[] KEYS = {"mhl_msg", "mhl_comment", "mhl_praise", "mhl_fans", "mhl_at"};

    public static void clear() {
        for (String key : KEYS) {
            Prefs.remove(key);
        }
        Prefs.commit();
    }
}
