/*
 * Login response envelope whose resp carries a token and the user record.
 */
package com.dream.wedding.pojo;

public class LoginPojo extends RootPojo {
    public LoginRes resp;

    public static class LoginRes {
        public String token;
        public UserPojo user;
    }
}
