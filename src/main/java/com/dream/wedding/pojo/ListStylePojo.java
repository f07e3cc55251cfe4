/*
 * List style record in which every field, article_id included, is a String.
 */
package com.dream.wedding.pojo;

public class ListStylePojo {
    public String article_id;
    public String image_1_style_id;
    public String list_style_type;
    public String list_style_id;
    public String url;
}
