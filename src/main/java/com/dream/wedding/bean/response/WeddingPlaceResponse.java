package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The header of the wedding place page.
 */
public class WeddingPlaceResponse extends RootPojo {
    public WeddingPlaceBean resp;

    /**
     * Banners and recommended places of the wedding place page.
     */
    public static class WeddingPlaceBean implements Serializable {
        public List<Banner> bannerList;
        public List<RecItem> recPlaceList;
    }
}
