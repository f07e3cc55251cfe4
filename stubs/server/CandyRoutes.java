/*
 * Stand-in for the app's backend server, service-category part (see BackendServer): the lists of
 * a category page (products, sellers, diaries) take the app's whole search (SearchParam: the
 * place as location.locationId, the category as beanId, price ranges, sort), and the filters a
 * category page offers are worked out from the data.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static server.BackendServer.*;

class CandyRoutes {

    static void define(Map<String, Route> routes) {
        withSearch(routes, "/app/api/product/ProductAction_productList", false);
        withSearch(routes, "/app/api/seller/SellerAction_businessSellerList", true);
        withSearch(routes, "/app/api/seller/SellerAction_categorySellerList", true);
        routes.put("/app/api/search/HomeSearchAction_filterData", CandyRoutes::filterData);
        Route search = routes.get("/app/api/search/HomeSearchAction_searchProductList");
        routes.put("/app/api/search/HomeSearchAction_searchProductList", r -> {
            // Page type 2 is the dress catalogue: the products of 婚纱礼服 (beanId 9).
            JSONArray pageTypes = r.p.getJSONArray("pageTypes");
            if (!r.p.containsKey("beanId") && pageTypes != null && pageTypes.contains(2)) {
                r.p.put("beanId", 9);
            }
            return search.handle(r);
        });
    }

    /**
     * Wraps a list route so that it reads the app's search: the place under location, and for
     * sellers the category as beanId; price ranges apply to sellers by their lowest price.
     */
    private static void withSearch(Map<String, Route> routes, String path, boolean sellers) {
        Route list = routes.get(path);
        routes.put(path, r -> {
            JSONObject location = r.p.getJSONObject("location");
            if (!r.p.containsKey("locationId") && location != null) {
                r.p.put("locationId", location.get("locationId"));
            }
            if (!sellers) {
                return list.handle(r);
            }
            if (!r.p.containsKey("sellerCategoryFirstId") && r.num("beanId", 0) > 0) {
                r.p.put("sellerCategoryFirstId", r.p.get("beanId"));
            }
            if (r.num("sellerCategoryFirstId", 0) == 2) {
                // places: with their districts, place types and table ranges
                return PlaceRoutes.placeList(r);
            }
            JSONArray ranges = r.p.getJSONArray("priceRangeList");
            JSONArray page = (JSONArray) list.handle(r);
            if (ranges == null || ranges.isEmpty()) {
                return page;
            }
            // The whole filtered list, then the page of it.
            Object pageSize = r.p.get("pageSize");
            int wanted = r.page();
            r.p.put("pageSize", Integer.MAX_VALUE);
            r.p.put("pageNum", 1);
            List<JSONObject> fit = new ArrayList<>();
            for (Object o : (JSONArray) list.handle(r)) {
                JSONObject seller = (JSONObject) o;
                JSONObject priced = seller.clone();
                priced.put("price", seller.getDoubleValue("priceMin"));
                if (!ServerRoutes.priceRange(Collections.singletonList(priced), ranges).isEmpty()) {
                    fit.add(seller);
                }
            }
            r.p.put("pageSize", pageSize);
            r.p.put("pageNum", wanted);
            JSONArray out = new JSONArray();
            out.addAll(page(fit, r));
            return out;
        });
    }

    /**
     * The filters of a category: price ranges cut at the data's prices (in 10000 steps), and one
     * group of filter items, its options under childNode: for places (2) the place types of the
     * config, else the channels of the category.
     */
    private static Object filterData(Req r) {
        long beanId = r.num("beanId", 0);
        List<JSONObject> items = eq(all("products"), "beanId", beanId);
        TreeSet<Integer> steps = new TreeSet<>();
        for (JSONObject product : items) {
            steps.add((int) (product.getDoubleValue("price") / 10000));
        }
        JSONArray prices = new JSONArray();
        for (int step : steps) {
            JSONObject range = new JSONObject();
            range.put("min", step * 10000);
            range.put("max", (step + 1) * 10000);
            range.put("content", step == 0 ? "1万以下" : step + "万-" + (step + 1) + "万");
            prices.add(range);
        }
        JSONArray options = new JSONArray();
        List<JSONObject> kinds = beanId == 2 ? ServerRoutes.toList(config("appconfig").getJSONObject("sellerFilter")
                .getJSONArray("placeTypeList")) : eq(all("channels"), "sellerCategoryFirstId", beanId);
        for (JSONObject kind : kinds) {
            JSONObject item = new JSONObject();
            item.put("tagId", kind.getIntValue(beanId == 2 ? "guid" : "channelId"));
            item.put("name", kind.getString("name"));
            options.add(item);
        }
        JSONArray filters = new JSONArray();
        if (!options.isEmpty()) {
            JSONObject group = new JSONObject();
            group.put("name", beanId == 2 ? "场地类型" : "分类");
            group.put("childNode", options);
            filters.add(group);
        }
        JSONObject out = new JSONObject();
        out.put("priceOption", prices);
        out.put("filterItem", filters);
        out.put("ext", new JSONArray());
        return out;
    }
}
