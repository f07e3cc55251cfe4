package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A place filter option; subTags are its children.
 */
public class PlaceFilterTag implements Serializable {
    public int tagId;
    public String name;
    public List<PlaceFilterTag> subTags;
}
