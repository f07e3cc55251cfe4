package com.dream.wedding.bean.eventbus;

/**
 * The article articleId was praised.
 */
public class PriseEvent {
    public long articleId;
}
