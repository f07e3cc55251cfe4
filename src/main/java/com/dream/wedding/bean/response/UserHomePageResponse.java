/*
 * Nests a serializable UserHomePage, which holds only the User, inside the resp field of a
 * RootPojo response.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * A user's home page.
 */
public class UserHomePageResponse extends RootPojo {
    public UserHomePage resp;

    public static class UserHomePage implements Serializable {
        public User user;
    }
}
