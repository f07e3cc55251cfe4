package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A recommendation of the dress/photo pages; firstTagIndex is the filter tab it opens.
 */
public class WeddingRec implements Serializable {
    public String title;
    public String picUrl;
    public int firstTagIndex;
}
