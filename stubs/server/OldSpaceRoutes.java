/*
 * Stand-in for the app's backend server (see BackendServer): the old space endpoints
 * (com.dream.wedding.controller.SpaceController) behind AllSpaceListActivity and SpaceDetailActivity,
 * answered in the old beans' shapes (pojo.SpaceListWrapper, pojo.CaseSpaceDetailPojo).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

class OldSpaceRoutes {

    static void define(Map<String, Route> routes) {
        // The cases of one space, newest order_num first, 20 (or page_size) a page after last_order_num.
        routes.put("/api/caseapp/case/GetCaseListBySpaceId", r -> {
            List<JSONObject> cases = spaceCases(r.num("space_id", 0));
            long last = r.num("last_order_num", 0);
            int size = (int) Math.max(1, r.num("page_size", 20));
            List<JSONObject> pageItems = new ArrayList<>();
            for (JSONObject c : cases) {
                if ((last <= 0 || c.getLongValue("order_num") < last) && pageItems.size() < size) {
                    pageItems.add(c);
                }
            }
            JSONObject out = new JSONObject();
            out.put("article_list", pageItems);
            out.put("count", cases.size());
            return out;
        });
        // One case picture of a space with the other cases of that space as similar ones.
        routes.put("/api/caseapp/case/GetCaseSpaceInfo", r -> {
            long spaceId = r.num("space_id", 0);
            long articleId = r.num("article_id", 0);
            JSONObject article = null;
            List<JSONObject> similar = new ArrayList<>();
            for (JSONObject c : spaceCases(spaceId)) {
                if (c.getLongValue("article_id") == articleId) {
                    article = c;
                } else {
                    similar.add(c);
                }
            }
            if (article == null) {
                throw new ApiError(1, "案例不存在: " + articleId);
            }
            JSONObject out = new JSONObject();
            out.put("article", article);
            out.put("similarity_article_list", similar);
            return out;
        });
    }

    private static List<JSONObject> spaceCases(long spaceId) {
        List<JSONObject> cases = new ArrayList<>(eq(all("spaceCases"), "space_id", spaceId));
        cases.sort((a, b) -> Long.compare(b.getLongValue("order_num"), a.getLongValue("order_num")));
        return cases;
    }
}
