package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A picture or video of an article, product or seller.
 */
public class Picture implements Serializable {
    public String url;
    public float width;
    public float height;
    /**
     * 1 marks a video, whose id is aliVideoId.
     */
    public int pictureType;
    public String aliVideoId;
}
