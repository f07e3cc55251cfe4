package unnamed;

import java.util.List;

/**
 * The channel filter changed: ids of the tags picked (selected true) or cleared (false).
 */
public class FilterChangeEvent {
    public List<Integer> ids;
    public boolean selected;

    public FilterChangeEvent(List<Integer> ids, boolean selected) {
        this.ids = ids;
        this.selected = selected;
    }
}
