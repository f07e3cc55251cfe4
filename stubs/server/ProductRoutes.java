/*
 * Stand-in for the app's backend server, product part (see BackendServer): a product's and a
 * combo's detail also carry the seller's other picked products (精选其它), worked out from the
 * data like the rest of the detail.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

class ProductRoutes {

    /** How many of the seller's other products a detail page shows. */
    static final int SELECTED_MAX = 4;

    static void define(Map<String, Route> routes) {
        withSellerSelection(routes, "/app/api/product/ProductAction_productDetail", "productDetail");
        withSellerSelection(routes, "/app/api/package/ProductPackageAction_packageDetail", "comboDetail");
    }

    /** Wraps the detail route so that its product lists the seller's other products. */
    private static void withSellerSelection(Map<String, Route> routes, String path, String field) {
        Route detail = routes.get(path);
        routes.put(path, r -> {
            JSONObject out = (JSONObject) detail.handle(r);
            JSONObject product = out.getJSONObject(field);
            List<JSONObject> others = ServerRoutes.others(eq(all("products"), "sellerId", product.getLongValue("sellerId")),
                    "productId", product.getLongValue("productId"));
            product.put("sellerSelectProductList", products(others.subList(0, Math.min(SELECTED_MAX, others.size()))));
            return out;
        });
    }
}
