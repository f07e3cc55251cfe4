package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * A seller's detail page: the seller's base fields plus the sections the page shows.
 */
public class SellerDetail extends SellerBase {
    public String mapUrlTemplate;
    public int essayCount;
    public List<ArticleBase> essayList;
    public List<Picture> essayPictures;
    public List<ArticleBase> diaryList;
    public List<ArticleBase> caseList;
    public List<ArticleBase> appraiseList;
    public List<SellerBase> cooperateList;
    public List<SellerBase> serviceTeam;
    public List<Topic> sellerTopics;
    public List<String> services;
    public List<String> otherCityService;
    public PlatformActive platformProductInfo;
    public List<ProductBase> platformProductList;
}
