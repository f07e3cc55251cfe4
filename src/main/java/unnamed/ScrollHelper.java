package unnamed;

import android.view.View;

/**
 * Names the list that scrolls inside an {@code MHLScrollView} (directly, or through the tab page that
 * shows it) and tells whether that list is at its top.
 */
public class ScrollHelper {
    private View scrollableView;
    private ScrollHelperHolder.ScrollTarget scrollTarget;

    public void setScrollableView(View view) {
        scrollableView = view;
        scrollTarget = null;
    }

    public void setCurrentScrollableView(View view) {
        setScrollableView(view);
    }

    public void setCurrentScrollableContainer(View view) {
        setScrollableView(view);
    }

    public void setCurrentScrollableContainer(ScrollHelperHolder.ScrollTarget target) {
        setScrollTarget(target);
    }

    /** The tab page whose list scrolls now. */
    public void setScrollTarget(ScrollHelperHolder.ScrollTarget target) {
        scrollTarget = target;
        scrollableView = null;
    }

    public View getScrollableView() {
        if (scrollTarget != null) {
            return scrollTarget.getScrollableView();
        }
        return scrollableView;
    }

    /** True when there is no list or it cannot scroll further up. */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * A screen that names its scrolling list.
     */
    public interface ScrollableProvider {
        View getScrollableView();
    }
}
