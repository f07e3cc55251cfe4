package unnamed;

/**
 * Shows or hides a topic screen's join layout as its pages scroll.
 */
public interface JoinVisibilityListener {
    void onHideJoin();

    void onShowJoin();

    void onShowJoinDelayed();
}
