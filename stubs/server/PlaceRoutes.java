/*
 * Stand-in for the app's backend server, place part (see BackendServer): the place (venue) list
 * with its filters (city or district, price ranges, table ranges, place type, keyword, sort), and
 * the user's favourites and follows that CollectManager, FollowManager and FocusManager send.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

class PlaceRoutes {

    static void define(Map<String, Route> routes) {
        routes.put("/app/api/seller/SellerAction_placeSellerList", PlaceRoutes::placeList);
        Route detail = routes.get("/app/api/seller/SellerAction_placeDetailInfoV1");
        routes.put("/app/api/seller/SellerAction_placeDetailInfoV1", r -> {
            JSONObject out = (JSONObject) detail.handle(r);
            long id = out.getLongValue("sellerId");
            out.put("appointTotalCount", out.getIntValue("appointTotalCount") + appointments(id));
            out.put("caseCount", out.getJSONArray("caseList").size());
            out.put("menuCount", out.getJSONArray("menuList").size());
            // the album shows the store pictures, else the pictures
            JSONArray album = out.getJSONArray("storePictures");
            if (album == null || album.isEmpty()) {
                album = out.getJSONArray("pictures");
            }
            out.put("albumCount", album == null ? 0 : album.size());
            return out;
        });

        routes.put("/app/api/user/CollectAction_collect", r -> mark(r, collectKind(r), "objectId", true));
        routes.put("/app/api/user/CollectAction_cancelCollect", r -> mark(r, collectKind(r), "objectId", false));
        routes.put("/app/api/user/FocusAction_focus", r -> mark(r, focusKind(r), "focusId", true));
        routes.put("/app/api/user/FocusAction_cancelFocus", r -> mark(r, focusKind(r), "focusId", false));
    }

    /**
     * Places (sellers of first category 2). Both request shapes of the app are read: the current
     * one (SearchParam / PlaceSearchParam: location.locationId / location.selectedList,
     * priceRangeList, tableRangeList, filterItemList / placeTypeIdList, sort) and the intermediate
     * one (FilterState: city, default (keyword), priceRanges, tableRanges, placeTypes, sort).
     * Sort: 2 price up, 3 price down, 4 newest, 6 most appointed, 7 best rated; else as stored.
     */
    static Object placeList(Req r) {
        List<JSONObject> items = eq(all("sellers"), "sellerCategoryFirstId", 2);
        // the chosen place: a city or one of its districts
        List<Long> place = new ArrayList<>();
        place.add(r.num("locationId", r.num("cityId", 0)));
        items = inLocations(items, place);
        JSONObject location = r.p.getJSONObject("location");
        if (location != null) {
            List<Long> ids = new ArrayList<>();
            JSONArray selected = location.getJSONArray("selectedList");
            if (selected != null) {
                for (Object o : selected) {
                    ids.add(((JSONObject) o).getLongValue("locationId"));
                }
            }
            if (ids.isEmpty() && location.getLongValue("locationId") > 1) {
                ids.add(location.getLongValue("locationId"));
            }
            items = inLocations(items, ids);
        }
        if (r.num("city", 0) > 1) {
            List<Long> ids = new ArrayList<>();
            ids.add(r.num("city", 0));
            items = inLocations(items, ids);
        }
        String keyword = r.str("keyword") != null ? r.str("keyword") : r.str("default");
        if (keyword != null && !keyword.trim().isEmpty()) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject item : items) {
                if (contains(item, "sellerName", keyword.trim()) || contains(item, "address", keyword.trim())
                        || contains(item, "area", keyword.trim())) {
                    found.add(item);
                }
            }
            items = found;
        }
        items = inRanges(items, ranges(r, "priceRangeList", "priceRanges"), "priceMin", "priceMax");
        items = inRanges(items, ranges(r, "tableRangeList", "tableRanges"), "tableMin", "tableMax");
        List<Long> types = new ArrayList<>();
        for (String key : new String[]{"filterItemList", "placeTypes", "placeTypeIdList"}) {
            Object value = r.p.get(key);
            if (value instanceof String && ((String) value).trim().startsWith("[")) {
                value = JSON.parseArray((String) value);
            }
            if (value instanceof JSONArray) {
                for (Object o : (JSONArray) value) {
                    types.add(o instanceof JSONObject ? ((JSONObject) o).getLongValue("tagId") : Long.parseLong(String.valueOf(o)));
                }
            }
        }
        if (!types.isEmpty()) {
            List<JSONObject> fit = new ArrayList<>();
            for (JSONObject item : items) {
                JSONArray own = item.getJSONArray("placeTypes");
                if (own != null) {
                    for (Long type : types) {
                        if (own.contains(type.intValue())) {
                            fit.add(item);
                            break;
                        }
                    }
                }
            }
            items = fit;
        }
        JSONArray out = new JSONArray();
        for (JSONObject item : page(sorted(items, r, "priceMin"), r)) {
            // with the appointments kept, as the detail and the sort count them
            JSONObject row = copy(item);
            row.put("appointTotalCount", item.getIntValue("appointTotalCount") + appointments(item.getLongValue("sellerId")));
            out.add(row);
        }
        return out;
    }

    /** How many appointments the stand-in keeps for the seller (alone or among several). */
    static int appointments(long sellerId) {
        int count = 0;
        for (JSONObject item : all("appointments")) {
            Object ids = item.get("sellerId");
            if (ids instanceof JSONArray ? ((JSONArray) ids).contains(sellerId) || ((JSONArray) ids).contains((int) sellerId)
                    : item.getLongValue("sellerId") == sellerId) {
                count++;
            }
        }
        return count;
    }

    private static boolean contains(JSONObject item, String field, String keyword) {
        String value = item.getString(field);
        return value != null && value.contains(keyword);
    }

    /** Items whose city or district is one of the ids (all when there are none; 1 is the whole country). */
    private static List<JSONObject> inLocations(List<JSONObject> items, List<Long> ids) {
        ids.removeIf(id -> id <= 1);
        if (ids.isEmpty()) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            if (ids.contains(item.getLongValue("cityId")) || ids.contains(item.getLongValue("districtId"))) {
                out.add(item);
            }
        }
        return out;
    }

    private static JSONArray ranges(Req r, String... keys) {
        for (String key : keys) {
            Object value = r.p.get(key);
            if (value instanceof String && ((String) value).trim().startsWith("[")) {
                value = JSON.parseArray((String) value);
            }
            if (value instanceof JSONArray && !((JSONArray) value).isEmpty()) {
                return (JSONArray) value;
            }
        }
        return null;
    }

    /** Items whose [minField, maxField] overlaps one of the ranges ({min, max}, max 0: open). */
    private static List<JSONObject> inRanges(List<JSONObject> items, JSONArray ranges, String minField, String maxField) {
        if (ranges == null) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            double low = item.getDoubleValue(minField);
            double high = Math.max(low, item.getDoubleValue(maxField));
            for (Object o : ranges) {
                JSONObject range = (JSONObject) o;
                double min = range.getDoubleValue("min");
                double max = range.getDoubleValue("max");
                if (high >= min && (max <= 0 || low <= max)) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** Collect types: 100 a combo, 101 a single product (both products); else an article. */
    private static String[] collectKind(Req r) {
        long type = r.num("type", 0);
        return type == 100 || type == 101 ? new String[]{"product", "products", "productId"}
                : new String[]{"article", "articles", "articleId"};
    }

    /** Follow types: 2 a seller, 3 a topic, 1 a user. */
    private static String[] focusKind(Req r) {
        long type = r.num("type", 0);
        return type == 3 ? new String[]{"topic", "topics", "topicId"}
                : type == 1 ? new String[]{"user", "users", "userId"}
                : new String[]{"seller", "sellers", "sellerId"};
    }

    /**
     * Adds (on) or removes the logged-in user's favourite of the kind {type, list, id field};
     * answers the new state. Without a session it is refused as the other user routes do.
     */
    static Object mark(Req r, String[] kind, String idParam, boolean on) {
        JSONObject user = currentUser(r);
        if (user == null) {
            throw new ApiError(-2, "登录已过期，请重新登录");
        }
        long objectId = r.num(idParam, 0);
        require(kind[1], kind[2], objectId, "对象");
        JSONArray favourites = list("favourites");
        for (int i = favourites.size() - 1; i >= 0; i--) {
            JSONObject fav = favourites.getJSONObject(i);
            if (kind[0].equals(fav.getString("type")) && fav.getLongValue("objectId") == objectId
                    && fav.getLongValue("userId") == user.getLongValue("userId")) {
                favourites.remove(i);
            }
        }
        if (on) {
            JSONObject fav = new JSONObject(true);
            fav.put("type", kind[0]);
            fav.put("objectId", objectId);
            fav.put("userId", user.getLongValue("userId"));
            fav.put("createTime", System.currentTimeMillis());
            favourites.add(fav);
            System.out.println("[backend] favourites <- " + JSON.toJSONString(fav));
        }
        JSONObject out = new JSONObject();
        out.put("status", on ? 1 : 0);
        return out;
    }
}
