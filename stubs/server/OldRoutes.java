/*
 * Stand-in for the app's backend server (see BackendServer): the older "/api/..." paths that the
 * old stack (com.dream.wedding.controller.*, net/Urls) calls for login and favourites, answered in
 * the old beans' shapes (com.dream.wedding.pojo.*).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static server.BackendServer.*;

class OldRoutes {

    static void define(Map<String, Route> routes) {
        routes.put("/api/app/user/GetVerificationCode", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiError(1, "手机号格式不正确");
            }
            String code = ServerRoutes.issueCode(phone);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            JSONObject inner = new JSONObject();
            inner.put("verification_code", Integer.parseInt(code));
            JSONObject out = new JSONObject();
            out.put("verification_code", inner);
            return out;
        });
        routes.put("/api/caseapp/user/Login", r -> {
            JSONObject user = userByCode(r.str("phone"), r.str("verification_code"));
            JSONObject login = login(user);
            JSONObject old = new JSONObject();
            old.put("user_id", user.getLongValue("userId"));
            old.put("token", login.getString("token"));
            old.put("phone", user.getString("phone"));
            old.put("nickname", user.getString("nickName"));
            old.put("username", user.getString("nickName"));
            old.put("head_image", user.getString("headImage"));
            old.put("login_time", System.currentTimeMillis());
            JSONObject out = new JSONObject();
            out.put("token", login.getString("token"));
            out.put("user", old);
            return out;
        });
        routes.put("/api/app/user/Logout", r -> {
            if (r.token != null) {
                ServerRoutes.sessions().remove(r.token);
            }
            return null;
        });
        routes.put("/api/caseapp/collection/CollectArticleStatus", r -> collect(r, "article", "add_article_id_list", "del_article_id_list"));
        routes.put("/api/caseapp/collection/CollectSellerStatus", r -> collect(r, "seller", "add_seller_id_list", "del_seller_id_list"));
        routes.put("/api/caseapp/collection/GetArticleCollectList", r -> collectList(r, "article"));
        routes.put("/api/caseapp/collection/GetSellerCollectList", r -> collectList(r, "seller"));
    }

    /** Adds the ids of {@code addKey} to the favourites and removes those of {@code delKey}. */
    private static Object collect(Req r, String type, String addKey, String delKey) {
        for (String key : new String[]{addKey, delKey}) {
            JSONArray ids = r.p.getJSONArray(key);
            if (ids == null) {
                continue;
            }
            for (Object id : ids) {
                Req one = new Req();
                one.token = r.token;
                one.p.put("type", type);
                one.p.put("objectId", id);
                one.p.put("status", key.equals(addKey) ? 1 : 0);
                ServerRoutes.favourite(one);
            }
        }
        return collectList(r, type);
    }

    /** The user's favourites of a type as the old CollectList. */
    private static Object collectList(Req r, String type) {
        JSONObject user = currentUser(r);
        long userId = user == null ? 0 : user.getLongValue("userId");
        JSONArray items = new JSONArray();
        for (JSONObject fav : all("favourites")) {
            if (!type.equals(fav.getString("type")) || fav.getLongValue("userId") != userId) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("type", "article".equals(type) ? 1 : 2);
            item.put("id", fav.getLongValue("objectId"));
            item.put("collect_time", fav.getLongValue("createTime"));
            JSONObject target = "article".equals(type) ? find("articles", "articleId", fav.getLongValue("objectId"))
                    : find("sellers", "sellerId", fav.getLongValue("objectId"));
            if (target != null) {
                item.put("name", "article".equals(type) ? target.getString("title") : target.getString("sellerName"));
                JSONArray pictures = target.getJSONArray("pictures");
                item.put("cover_image", "article".equals(type) ? (pictures == null || pictures.isEmpty() ? null
                        : pictures.getJSONObject(0).getString("url")) : target.getString("coverImage"));
                item.put("description", "article".equals(type) ? target.getString("summarize") : target.getString("address"));
            }
            items.add(item);
        }
        JSONObject out = new JSONObject();
        out.put("list", items);
        return out;
    }
}
