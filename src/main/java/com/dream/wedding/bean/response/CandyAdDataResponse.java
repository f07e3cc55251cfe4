/*
 * Describes the reply for the candy ad page: a RootPojo whose resp holds banners, channels and
 * four titled sections of places, topics, sellers and diaries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

public class CandyAdDataResponse extends RootPojo {

    public CandyAdDataBean resp;

    /**
     * Each of the four section beans pairs a heading with one list; place and topic sections hold
     * RecItem entries, while the seller and diary sections hold full SellerBase and ArticleBase
     * records.
     */
    public static class PlaceBean {
        public String title;
        public List<RecItem> placeList;
    }

    public static class TopicBean {
        public String title;
        public List<RecItem> topicList;
    }

    public static class SellerBean {
        public String title;
        public List<SellerBase> sellerList;
    }

    public static class DiaryBean {
        public String title;
        public List<ArticleBase> diaryList;
    }

    /**
     * Unlike the four static section beans, this is a non-static inner class, so each instance is
     * tied to an enclosing CandyAdDataResponse instance.
     */
    public class CandyAdDataBean {
        public List<Banner> bannerList;
        public List<Channel> channelList;
        public PlaceBean place;
        public TopicBean topic;
        public SellerBean seller;
        public DiaryBean diary;
    }

}
