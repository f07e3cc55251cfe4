package unnamed;

/**
 * Called when the user taps "retry" on an error or empty view.
 */
public interface RetryListener {

    void retry();
}
