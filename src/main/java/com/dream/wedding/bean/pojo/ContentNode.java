package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One node of an article body: text, pictures or a linked article.
 */
public class ContentNode implements Serializable {
    public int contentNodeIntType;
    public String content;
    public String textContent;
    public List<Picture> pictureList;
    public int picIndex;
    public ArticleBase tArticle;
    public boolean isEssay;
    public long spaceId;
}
