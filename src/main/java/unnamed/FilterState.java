package unnamed;

import com.dream.wedding.bean.pojo.MaxOrMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The place search of the place list: request parameters, the chosen place types, price and
 * table ranges, and what the filter panels show chosen.
 */
public class FilterState {

    private static final FilterState instance = new FilterState();

    /** The keyword typed in the place search. */
    public static String keyword;
    /** The chosen location text, "province-city" or one name. */
    public static String location;
    public static String placeText;
    public static int provinceId;
    public static int cityId;
    public static int lastProvinceIndex;
    public static int lastCityIndex;
    /** Chosen table range, -1 for none. */
    public static int tableRangeIndex = -1;
    /** Chosen price range ends, -1 for none. */
    public static int minPriceIndex = -1;
    public static int maxPriceIndex = -1;
    /** Grid positions of the chosen place types. */
    public static final List<Integer> checkedTypePositions = new ArrayList<>();

    public final HashMap<String, Object> params = new HashMap<>();
    public final List<Integer> selectedPlaceTypes = new ArrayList<>();
    public final List<MaxOrMin> selectedPriceRanges = new ArrayList<>();
    public final List<MaxOrMin> tableRanges = new ArrayList<>();
    public int provinceIndex;
    public int cityIndex;
    public String priceText;

    public static FilterState getInstance() {
        return instance;
    }

    /** The request: params plus the chosen place types, price ranges and table ranges. */
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> map = new HashMap<>(params);
        if (!selectedPlaceTypes.isEmpty()) {
            map.put("placeTypes", new ArrayList<>(selectedPlaceTypes));
        }
        if (!selectedPriceRanges.isEmpty()) {
            map.put("priceRanges", new ArrayList<>(selectedPriceRanges));
        }
        if (!tableRanges.isEmpty()) {
            map.put("tableRanges", new ArrayList<>(tableRanges));
        }
        return map;
    }

    /** The request without its page number, as the cache key suffix of the first page. */
    public String getParamsKey() {
        HashMap<String, Object> map = getRequestParams();
        map.remove("pageNum");
        return QueryKey.of(map);
    }

    /** Forgets the whole place search. */
    public void reset() {
        params.clear();
        selectedPlaceTypes.clear();
        selectedPriceRanges.clear();
        tableRanges.clear();
        provinceIndex = 0;
        cityIndex = 0;
        priceText = null;
        keyword = null;
        location = null;
        placeText = null;
        provinceId = 0;
        cityId = 0;
        lastProvinceIndex = 0;
        lastCityIndex = 0;
        tableRangeIndex = -1;
        minPriceIndex = -1;
        maxPriceIndex = -1;
        checkedTypePositions.clear();
    }
}
