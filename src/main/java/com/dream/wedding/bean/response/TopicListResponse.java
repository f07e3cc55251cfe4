package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of the community's topics.
 */
public class TopicListResponse extends RootPojo {
    public List<Topic> resp;
}
