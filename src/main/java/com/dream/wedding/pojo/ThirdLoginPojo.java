/*
 * Third-party login response whose payload extends the login result with an int need_bind_phone;
 * UNBIND is 1 and BINDED is 0.
 */
package com.dream.wedding.pojo;

public class ThirdLoginPojo extends RootPojo {

    public static final int UNBIND = 1;
    public static final int BINDED = 0;
    public ThirdLoginRes resp;

    public static class ThirdLoginRes extends LoginPojo.LoginRes{
        public int need_bind_phone;
    }
}
