package unnamed;

import java.util.HashMap;

/**
 * The filter a wedding-photo link carries (sort, page size, province, city, topics); the combo
 * and work lists of that screen add it to their requests.
 */
public class SearchFilterManager {

    private static final SearchFilterManager instance = new SearchFilterManager();

    public final HashMap<String, Object> params = new HashMap<>();

    public static SearchFilterManager getInstance() {
        return instance;
    }

    public void clear() {
        params.clear();
    }
}
