/*
 * One collected entry with its type, id, name, cover image, description and collect time.
 */
package com.dream.wedding.pojo;

public class CollectItem {
    public int type;
    public int id;
    public String name;
    public String cover_image;
    public String description;
    public long collect_time;
}
