package com.dream.wedding.bean.pojo;

import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of sellers.
 */
public class SellerListResponse extends RootPojo {
    public List<SellerBase> resp;
}
