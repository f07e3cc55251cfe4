/*
 * Plain record of an album's duration, thumbnail and title.
 */
package com.dream.wedding.pojo;

public class BusinessAlbum {
    public long duration;
    public String thumbnail;
    public String title;
}
