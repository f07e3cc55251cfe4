/*
 * Wraps one SellerDetail in the public resp field of a RootPojo response.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.pojo.RootPojo;

/**
 * A seller's detail.
 */
public class SellerDetailResponse extends RootPojo {
    public SellerDetail resp;
}
