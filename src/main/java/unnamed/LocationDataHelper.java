package unnamed;

import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The location lists of the list filters, from the app config's location tree
 * ({@code location.newSellerFilter}: provinces/municipalities, their cities and their areas).
 * The old name {@code LocationDataUtil} is served by this class too.
 */
public class LocationDataHelper {

    /** Id of the overseas entry, which some categories don't offer. */
    private static final int OVERSEAS_ID = 100000;

    private static List<LocationItem> configLocations = new ArrayList<>();

    /**
     * Reads the location tree of the current app config, for the filters of a category.
     */
    public static void initLocationData(int beanId, int beanSecondId) {
        AppConfigResponse.AppConfigBean config = AppConfigHelper.getConfig();
        configLocations = config != null && config.location != null && config.location.newSellerFilter != null
                ? config.location.newSellerFilter : new ArrayList<LocationItem>();
    }

    public static void initLocations(int beanId, int beanSecondId) {
        initLocationData(beanId, beanSecondId);
    }

    /**
     * The two-level list of the location filter for a category: the overseas entry is left out
     * for categories 3, 4, 5, 8 and 9, municipalities get a single "全部" entry as their
     * children. With withAreas, each city keeps its areas (for the area filter); without, the
     * list stops at the cities. The config's items are not changed.
     *
     * @param selectedId the location chosen so far (the caller finds it with findLocation)
     * @param levels     levels the picker shows (2)
     * @param type       the category the list is for
     */
    public static List<LocationItem> getLocationList(int selectedId, int beanId, int levels, int type, boolean withAreas) {
        if (configLocations.isEmpty()) {
            initLocationData(beanId, 0);
        }
        List<LocationItem> result = new ArrayList<>();
        for (LocationItem item : configLocations) {
            if (item.locationId == OVERSEAS_ID) {
                if (type == 3 || type == 4 || type == 5 || type == 8 || type == 9) {
                    continue;
                }
                result.add(item);
                continue;
            }
            LocationItem copy = copyOf(item);
            copy.locationList = new ArrayList<>();
            if (LocationUtil.isMunicipality(item.locationId)) {
                copy.locationList.add(new LocationItem(3, item.locationId, "全部", item.locationId));
            } else if (item.locationList != null) {
                for (LocationItem city : item.locationList) {
                    LocationItem cityCopy = copyOf(city);
                    cityCopy.locationList = withAreas ? city.locationList : null;
                    copy.locationList.add(cityCopy);
                }
            }
            result.add(copy);
        }
        return result;
    }

    /**
     * The item with this id among the entries and their children, or null.
     */
    public static LocationItem findLocation(int locationId, List<LocationItem> items) {
        if (items == null) {
            return null;
        }
        for (LocationItem item : items) {
            if (item.locationId == locationId) {
                return item;
            }
            if (item.locationList != null) {
                for (LocationItem child : item.locationList) {
                    if (child.locationId == locationId) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The areas of a location (its children), or null.
     */
    public static List<LocationItem> getAreaList(LocationItem location) {
        return location == null ? null : location.locationList;
    }

    private static LocationItem copyOf(LocationItem item) {
        return new LocationItem(item.level, item.locationId, item.locationName, item.pLocationId);
    }
}
