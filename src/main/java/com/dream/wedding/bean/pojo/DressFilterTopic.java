package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A topic group of the product filter.
 */
public class DressFilterTopic implements Serializable {
    public String name;
    public List<ItemBean> topicList;
}
