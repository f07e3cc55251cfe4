/*
 * Holds one tag's name, numeric id and colour; the two-argument constructor leaves color null.
 */
package com.dream.wedding.pojo;

public class TagPojo {

    public String name;
    public int tag_id;
    public String color;

    public TagPojo() {}

    public TagPojo(String name, int tag_id) {
        this.name = name;
        this.tag_id = tag_id;
    }
}
