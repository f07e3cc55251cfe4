package unnamed;

/**
 * Told how a topic page's list scrolls, to hide or show the join button.
 */
public interface JoinScrollListener {
    void onScrollDown();

    void onScrollUp();

    /**
     * Scrolling stopped; the button comes back after a delay.
     */
    void showJoinAfterDelay();
}
