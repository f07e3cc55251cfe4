/*
 * Event pairing an ArticlePojo, held in the field temp, with an isAdd flag; both are set by the
 * constructor.
 */
package com.dream.wedding.pojo.eventbus;

import com.dream.wedding.pojo.ArticlePojo;

public class FavouriteEvent {
    public boolean isAdd;
    public ArticlePojo temp;

    public FavouriteEvent(boolean isAdd,ArticlePojo article) {
        this.isAdd = isAdd;
        this.temp = article;
    }
}
