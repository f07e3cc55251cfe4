package unnamed;

/**
 * The calendar turned to another month; date holds the year and month shown.
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
