package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.SugarItem;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's location state: the city chosen for the home feed and the selection path the list
 * filters start from, the located coordinates, and which categories the city offers. The
 * selection path runs from the top level down (e.g. [city] or [province, city, district]); the
 * id used for queries is that of its last item, 1 (nationwide) when nothing is chosen. The old
 * name {@code LocationHelper} is served by this class too.
 */
public class LocationUtil {

    /** Id of the nationwide root. */
    public static final int NATIONWIDE_ID = 1;

    /**
     * Ids of the municipalities (北京, 上海, 天津, 重庆), whose province holds the districts
     * directly; the same ids the place filter gives a "全部" entry.
     */
    private static final int[] MUNICIPALITY_IDS = {2, 3, 10, 23};

    /** The selection path; the lists below are the same list under the names the screens use. */
    public static final LinkedList<LocationItem> selectedLocations = new LinkedList<>();
    public static final LinkedList<LocationItem> currentLocations = selectedLocations;
    public static final LinkedList<LocationItem> locationItems = selectedLocations;
    public static final LinkedList<LocationItem> selectedLocationList = selectedLocations;

    /** The location last located or chosen on the home screen. */
    public static LocationItem currentLocation;
    /** The city the home feed shows; set by {@link #setLocation}. */
    public static LocationItem currentCity;
    public static boolean isNationwide;
    /** True while the mall tab of the main screen is shown. */
    public static boolean isMallTab;
    public static double latitude;
    public static double longitude;
    /** Province and city of the chosen location, 0 when not known (nationwide). */
    public static int provinceId;
    public static int cityId;
    /** First child and grandchild of the located location, when the server sends a tree. */
    public static int firstChildId;
    public static int firstGrandchildId;
    /** The categories of the home sugar grid, i.e. those the current city offers. */
    public static List<SugarItem> sugarItems;

    /**
     * Makes location the chosen city: the selection path becomes just this location.
     */
    public static void setLocation(LocationItem location) {
        currentCity = location;
        selectedLocations.clear();
        selectedLocations.add(location);
        if (location.locationId == NATIONWIDE_ID) {
            provinceId = 0;
            cityId = 0;
        } else {
            cityId = location.locationId;
            provinceId = location.pLocationId > NATIONWIDE_ID ? (int) location.pLocationId : 0;
        }
    }

    public static boolean hasLocation() {
        return !selectedLocations.isEmpty();
    }

    // ---- ids ----

    public static int getLocationId() {
        return getLocationId(selectedLocations);
    }

    /**
     * The id of the path's last item, 1 for an empty path.
     */
    public static int getLocationId(LinkedList<LocationItem> path) {
        return path == null || path.isEmpty() ? NATIONWIDE_ID : path.getLast().locationId;
    }

    /**
     * The id of the deepest item along the first children of location.
     */
    public static int getLocationId(LocationItem location) {
        LocationItem item = location;
        while (item.locationList != null && !item.locationList.isEmpty()) {
            item = item.locationList.get(0);
        }
        return item.locationId;
    }

    public static int getLocationIds(LinkedList<LocationItem> path) {
        return getLocationId(path);
    }

    public static int getSelectedLocationId() {
        return getLocationId(selectedLocations);
    }

    public static int getSelectedLocationId(LinkedList<LocationItem> path) {
        return getLocationId(path);
    }

    /**
     * The id of a city, 1 (nationwide) when there is none.
     */
    public static int toLocationId(LocationItem city) {
        return city == null ? NATIONWIDE_ID : city.locationId;
    }

    // ---- names ----

    /**
     * The name of the chosen location (the path's last item), "" when nothing is chosen.
     */
    public static String getLocationName() {
        return selectedLocations.isEmpty() ? "" : selectedLocations.getLast().locationName;
    }

    public static String getSelectedCityName() {
        return currentCity == null ? "" : getCityName(currentCity);
    }

    public static String getCityName(LocationItem location) {
        return location.locationName;
    }

    public static int getCityCode(LocationItem location) {
        return location.locationId;
    }

    /**
     * The names of the path joined with "-" (e.g. "浙江-杭州"): the nationwide root is left out
     * when more follows, "全部" entries are left out.
     */
    public static String getLocationText(List<LocationItem> path) {
        StringBuilder text = new StringBuilder();
        if (path == null) {
            return "";
        }
        for (int i = 0; i < path.size(); i++) {
            LocationItem item = path.get(i);
            if (item.locationName == null || item.locationName.contains("全部")
                    || (item.locationId == NATIONWIDE_ID && path.size() > 1)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('-');
            }
            text.append(item.locationName);
        }
        return text.toString();
    }

    public static String getLocationAllName() {
        return getLocationText(selectedLocations);
    }

    public static String getCachedLocationName() {
        return getLocationAllName();
    }

    /**
     * The names along the first children of location joined as in {@link #getLocationText}.
     */
    public static String getLocationAllName(LocationItem location) {
        LinkedList<LocationItem> path = new LinkedList<>();
        LocationItem item = location;
        path.add(item);
        while (item.locationList != null && !item.locationList.isEmpty()) {
            item = item.locationList.get(0);
            path.add(item);
        }
        return getLocationText(path);
    }

    // ---- cities and categories ----

    public static boolean isMunicipality(int locationId) {
        for (int id : MUNICIPALITY_IDS) {
            if (id == locationId) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the current city offers the category (it is in the home sugar grid); such lists
     * are filtered by the chosen location, the others show nationwide results.
     */
    public static boolean isCityOpen(int beanId) {
        if (sugarItems == null) {
            return false;
        }
        for (SugarItem item : sugarItems) {
            if (item.beanId == beanId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocationOpen(int beanId) {
        return isCityOpen(beanId);
    }

    public static boolean needLocation(int beanId) {
        return isCityOpen(beanId);
    }
}
