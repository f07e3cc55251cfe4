package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters as "?key=value&..." in key order: the suffix that names a list's cached
 * first page.
 */
final class QueryKey {

    private QueryKey() {
    }

    static String of(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            builder.append(builder.length() == 0 ? '?' : '&');
            builder.append(entry.getKey()).append('=').append(JSON.toJSONString(entry.getValue()));
        }
        return builder.toString();
    }
}
