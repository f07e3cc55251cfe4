package com.dream.wedding.pojo;

/**
 * Article summary listed in BusinessInterviewList; unlike SimpleCasePojo it defines no equals.
 */
public class SimpleArticlePojo {

    /**
     * articleId int
     */
    public int article_id;

    /**
     * 封面图片
     * url string
     */
    public String url;

    /**
     * 标题
     * title string
     */
    public String title;

    /**
     * 来源
     * source string
     */
    public String source;

    /**
     * 外链
     * descrpition string
     */
    public String descrpition;

    /**
     * 时间戳(ms)
     * create_time long
     */
    public long create_time;

    /**
     * 排序号
     * order_num int
     */
    public int order_num;
}
