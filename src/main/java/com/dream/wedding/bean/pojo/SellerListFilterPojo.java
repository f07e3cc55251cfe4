package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The filter options of the seller list.
 */
public class SellerListFilterPojo implements Serializable {
    public List<SellerTagPojo> category_option;
    public List<SellerTagPojo> location_list;
    public List<SellerTagPojo> price_option;
    public List<SellerTagPojo> table_option;
}
