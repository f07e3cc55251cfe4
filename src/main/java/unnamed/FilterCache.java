package unnamed;

import com.dream.wedding.bean.pojo.MaxOrMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The seller filter bar's state: request parameters, chosen price ranges, and the positions its
 * category and location lists show chosen.
 */
public class FilterCache {

    /** The location list's default: its first entry (nationwide) and first sub-entry. */
    public static final int DEFAULT_LOCATION_INDEX = 0;
    public static final int DEFAULT_LOCATION_SUB_INDEX = 0;
    public static final String DEFAULT_LOCATION_TITLE = "全国";

    private static final FilterCache instance = new FilterCache();

    public final HashMap<String, Object> params = new HashMap<>();
    public final List<MaxOrMin> rangeList = new ArrayList<>();
    public int categoryFirstIndex;
    public int categorySecondIndex;
    public int locationFirstIndex = DEFAULT_LOCATION_INDEX;
    public int locationSecondIndex = DEFAULT_LOCATION_SUB_INDEX;

    public static FilterCache getInstance() {
        return instance;
    }

    /** Back to the default positions with no price range; the parameters stay. */
    public void reset() {
        categoryFirstIndex = 0;
        categorySecondIndex = 0;
        locationFirstIndex = DEFAULT_LOCATION_INDEX;
        locationSecondIndex = DEFAULT_LOCATION_SUB_INDEX;
        rangeList.clear();
    }
}
