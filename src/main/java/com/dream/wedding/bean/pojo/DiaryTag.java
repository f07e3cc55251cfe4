package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A wedding stage tag.
 */
public class DiaryTag implements Serializable {
    public int tagId;
    public String name;
}
