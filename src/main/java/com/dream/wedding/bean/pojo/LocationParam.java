package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The location chosen in a filter: its id, its full name and the chosen items.
 */
public class LocationParam implements Serializable {
    public int locationId;
    public String locationAllName;
    public List<LocationItem> selectedList = new ArrayList<>();
}
