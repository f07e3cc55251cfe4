package unnamed;

/**
 * The unread count of private letters (chat), kept in {@link Prefs}.
 */
public class ChatCache {

    public static void clear() {
        Prefs.remove("mhl_msg");
        Prefs.commit();
    }
}
