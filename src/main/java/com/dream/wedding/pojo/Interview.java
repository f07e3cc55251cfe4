/*
 * An interview article's id, source, content, URL, title and creation time.
 */
package com.dream.wedding.pojo;

public class Interview {
    public int article_id;
    public String source;
    public String content;
    public String url;
    public String title;
    public long create_time;
}
