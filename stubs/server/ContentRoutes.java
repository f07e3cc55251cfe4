/*
 * Stand-in for the app's backend server, content part (see BackendServer): article/diary/post/case/work
 * detail with its body and comments, posting comments, topic detail with its counts, publishing a post,
 * diary or video (stored among the articles, so lists show it).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.*;

class ContentRoutes {

    static void define(Map<String, Route> routes) {
        routes.put("/app/api/article/ArticleAction_articleDetail", r -> {
            JSONObject item = require("articles", "articleId", r.str("articleId"), "内容");
            JSONObject out = article(item);
            JSONObject seller = seller(item.getLongValue("sellerId"));
            out.put("planMerchant", seller);
            out.put("sellerMerchant", seller);
            out.put("contentNodes", contentNodes(item));
            JSONArray comments = comments(item.getLongValue("articleId"));
            out.put("comments", comments);
            out.put("commentCount", comments.size());
            return out;
        });
        routes.put("/app/api/comment/CommentAction_publishComment", r -> {
            JSONObject item = require("articles", "articleId", r.str("articleId"), "内容");
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(1, "评论内容不能为空");
            }
            JSONObject comment = record("comments", r);
            comment.put("commentId", comment.getLongValue("id"));
            comment.put("articleId", item.getLongValue("articleId"));
            JSONObject user = currentUser(r);
            comment.put("nickName", user != null ? user.getString("nickName") : "游客");
            return comment;
        });
        routes.put("/app/api/topic/TopicAction_topicDetail", r -> {
            JSONObject topic = copy(require("topics", "topicId", r.str("topicId"), "话题"));
            List<JSONObject> items = eq(all("articles"), "topicId", topic.getLongValue("topicId"));
            int diaries = eq(items, "category", 7).size();
            int posts = eq(items, "category", 8).size();
            Set<Long> users = new HashSet<>();
            for (JSONObject item : items) {
                users.add(item.getLongValue("userId"));
            }
            topic.put("diaryCount", diaries);
            topic.put("cardCount", posts);
            topic.put("contentCount", items.size());
            topic.put("participantCount", users.size());
            topic.put("isFocused", isFavourite("topic", topic.getLongValue("topicId")) ? 1 : 0);
            return topic;
        });
        routes.put("/app/api/article/ArticleAction_publishArticle", r -> {
            long category = r.num("category", 0);
            if (category != 7 && category != 8) {
                throw new ApiError(1, "不能发布的类型: " + category);
            }
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(1, "内容不能为空");
            }
            if (r.num("articleId", 0) > 0) {
                // an edit of one of the user's texts: the same id, the new text
                JSONObject item = require("articles", "articleId", r.str("articleId"), "内容");
                JSONObject user = currentUser(r);
                if (user == null || user.getLongValue("userId") != item.getLongValue("userId")) {
                    throw new ApiError(1, "只能修改自己的内容");
                }
                item.put("content", content);
                JSONObject out = new JSONObject();
                out.put("articleId", item.getLongValue("articleId"));
                return out;
            }
            if (r.num("topicId", 0) > 0) {
                require("topics", "topicId", r.str("topicId"), "话题");
            }
            JSONObject item = record("articles", r);
            item.put("articleId", item.getLongValue("id"));
            item.put("category", category);
            item.put("topicId", r.num("topicId", 0));
            item.put("pictures", pictures(r.p.getJSONArray("pictureList")));
            JSONObject out = new JSONObject();
            out.put("articleId", item.getLongValue("articleId"));
            return out;
        });
    }

    /** The body of an article: its own nodes when stored, else its text, its video and then each picture. */
    static JSONArray contentNodes(JSONObject item) {
        if (item.getJSONArray("contentNodes") != null) {
            return item.getJSONArray("contentNodes");
        }
        JSONArray nodes = new JSONArray();
        String content = item.getString("content");
        if (content != null && !content.isEmpty()) {
            JSONObject text = new JSONObject();
            text.put("contentNodeIntType", 1);
            text.put("content", content);
            nodes.add(text);
        }
        if (item.getString("videoUrl") != null) {
            JSONObject video = new JSONObject();
            video.put("contentNodeIntType", 3);
            video.put("pictureList", pictures(new JSONArray(Collections.singletonList(item.get("videoUrl")))));
            nodes.add(video);
        }
        JSONArray pictures = item.getJSONArray("pictures");
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            JSONObject node = new JSONObject();
            node.put("contentNodeIntType", 2);
            JSONArray one = new JSONArray();
            one.add(pictures.get(i));
            node.put("pictureList", one);
            node.put("picIndex", i);
            nodes.add(node);
        }
        return nodes;
    }

    /** The comments on an article, newest first. */
    static JSONArray comments(long articleId) {
        JSONArray out = new JSONArray();
        List<JSONObject> items = eq(all("comments"), "articleId", articleId);
        for (int i = items.size() - 1; i >= 0; i--) {
            out.add(items.get(i));
        }
        return out;
    }

    /** Pictures of a published article from the urls the app sent. */
    static JSONArray pictures(JSONArray urls) {
        JSONArray out = new JSONArray();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject picture = new JSONObject();
            picture.put("url", urls.getString(i));
            out.add(picture);
        }
        return out;
    }
}
