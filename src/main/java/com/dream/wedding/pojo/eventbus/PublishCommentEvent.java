/*
 * Event carrying a newly created Evaluation and an int type; the constructor takes the type before
 * the comment.
 */
package com.dream.wedding.pojo.eventbus;

import com.dream.wedding.pojo.Evaluation;

public class PublishCommentEvent {

    public Evaluation newComment;
    public int type;

    public PublishCommentEvent(int type,Evaluation newComment) {
        this.type = type;
        this.newComment = newComment;
    }
}
