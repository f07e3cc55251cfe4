package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The home page header.
 */
public class HomeBannerAdvertResponse extends RootPojo {
    public HomeDataBean resp;

    /**
     * The home page's banners, ad blocks and sugar (category) grid.
     */
    public static class HomeDataBean implements Serializable {
        public List<Banner> bannerList;
        public List<ADBase> adList;
        public List<SugarItem> sugarList;
    }
}
