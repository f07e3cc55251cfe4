package com.dream.wedding.bean.eventbus;

/**
 * A user was followed or unfollowed.
 */
public class FocusEvent {
    private final boolean focus;
    private final long id;
    private final boolean result;

    /**
     * @param focus  true for follow, false for unfollow
     * @param id     user id of the one followed
     * @param result whether the request succeeded
     */
    public FocusEvent(boolean focus, long id, boolean result) {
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
