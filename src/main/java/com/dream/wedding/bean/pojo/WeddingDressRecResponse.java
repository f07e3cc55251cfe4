/*
 * Response wrapper whose resp field carries a dress recommendation payload: banners,
 * recommendation entries and dress items, as public lists with no default values.
 */
package com.dream.wedding.bean.pojo;

import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

import unnamed.WeddingDressItem;

public class WeddingDressRecResponse extends RootPojo{
    public WeddingDressRec resp;

    public static class WeddingDressRec implements Serializable{
        public List<Banner> bannerList;
        public List<WeddingRec> recList;
        public List<WeddingDressItem> dressList;

    }
}
