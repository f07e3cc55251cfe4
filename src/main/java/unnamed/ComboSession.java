package unnamed;

import java.util.HashMap;

/**
 * The combo list request of the wedding-photo screen: its own parameters plus the link filter of
 * {@link SearchFilterManager}.
 */
public class ComboSession {

    /** The first filter tab's title. */
    public static String firstTabTitle = "全部类型";

    private static final ComboSession instance = new ComboSession();

    public final HashMap<String, Object> paramMap = new HashMap<>();

    public static ComboSession getInstance() {
        return instance;
    }

    public HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>(SearchFilterManager.getInstance().params);
        params.putAll(paramMap);
        return params;
    }

    /** The request without its page number, as the cache key suffix of the first page. */
    public String getCacheKey() {
        HashMap<String, Object> params = buildParams();
        params.remove("pageNum");
        return QueryKey.of(params);
    }

    public void reset() {
        paramMap.clear();
    }
}
