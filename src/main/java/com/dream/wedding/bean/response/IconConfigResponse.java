package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.pojo.RootPojo;

/**
 * The icons of product parameters, keyed by parameter type.
 */
public class IconConfigResponse extends RootPojo {
    public JSONObject resp;

    public JSONObject getResp() {
        return resp;
    }
}
