/*
 * Stand-in for the app's backend server, main tabs part (see BackendServer): the community's topics
 * with their counts, the mall's categories, and the user's letters to sellers (the messages sent
 * with MessageAction_sendMessage, one entry per seller).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.*;

class TabsRoutes {

    static void define(Map<String, Route> routes) {
        routes.put("/app/api/topic/TopicAction_topicList", r -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : all("topics")) {
                topics.add(withCounts(topic));
            }
            topics.sort((a, b) -> b.getIntValue("contentCount") - a.getIntValue("contentCount"));
            return new JSONArray(new ArrayList<Object>(page(topics, r)));
        });
        routes.put("/app/api/ad/AdAction_mallBean", r -> list("mallBeans"));
        routes.put("/app/api/user/MessageAction_letterList", r -> {
            JSONObject user = currentUser(r);
            if (user == null) {
                throw new ApiError(-2, "登录已过期，请重新登录");
            }
            List<JSONObject> messages = eq(all("messages"), "userId", user.getLongValue("userId"));
            messages.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            Map<Long, JSONObject> letters = new LinkedHashMap<>();
            for (JSONObject message : messages) {
                long sellerId = message.getLongValue("sellerId");
                if (letters.containsKey(sellerId)) {
                    continue;
                }
                JSONObject seller = find("sellers", "sellerId", sellerId);
                JSONObject account = find("users", "sellerId", sellerId);
                JSONObject letter = new JSONObject(true);
                letter.put("sellerId", sellerId);
                letter.put("userId", account == null ? 0 : account.getLongValue("userId"));
                letter.put("name", seller == null ? "" : seller.getString("sellerName"));
                letter.put("headImage", seller == null ? null : seller.getString("headImage"));
                letter.put("content", message.getString("content"));
                letter.put("createTime", message.getLongValue("createTime"));
                letters.put(sellerId, letter);
            }
            return new JSONArray(new ArrayList<Object>(page(new ArrayList<>(letters.values()), r)));
        });
    }

    /** A copy of the topic with its diary, post, content and participant counts. */
    private static JSONObject withCounts(JSONObject topic) {
        JSONObject out = copy(topic);
        List<JSONObject> items = eq(all("articles"), "topicId", topic.getLongValue("topicId"));
        Set<Long> users = new HashSet<>();
        for (JSONObject item : items) {
            users.add(item.getLongValue("userId"));
        }
        out.put("diaryCount", eq(items, "category", 7).size());
        out.put("cardCount", eq(items, "category", 8).size());
        out.put("contentCount", items.size());
        out.put("participantCount", users.size());
        out.put("isFocused", isFavourite("topic", topic.getLongValue("topicId")) ? 1 : 0);
        return out;
    }
}
