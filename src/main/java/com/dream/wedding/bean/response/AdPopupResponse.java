package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The ad popup of the main screen.
 */
public class AdPopupResponse extends RootPojo {
    public AdPopupBean resp;

    /**
     * The popup's banners, when they were published and how often (hours) they show again.
     */
    public static class AdPopupBean implements Serializable {
        public long adPublishTime;
        public float adCycleTime;
        public List<Banner> adList;
    }
}
