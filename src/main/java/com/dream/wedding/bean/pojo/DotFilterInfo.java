package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The price and topic filters of a product category.
 */
public class DotFilterInfo implements Serializable {
    public List<RangeItem> priceList;
    public List<DressFilterTopic> topic;
}
