package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A banner picture.
 */
public class Banner implements Serializable {
    public String picUrl;
    /**
     * What the banner opens (see {@link unnamed.BannerRouter}).
     */
    public PlatformActive activity;
}
