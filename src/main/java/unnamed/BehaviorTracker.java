package unnamed;

/**
 * The intermediate screens' name for the user-action record of {@link RequestParams}: an action
 * (follow, appoint ...) on a category, seller or article, sent to the server on flush.
 */
public class BehaviorTracker {

    private static final BehaviorTracker instance = new BehaviorTracker();

    public static BehaviorTracker getInstance() {
        return instance;
    }

    /** Values of 0 or less are left out. */
    public void record(long userId, int categoryId, long sellerId, int actionType, long articleId) {
        RequestParams.getInstance().putIds(userId, categoryId, sellerId, actionType, articleId);
    }

    public void track(long userId, int categoryId, long sellerId, int actionType, long articleId) {
        record(userId, categoryId, sellerId, actionType, articleId);
    }

    /** Sends the recorded action and starts a new record. */
    public static void flush() {
        RequestParams.submitParams();
    }

    public static void upload() {
        flush();
    }
}
