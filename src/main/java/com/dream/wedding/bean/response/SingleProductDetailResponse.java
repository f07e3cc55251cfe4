/*
 * Carries a SingleProductDetail in resp on top of RootPojo; getResp returns that field as is, null
 * until filled.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.pojo.RootPojo;

/**
 * A single product's detail page.
 */
public class SingleProductDetailResponse extends RootPojo {
    public SingleProductDetail resp;

    public SingleProductDetail getResp() {
        return resp;
    }
}
