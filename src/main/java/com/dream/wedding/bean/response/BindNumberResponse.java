package com.dream.wedding.bean.response;

import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * The privacy number to call a seller through.
 */
public class BindNumberResponse extends RootPojo {
    public BindNumber resp;

    public BindNumber getResp() {
        return resp;
    }

    /**
     * The privacy number bound between the user and a seller.
     */
    public static class BindNumber implements Serializable {
        public String phone;

        public String getPhone() {
            return phone;
        }
    }
}
