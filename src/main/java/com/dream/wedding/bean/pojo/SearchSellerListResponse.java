package com.dream.wedding.bean.pojo;

import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of sellers found by a search.
 */
public class SearchSellerListResponse extends RootPojo {
    public List<SellerBase> resp;
}
