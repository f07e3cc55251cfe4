/*
 * Carries the root LocationItem of the tree in the single field resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.pojo.RootPojo;

/**
 * The location tree.
 */
public class LocationResponse extends RootPojo {
    public LocationItem resp;
}
