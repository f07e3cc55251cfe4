package unnamed;

/**
 * Holds the questions per seller category that the server sent at start.
 */
public class SellerQuestionStore {

    private static Object questions;

    public static synchronized void save(Object value) {
        questions = value;
    }
}
