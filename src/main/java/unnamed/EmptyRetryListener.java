package unnamed;

/**
 * The retry button of an empty or error view was tapped.
 */
public interface EmptyRetryListener {
    void onRetry();
}
