package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A seller filter option; subTags are its children.
 */
public class SellerTagPojo implements Serializable {
    public int range_id;
    public String content;
    public int min;
    public int max;
    public List<SellerTagPojo> subTags;
}
