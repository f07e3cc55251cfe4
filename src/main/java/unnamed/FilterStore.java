package unnamed;

import java.util.HashMap;

/**
 * The seller filter chosen in the candy screens (featureTopics, priceRanges), by request key.
 */
public class FilterStore {

    private static final FilterStore instance = new FilterStore();

    private final HashMap<String, Object> filterMap = new HashMap<>();

    public static FilterStore getInstance() {
        return instance;
    }

    public HashMap<String, Object> getFilterMap() {
        return filterMap;
    }
}
