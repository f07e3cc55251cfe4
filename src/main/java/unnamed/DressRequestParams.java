package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton holding the product request of the dress page.
 */
public class DressRequestParams {
    private static volatile DressRequestParams instance;
    public final HashMap<String, Object> params = new HashMap<>();
    /**
     * The page types the product search is limited to.
     */
    public final List<Integer> pageTypes = new ArrayList<>();

    private DressRequestParams() {
    }

    public static DressRequestParams getInstance() {
        if (instance == null) {
            synchronized (DressRequestParams.class) {
                if (instance == null) {
                    instance = new DressRequestParams();
                }
            }
        }
        return instance;
    }

    /**
     * The request as one map: params plus pageTypes when any are set.
     */
    public Map<String, Object> toParamMap() {
        Map<String, Object> map = new HashMap<>(params);
        if (!pageTypes.isEmpty()) {
            map.put("pageTypes", new ArrayList<>(pageTypes));
        }
        return map;
    }

    /**
     * The request as a query string ("?key=value&..." in key order), used as the cache key of the
     * first page.
     */
    public String buildQueryString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(toParamMap()).entrySet()) {
            builder.append(builder.length() == 0 ? '?' : '&');
            builder.append(entry.getKey()).append('=').append(JSON.toJSONString(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * Forgets every parameter and page type.
     */
    public void reset() {
        params.clear();
        pageTypes.clear();
    }
}
