package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The filter options of a candy (category) page, from the app config.
 */
public class CandyFilterItem implements Serializable {
    public PriceOption priceOption;
    public List<ItemBean> placeRiteList;
    public List<ItemBean> placeTypeList;
    public List<ItemBean> placeConfigList;
    public List<ItemBean> placeFeatureList;
    public List<ItemBean> sellerServiceList;
    public List<RangeItem> tableRangeList;
    public List<ItemBean> classify;
    public List<ItemBean> style;
    public List<ItemBean> color;
    public List<ItemBean> scene;

    /**
     * The price choices with the bounds of the price slider.
     */
    public static class PriceOption implements Serializable {
        public int rangeMin;
        public int rangeMax;
        public List<RangeItem> priceList;
    }
}
