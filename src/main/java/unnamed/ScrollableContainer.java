package unnamed;

import android.view.View;

/**
 * A screen that names its scrolling list.
 */
public interface ScrollableContainer {
    View getScrollableView();
}
