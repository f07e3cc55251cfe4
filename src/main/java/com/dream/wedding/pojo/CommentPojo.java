/*
 * Holds one comment with its author, the comments it replies to and its praise state. createTemp
 * builds a local comment from the nickname, id and head image that UserInfoUtils provides.
 * Equality is by comment_id.
 */
package com.dream.wedding.pojo;

import com.dream.wedding.tools.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPojo {


    /**
     * 未赞
     */
    public static final int UNPRISE = 0;
    /**
     * 已赞
     */
    public static final int PRISE = 1;

    public UserPojo user;
    public List<CommentPojo> parent_comment;
    public String content;
    public int comment_id;
    public int is_praised;
    public int article_id;
    public int praise_count;
    public long create_time;


    /**
     * Sets is_praised to UNPRISE and create_time to the current time in milliseconds.
     * parent_comment is always a fresh list that holds old only when old is non-null, so a comment
     * with no parent gets an empty list. praise_count and article_id stay 0.
     */
    public static CommentPojo createTemp(String content, int cId, CommentPojo old) {
        CommentPojo c = new CommentPojo();
        c.user = new UserPojo();
        c.user.nickname = UserInfoUtils.getUserNickName();
        c.user.user_id = UserInfoUtils.getUserId();
        c.user.head_image = UserInfoUtils.getUserHeadPic();
        c.content = content;
        c.comment_id = cId;
        c.is_praised = UNPRISE;
        c.parent_comment = new ArrayList<>();
        if (old != null)
            c.parent_comment.add(old);
        c.create_time = System.currentTimeMillis();
        return c;
    }

    /**
     * Compares comment_id only, so a comment made by createTemp with cId 42 equals any CommentPojo
     * whose comment_id is 42, whatever its content.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CommentPojo) {
            CommentPojo obj = (CommentPojo) o;
            return this.comment_id == obj.comment_id;
        }
        return super.equals(o);
    }
}
