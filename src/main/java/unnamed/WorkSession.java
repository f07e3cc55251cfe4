package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The work (article) list request of the wedding-photo screen: its parameters, categories and
 * sub-categories, plus the link filter of {@link SearchFilterManager}.
 */
public class WorkSession {

    private static final WorkSession instance = new WorkSession();

    public final HashMap<String, Object> paramMap = new HashMap<>();
    public final List<Integer> categoryIds = new ArrayList<>();
    public final List<Integer> subCategoryIds = new ArrayList<>();

    public static WorkSession getInstance() {
        return instance;
    }

    public HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>(SearchFilterManager.getInstance().params);
        params.putAll(paramMap);
        if (!categoryIds.isEmpty()) {
            params.put("categoryIds", new ArrayList<>(categoryIds));
        }
        if (!subCategoryIds.isEmpty()) {
            params.put("subCategoryIds", new ArrayList<>(subCategoryIds));
        }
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
        categoryIds.clear();
        subCategoryIds.clear();
    }
}
