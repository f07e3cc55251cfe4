package com.dream.wedding.bean.eventbus;

/**
 * An article was collected (type 1) or its collection cancelled (type 0).
 */
public class CollectEvent {
    private final int type;
    private final long id;

    public CollectEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
