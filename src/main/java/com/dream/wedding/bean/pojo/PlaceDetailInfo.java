package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * A place (hotel) detail: the seller's base fields plus album count, features, configuration and
 * the sections of the place page.
 */
public class PlaceDetailInfo extends SellerBase {
    public int albumCount;
    public String mapUrlTemplate;
    public List<Topic> sellerFeatures;
    public List<Topic> sellerConfig;
    public List<ArticleBase> caseList;
    public List<ArticleBase> appraiseList;
    public List<SellerBase> cooperateList;
}
