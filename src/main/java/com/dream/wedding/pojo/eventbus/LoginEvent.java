/*
 * Event carrying one isLogin flag, set by its constructor.
 */
package com.dream.wedding.pojo.eventbus;

public class LoginEvent {

    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
