package unnamed;

/**
 * Lifecycle hooks a screen offers to the parts it hosts.
 */
public interface ActivityCallbacks {
    /**
     * The screen is no longer shown to the user.
     */
    void onPageHidden();

    /**
     * Closes the screen.
     */
    void finishActivity();
}
