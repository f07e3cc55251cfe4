/*
 * Event carrying only an int type, set by its constructor.
 */
package com.dream.wedding.pojo.eventbus;

public class UpdateCollectionEvent {
    public int type;

    public UpdateCollectionEvent(int type) {
        this.type = type;
    }
}
