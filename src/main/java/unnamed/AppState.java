package unnamed;

import com.dream.wedding.bean.pojo.MaxOrMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The seller list's filter: request parameters, the chosen price ranges, and the positions the
 * category and location lists show chosen.
 */
public class AppState {

    private static final AppState instance = new AppState();

    /** The location tab's text; null shows "地点". */
    public static String locationName;
    /** The location tab's text after a reset. */
    public static String defaultLocationName = "全国";

    public final HashMap<String, Object> filterParams = new HashMap<>();
    /** The same map as {@link #filterParams}. */
    public final HashMap<String, Object> params = filterParams;
    public final List<MaxOrMin> rangeList = new ArrayList<>();
    public int categoryFirstPosition;
    public int categorySecondPosition;
    public int defaultProvincePosition;
    public int defaultCityPosition;
    public int provincePosition;
    public int cityPosition;

    public static AppState getInstance() {
        return instance;
    }

    /** The request: the filter parameters plus the chosen price ranges. */
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> map = new HashMap<>(filterParams);
        if (!rangeList.isEmpty()) {
            map.put("priceRanges", new ArrayList<>(rangeList));
        }
        return map;
    }

    /** The request without its page number, as the cache key suffix of the first page. */
    public String getCacheKeySuffix() {
        HashMap<String, Object> map = getRequestParams();
        map.remove("pageNum");
        return QueryKey.of(map);
    }

    /** Back to the default positions with no price range; the parameters stay. */
    public void reset() {
        categoryFirstPosition = 0;
        categorySecondPosition = 0;
        provincePosition = defaultProvincePosition;
        cityPosition = defaultCityPosition;
        rangeList.clear();
    }

    /** Forgets the whole filter. */
    public void clearFilter() {
        filterParams.clear();
        reset();
    }
}
