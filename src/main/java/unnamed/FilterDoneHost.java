package unnamed;

import android.view.View;

/**
 * The listener shapes of the screens that host a filter bar over a list.
 */
public class FilterDoneHost {

    /**
     * A list screen under a filter bar: the filter is done, the list reloads (onRefresh is the
     * name some screens give it).
     */
    public interface FilterDoneListener extends unnamed.FilterDoneListener {
        @Override
        default void onFilterDone() {
            onRefresh();
        }

        default void onRefresh() {
        }

        /**
         * The list that scrolls under the filter bar.
         */
        default View getScrollableView() {
            return null;
        }

        default View getContentView() {
            return getScrollableView();
        }
    }

    /**
     * A list screen under a filter bar that names its scrolling list.
     */
    public interface Callback extends unnamed.FilterDoneListener {
        View getScrollableView();
    }
}
