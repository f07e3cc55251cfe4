/*
 * Holds the products in resp. getResp returns that same list, not a copy, so changes show through
 * both.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of products.
 */
public class ProductListResponse extends RootPojo {
    public List<ProductBase> resp;

    public List<ProductBase> getResp() {
        return resp;
    }
}
