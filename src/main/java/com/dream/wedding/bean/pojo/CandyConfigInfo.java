package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of the candy pages, from the app config.
 */
public class CandyConfigInfo implements Serializable {
    public PlaceType placeType;
    public WeddingDress weddingDress;

    /**
     * Place filters of the wedding place page and of the all-places page.
     */
    public static class PlaceType implements Serializable {
        public CandyFilterItem weddingPlaceConfig;
        public CandyFilterItem allPlaceConfig;
    }

    public static class WeddingDress implements Serializable {
        public Product product;
    }

    /**
     * The product categories of the dress page.
     */
    public static class Product implements Serializable {
        public List<ItemBean> category;
    }
}
