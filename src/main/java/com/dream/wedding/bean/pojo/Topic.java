package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A topic (or a feature/configuration tag) with its counters.
 */
public class Topic implements Serializable {
    public int topicId;
    public String name;
    public String desc;
    public String imgUrl;
    public int type;
    public int isFocused;
    public int contentCount;
    public int participantCount;
    public int cardCount;
    public int diaryCount;
}
