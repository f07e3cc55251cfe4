package com.dream.wedding.bean.eventbus;

/**
 * Something was collected or its collection cancelled; the kind tells which collection count
 * changed.
 */
public class PublicCollectEvent {
    public enum collectNum {
        combo,
        caseWork
    }

    public collectNum type;

    public PublicCollectEvent(collectNum type) {
        this.type = type;
    }
}
