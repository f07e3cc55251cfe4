package com.dream.wedding.bean.eventbus;

import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;

/**
 * A user was followed or unfollowed. As an {@link UpdateCollectionEvent} of type 2 (a seller or
 * place), it reloads 我的 收藏的商家.
 */
public class FocusEvent extends UpdateCollectionEvent {
    private final boolean focus;
    private final long id;
    private final boolean result;

    /**
     * @param focus  true for follow, false for unfollow
     * @param id     user id of the one followed
     * @param result whether the request succeeded
     */
    public FocusEvent(boolean focus, long id, boolean result) {
        super(2);
        this.focus = focus;
        this.id = id;
        this.result = result;
    }

    public boolean isFocus() {
        return focus;
    }

    public long getId() {
        return id;
    }

    public boolean getResult() {
        return result;
    }
}
