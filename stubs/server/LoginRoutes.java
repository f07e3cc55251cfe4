/*
 * Stand-in for the app's backend server (see BackendServer): the phone a login keeps as the user's,
 * the profile the logged-in user completes after login (SuppleMentLoginActivity) and edits in
 * PersonalInfoActivity, and the location tree of the config that its hometown is picked from.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import static server.BackendServer.*;

class LoginRoutes {

    /** Profile fields the app may send, and the user field each one is kept under. */
    private static final String[][] FIELDS = {
            {"nickName", "nickName"}, {"headImage", "headImage"}, {"sex", "sex"}, {"birthDay", "birthday"},
            {"marryDate", "marryDate"}, {"countryId", "countryId"}, {"provinceId", "provinceId"},
            {"cityId", "cityId"}, {"districtId", "districtId"}, {"prepareMatters", "prepareMatters"}};

    static void define(Map<String, Route> routes) {
        // The phone logged in with becomes the user's phone to call sellers from (phoneList, which
        // BindPhoneDialog needs); the user's record, and so each answer with it, keeps it.
        for (String path : new String[]{"/api/caseapp/user/Login", "/app/api/user/UserInfoAction_thirdBindLogin"}) {
            Route login = routes.get(path);
            routes.put(path, r -> {
                Object out = login.handle(r);
                find("users", "phone", r.str("phone")).put("phoneList", Collections.singletonList(r.str("phone")));
                return out;
            });
        }
        routes.put("/app/api/user/UserInfoAction_updateUserInfo", r -> {
            JSONObject user = currentUser(r);
            if (user == null) {
                throw new ApiError(-2, "登录已过期，请重新登录");
            }
            if (r.p.containsKey("nickName") && (r.str("nickName") == null || r.str("nickName").trim().isEmpty())) {
                throw new ApiError(1, "昵称不能为空");
            }
            for (String[] field : FIELDS) {
                if (r.p.containsKey(field[0]) && r.p.get(field[0]) != null) {
                    user.put(field[1], r.p.get(field[0]));
                }
            }
            // A place id given names the place too, from the server's cities.
            for (String level : new String[]{"country", "province", "city", "district"}) {
                if (r.num(level + "Id", 0) > 0) {
                    JSONObject place = find("cities", "locationId", r.num(level + "Id", 0));
                    if (place != null) {
                        user.put(level + "Name", place.getString("locationName"));
                    }
                }
            }
            JSONObject out = copy(user);
            out.put("token", r.token);
            JSONObject resp = new JSONObject();
            resp.put("user", out);
            return resp;
        });
    }

    /** The places under parentId (0: the roots), each with the places under it: the config's location tree. */
    static JSONArray tree(long parentId) {
        JSONArray out = new JSONArray();
        for (JSONObject place : eq(all("cities"), "pLocationId", parentId)) {
            JSONObject item = copy(place);
            item.put("locationList", tree(place.getLongValue("locationId")));
            out.add(item);
        }
        return out;
    }
}
