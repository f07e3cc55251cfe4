/*
 * Carries one PlaceDetailInfo, which extends SellerBase, in the single field resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.pojo.RootPojo;

/**
 * A place's detail.
 */
public class PlaceDetailResponse extends RootPojo {
    public PlaceDetailInfo resp;
}
