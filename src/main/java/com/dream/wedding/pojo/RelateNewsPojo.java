/*
 * A related item for an article, with its title, source, image, category, creation time and video
 * play data.
 */
package com.dream.wedding.pojo;

public class RelateNewsPojo {
    public String source;
    public String title;
    public int article_id;
    public String img_url;
    public int img_count;
    public long create_time;
    public int category;
    public int play_count;
    public String video_time;
    public String video_id;
}
