package unnamed;

/**
 * The filter selections of the candy screens; cleared when the screen switches category.
 */
public class SelectionCache {

    private static final SelectionCache instance = new SelectionCache();

    public static SelectionCache getInstance() {
        return instance;
    }

    /** Forgets the chosen seller filter. */
    public void clear() {
        FilterStore.getInstance().getFilterMap().clear();
    }
}
