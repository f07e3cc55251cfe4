package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.pojo.RootPojo;

/**
 * The extra filters of the list pages, kept as sent.
 */
public class ExtFilterConfigResponse extends RootPojo {
    public JSONObject resp;
}
