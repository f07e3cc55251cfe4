/*
 * Subject summary with an image, title, description and article id.
 */
package com.dream.wedding.pojo;

public class SimpleSubjectPojo {
    public String img_url;
    public String title;
    public String description;
    public int article_id;
}
