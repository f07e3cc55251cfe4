package com.dream.wedding.bean.eventbus;

/**
 * The article articleId was viewed.
 */
public class NewScanArticleEvent {
    public long articleId;
}
