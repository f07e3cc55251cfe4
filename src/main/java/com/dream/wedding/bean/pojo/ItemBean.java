package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A filter option: a tag id with its name, and children for nested categories.
 */
public class ItemBean implements Serializable {
    public int tagId;
    public String name;
    public FilterInfo filterInfo;
    public List<ItemBean> childNode;

    public ItemBean() {
    }

    public ItemBean(int tagId, String name) {
        this.tagId = tagId;
        this.name = name;
    }

    /**
     * The product filters of a category for rent, sale, and rent and sale.
     */
    public static class FilterInfo implements Serializable {
        public DotFilterInfo rent;
        public DotFilterInfo sale;
        public DotFilterInfo rentSale;
    }
}
