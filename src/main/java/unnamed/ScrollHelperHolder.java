package unnamed;

import android.view.View;

/**
 * Types shared by the scroll views and the tab pages they scroll.
 */
public class ScrollHelperHolder {

    /**
     * A tab page shown under a scroll view's tab bar. Its list is its content view unless it names
     * another one.
     */
    public interface ScrollTarget {
        View getView();

        default View getScrollableView() {
            return getView();
        }
    }
}
