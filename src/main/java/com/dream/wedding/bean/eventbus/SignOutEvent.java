package com.dream.wedding.bean.eventbus;

import com.dream.wedding.pojo.eventbus.LoginEvent;

/**
 * The user signed out: a {@link LoginEvent} without login, so its subscribers show the signed-out state.
 */
public class SignOutEvent extends LoginEvent {
    public SignOutEvent() {
        super(false);
    }
}
