package unnamed;

import android.app.Activity;

/**
 * Opens the chat with the seller of what a detail screen shows (product, combo, case, work),
 * reached after the login check of the screen.
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    public static ChatHelper getInstance() {
        return instance;
    }

    /** @param userId the seller's user id */
    public void startChat(Activity activity, long userId) {
        ChatNavigator.getInstance().openChat(activity, userId);
    }

    /** @param subject what the chat is about */
    public void startChat(Activity activity, long userId, Object subject) {
        startChat(activity, userId);
    }

    public void openChat(Activity activity, long userId, Object subject) {
        startChat(activity, userId);
    }
}
