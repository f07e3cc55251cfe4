package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A place in the location tree (country, province, city, district); locationList holds its children.
 */
public class LocationItem implements Serializable {
    public int level;
    public int locationId;
    public String locationName;
    public long pLocationId;
    public List<LocationItem> locationList;

    public LocationItem() {
    }

    public LocationItem(int level, int locationId, String locationName, long pLocationId) {
        this.level = level;
        this.locationId = locationId;
        this.locationName = locationName;
        this.pLocationId = pLocationId;
    }
}
