/*
 * A style tag with its id, an image URL and a description.
 */
package com.dream.wedding.pojo;

public class StyleTag {

    public int tag_id;
    public String img_url;
    public String description;

}
