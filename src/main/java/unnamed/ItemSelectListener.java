package unnamed;

/**
 * An item of a filter list was picked. Lists call onItemSelected; a listener overrides
 * onItemSelected or onItemSelect.
 */
public interface ItemSelectListener<T> {
    default void onItemSelected(T item, int position) {
        onItemSelect(item, position);
    }

    default void onItemSelect(T item, int position) {
    }
}
