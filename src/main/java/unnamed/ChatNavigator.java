package unnamed;

import android.app.Activity;

/**
 * Opens the chat with a seller's user; the screens check the login first.
 */
public class ChatNavigator {

    private static final ChatNavigator instance = new ChatNavigator();

    public static ChatNavigator getInstance() {
        return instance;
    }

    public void openChat(Activity activity, long userId) {
        ChatLauncher.start(activity, String.valueOf(userId));
    }

    public void startChat(Activity activity, long userId) {
        openChat(activity, userId);
    }

    public void open(Activity activity, long userId) {
        openChat(activity, userId);
    }
}
