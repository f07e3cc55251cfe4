/*
 * Response wrapper whose resp field carries banners, recommendation entries and photo items; its
 * nested payload type keeps the name WeddingDressRec but holds photoList.
 */
package com.dream.wedding.bean.pojo;

import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

import unnamed.WeddingPhotoItem;

public class WeddingPhotoRecResponse extends RootPojo{
    public WeddingDressRec resp;

    public static class WeddingDressRec implements Serializable{
        public List<Banner> bannerList;
        public List<WeddingRec> recList;
        public List<WeddingPhotoItem> photoList;

    }
}
