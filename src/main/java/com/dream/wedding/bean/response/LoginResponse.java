package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * The result of a login.
 */
public class LoginResponse extends RootPojo {
    public LoginBean resp;

    /**
     * The session token and the user.
     */
    public static class LoginBean implements Serializable {
        public String token;
        public User user;
    }
}
