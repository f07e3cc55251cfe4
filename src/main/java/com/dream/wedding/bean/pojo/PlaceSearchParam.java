package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A place search: location, date, price, type/rite and the other filters; also kept as search history.
 */
public class PlaceSearchParam implements Serializable {
    public LocationParam location = new LocationParam();
    public String locationContent;
    public long date;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public String priceContent;
    public String typeRiteContent;
    public List<Integer> placeTypeIdList = new ArrayList<>();
    public List<Integer> placeRiteIdList = new ArrayList<>();
    public List<Integer> placeConfigList = new ArrayList<>();
    public List<Integer> placeFeatureList = new ArrayList<>();
    public List<RangeItem> tableRangeList = new ArrayList<>();
    public int sort;
    /**
     * Orders saved searches in the history; newer ones are larger.
     */
    public int listSort;
}
