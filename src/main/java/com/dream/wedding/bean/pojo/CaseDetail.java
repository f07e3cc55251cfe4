package com.dream.wedding.bean.pojo;

/**
 * A wedding case: the article and the planner who made it.
 */
public class CaseDetail extends ArticleBase {
    public SellerBase planMerchant;
}
