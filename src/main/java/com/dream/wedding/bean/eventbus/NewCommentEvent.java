package com.dream.wedding.bean.eventbus;

/**
 * A comment was added to the article aId.
 */
public class NewCommentEvent {
    public long aId;
}
