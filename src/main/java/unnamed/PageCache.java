package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page numbers reached by the list tabs of a category screen, by tab key; cleared when the
 * screen's filters reset.
 */
public class PageCache {

    private static final PageCache instance = new PageCache();
    private final Map<String, Integer> pages = new HashMap<>();

    public static PageCache getInstance() {
        return instance;
    }

    public synchronized void clear() {
        pages.clear();
    }
}
