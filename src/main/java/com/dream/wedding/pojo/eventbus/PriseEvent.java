/*
 * Event carrying a success flag together with the id of the comment it refers to.
 */
package com.dream.wedding.pojo.eventbus;

public class PriseEvent {
    public boolean isSuccess;
    public int commentId;

    public PriseEvent(boolean isSuccess,int commentId) {
        this.isSuccess = isSuccess;
        this.commentId = commentId;
    }
}
