/*
 * Event object carrying one isEmpty flag, set once by its constructor.
 */
package com.dream.wedding.pojo.eventbus;

public class CommentDialogEvent {
    public boolean isEmpty;

    public CommentDialogEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
