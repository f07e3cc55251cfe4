package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A platform activity (promotion) shown on products, sellers and banners.
 */
public class PlatformActive implements Serializable {
    public int type;
    public String name;
    public String desc;
    public int price;
    public int priceType;
    public String imgUrl;
    public String activityUrl;
    public Params params;

    /**
     * The filter a platform activity opens its list with.
     */
    public static class Params implements Serializable {
        public ActiveParamFilter filter;
    }
}
