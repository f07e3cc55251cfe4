package unnamed;

/**
 * Told when the user has finished choosing in a filter panel. Panels call onDone(); a listener
 * overrides onFilterDone (or onDone).
 */
public interface FilterDoneListener {
    default void onFilterDone() {
    }

    default void onDone() {
        onFilterDone();
    }
}
