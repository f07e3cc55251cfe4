package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of a candy list tab: prices, filter groups and extra tabs.
 */
public class SugarFilterItem implements Serializable {
    public List<RangeItem> priceOption;
    public List<ItemBean> filterItem;
    public List<ItemBean> ext;
}
