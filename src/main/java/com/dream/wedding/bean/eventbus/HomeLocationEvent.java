package com.dream.wedding.bean.eventbus;

/**
 * The city of the home page changed.
 */
public class HomeLocationEvent {
    public String locationName;
    /**
     * The city's location id.
     */
    public int cityCode;

    public HomeLocationEvent(String locationName, int cityCode) {
        this.locationName = locationName;
        this.cityCode = cityCode;
    }
}
