package unnamed;

/**
 * The list style was switched between simple and full.
 */
public interface ComboToggleListener {
    void onStyleChanged(boolean isSimpleStyle);

    default void onToggle(boolean isSimpleStyle) {
        onStyleChanged(isSimpleStyle);
    }
}
