/*
 * Carries one article record with its category code, content nodes, tags, media fields and 0/1
 * flags. Two articles count as equal when their article_id values match.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class ArticlePojo implements Serializable {

    /**
     * 资讯
     */
    public static final int CATEGORY_ARTICLE = 1;
    /**
     * 美图
     */
    public static final int CATEGORY_PICS = 2;
    /**
     * 视频
     */
    public static final int CATEGORY_VIDEO = 3;

    /**
     * FALSE and TRUE give the 0 and 1 values used by int flag fields such as is_collection, whose
     * comment defines 1 as yes and 0 as no.
     */
    public static final int FALSE = 0;
    public static final int TRUE = 1;

    public List<ContentNodePojo> content_nodes;
    public int comment_count;
    public int category;
    public int article_id;


    /**
     * 标题
     */
    public String title;
    /**
     * 作者
     */
    public String author;
    /**
     * 资讯来源
     */
    public String source;

    /**
     * 概述
     */
    public String description;
    /**
     * url
     */
    public String img_url;
    /**
     * 封面图片数量
     */
    public String img_count;
    /**
     * 发布时间
     */
    public long create_time;
    public List<TagPojo> tags;
    public long order_num;
    public String video_id;
    /**
     * 是否是用户的收藏记录，1：是，0：否
     */
    public int is_collection;
    /**
     * 是否有水印
     */
    public int has_water_mark;
    /**
     * 播放次数
     */
    public int play_count;
    /**
     * 视频时长String
     */
    public String video_time;

    /**
     * Any ArticlePojo, including a subclass, is compared by article_id alone, so two records with
     * id 7 are equal even if their titles differ. Objects of other types fall through to
     * Object.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ArticlePojo) {
            ArticlePojo obj = (ArticlePojo) o;
            return obj.article_id == this.article_id;
        }
        return super.equals(o);
    }
}
