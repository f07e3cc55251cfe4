package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A filter tag of a grid or list filter.
 */
public class FilterTag implements Serializable {
    public int tagId;
    public String name;

    public FilterTag() {
    }

    public FilterTag(String name, int tagId) {
        this.name = name;
        this.tagId = tagId;
    }
}
