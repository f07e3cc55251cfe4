package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.pojo.RootPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of an article, diary, post, case or work: the article (read as the screen's own
 * detail class), its body nodes and its latest comments.
 */
public class ArticleDetailResponse extends RootPojo {
    public JSONObject resp;

    public <T extends ArticleBase> T article(Class<T> type) {
        return resp.toJavaObject(type);
    }

    public List<ContentNode> contentNodes() {
        return resp.getJSONArray("contentNodes") == null ? new ArrayList<ContentNode>()
                : resp.getJSONArray("contentNodes").toJavaList(ContentNode.class);
    }

    public List<Comment> comments() {
        return resp.getJSONArray("comments") == null ? new ArrayList<Comment>()
                : resp.getJSONArray("comments").toJavaList(Comment.class);
    }
}
