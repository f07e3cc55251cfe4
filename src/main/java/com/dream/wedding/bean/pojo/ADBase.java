package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An ad block of recommendation tiles; articles extend it so that feeds can mix both.
 */
public class ADBase implements Serializable {
    /**
     * Recommendations (ads) placed between the items of a list.
     */
    public List<RecItem> recItems;
}
