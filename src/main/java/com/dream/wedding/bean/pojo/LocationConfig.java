package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Location trees of the app config: places, and the seller filter.
 */
public class LocationConfig implements Serializable {
    public List<LocationItem> place;
    public List<LocationItem> newSellerFilter;
}
