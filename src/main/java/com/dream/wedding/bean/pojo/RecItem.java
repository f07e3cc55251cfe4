package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A recommendation tile: a picture that opens an activity.
 */
public class RecItem implements Serializable {
    public String title;
    public String image;
    public PlatformActive activity;
}
