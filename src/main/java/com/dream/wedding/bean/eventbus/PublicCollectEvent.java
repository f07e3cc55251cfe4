package com.dream.wedding.bean.eventbus;

import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;

/**
 * Something was collected or its collection cancelled; the kind tells which collection count
 * changed. As an {@link UpdateCollectionEvent} of type 1 (a case or work), it reloads 我的 收藏的案例.
 */
public class PublicCollectEvent extends UpdateCollectionEvent {
    public enum collectNum {
        combo,
        caseWork
    }

    public collectNum type;

    public PublicCollectEvent(collectNum type) {
        super(type == collectNum.caseWork ? 1 : 0);
        this.type = type;
    }
}
