package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * The result of a third-party login.
 */
public class ThirdLoginResponse extends RootPojo {
    public ThirdLoginBean resp;

    /**
     * The user a third-party account is bound to.
     */
    public static class ThirdLoginBean implements Serializable {
        public User user;
    }
}
