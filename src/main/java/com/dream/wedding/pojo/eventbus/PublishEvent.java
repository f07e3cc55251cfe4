/*
 * Event holding raw comment text, an int id and an older CommentPojo. No comment object exists
 * until getNewComment is called, and each call passes the three stored values to
 * CommentPojo.createTemp.
 */
package com.dream.wedding.pojo.eventbus;

import com.dream.wedding.pojo.CommentPojo;

public class PublishEvent {

    private CommentPojo oldComment;
    private String content;
    private int cId;

    public PublishEvent(String content,int cId,CommentPojo old) {
        this.oldComment = old;
        this.content = content;
        this.cId = cId;
    }

    public CommentPojo getNewComment() {
        return CommentPojo.createTemp(content,cId,oldComment);
    }
}
