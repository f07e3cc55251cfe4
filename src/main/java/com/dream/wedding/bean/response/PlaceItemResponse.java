package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.pojo.RootPojo;

/**
 * A ballroom (hall) of a place.
 */
public class PlaceItemResponse extends RootPojo {
    public PlaceItem resp;
}
