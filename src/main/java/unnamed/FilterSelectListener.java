package unnamed;

/**
 * The filter of a sugar tab changed; onFilterDone is the same when the panel closes.
 */
public interface FilterSelectListener {
    void onFilterSelected(SearchParam param);

    default void onFilterDone(SearchParam param) {
        onFilterSelected(param);
    }
}
