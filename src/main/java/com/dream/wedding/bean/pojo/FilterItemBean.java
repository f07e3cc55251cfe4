package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * An evaluation filter: tag with the number of evaluations it matches.
 */
public class FilterItemBean implements Serializable {
    public int tagId;
    public int tagType;
    public String name;
    public int count;
}
