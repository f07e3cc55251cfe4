package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONArray;
import com.dream.wedding.pojo.RootPojo;

/**
 * The questions users may ask a seller, per seller category, kept as sent.
 */
public class SellerMsgQueListResponse extends RootPojo {
    public JSONArray resp;
}
