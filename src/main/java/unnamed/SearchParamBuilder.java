/*
 * Builds request parameter maps for search screens, as a lazily created singleton. Every build
 * method clears and refills the same HashMap and returns it, so a map from one call changes on the
 * next, and callers must use or copy it before building again. Location methods start with
 * fillPageParams and then add location and type keys by type code. release empties and drops the
 * state and the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchParamBuilder {
    /**
     * Kept between calls to buildKeywordParams, so a sellerType outside 0 to 2 reuses the value
     * set last time.
     */
    int category;
    private final int defaultLocationId = 100000;
    private final int baseValue = 0;
    private static SearchParamBuilder instance;
    private List<Integer> categoryIds = new ArrayList<Integer>();
    private HashMap<String, Object> params = new HashMap<String, Object>();

    private SearchParamBuilder() {
    }

    public static synchronized SearchParamBuilder getInstance() {
        if (instance == null) {
            instance = new SearchParamBuilder();
        }
        return instance;
    }

    private void fillPageParams(int page, String topicId) {
        params.clear();
        categoryIds.clear();
        // Page 0 leaves out paging. Any other page sends pageNum with a fixed pageSize of 10; for
        // example, page 3 gives pageNum 3 and pageSize 10.
        if (page != 0) {
            params.put("pageNum", page);
            params.put("pageSize", 10);
        }
        // The topic id is sent under the key default.
        if (!CommonUtils.isEmpty(topicId))
            params.put("default", topicId);
    }

    public HashMap<String, Object> buildKeywordParams(String keyword, int type, int sellerType) {
        if (params != null)
            params.clear();
        // sellerType 1 maps to category 2, sellerType 2 to category 1, and 0 stays 0.
        switch (sellerType) {
            case 0:
                category = 0;
                break;
            case 1:
                category = 2;
                break;
            case 2:
                category = 1;
                break;
        }
        // Types 100, 102, 104 and 105 send no type key, and any other type is sent as is. Example:
        // keyword x, type 3 and sellerType 1 give type 3, keyword x and category 2.
        switch (type) {
            case 100:
                break;
            case 102:
                break;
            case 104:
                break;
            case 105:
                break;
            default:
                params.put("type", type);
                break;
        }
        params.put("keyword", keyword);
        params.put("category", category);
        return params;
    }

    public HashMap<String, Object> buildLocationParams(int page, String topicId, int type) {
        fillPageParams(page, topicId);
        // Types 11 and 12 use the fixed values 100000 and 0 instead of the current location id.
        // Types 100, 102, 104 and 105 send only a location, and the other listed types also send
        // type. An unlisted type, such as 6, adds neither key.
        switch (type) {
            case 100:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 105:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 1:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 2:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 3:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 4:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 5:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 102:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 104:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 8:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 9:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 10:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 11:
                params.put("locationId", defaultLocationId);
                params.put("type", type);
                break;
            case 12:
                params.put("locationId", baseValue);
                params.put("type", type);
                break;
        }
        return params;
    }

    public HashMap<String, Object> buildLocationCategoryParams(int page, String topicId, int type, int... categoryIdList) {
        fillPageParams(page, topicId);
        switch (type) {
            case 100:
            case 105:
            case 102:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 104:
                params.put("locationId", LocationUtil.getLocationId());
                break;
            case 8:
            case 9:
            case 10:
                params.put("locationId", LocationUtil.getLocationId());
                params.put("type", type);
                break;
            case 11:
                params.put("locationId", defaultLocationId);
                params.put("type", type);
                break;
            case 12:
                params.put("locationId", baseValue);
                params.put("type", type);
                break;
        }

        // The category value is the categoryIds list itself, so the next fillPageParams or release
        // empties it inside any map the caller still holds. With no ids, category is an empty
        // list, and ids 3 and 5 give [3, 5].
        for (int categoryId : categoryIdList) {
            categoryIds.add(categoryId);
        }
        params.put("category", categoryIds);
        return params;
    }

    /**
     * After release this object must not be used, since its map and list are null. Callers get a
     * new instance from getInstance.
     */
    public void release() {
        params.clear();
        categoryIds.clear();
        params = null;
        categoryIds = null;
        instance = null;
    }
}
