package unnamed;

/**
 * The user finished choosing in the seller filter.
 */
public interface OnFilterDoneListener {
    void onFilterDone();
}
