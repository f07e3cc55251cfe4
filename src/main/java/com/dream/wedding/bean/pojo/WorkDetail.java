package com.dream.wedding.bean.pojo;

/**
 * A work (photo/dress work): the article and the seller who made it.
 */
public class WorkDetail extends ArticleBase {
    public SellerBase sellerMerchant;
}
