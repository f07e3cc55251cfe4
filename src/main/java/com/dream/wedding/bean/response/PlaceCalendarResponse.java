package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.pojo.RootPojo;

/**
 * A place's bookings of a month.
 */
public class PlaceCalendarResponse extends RootPojo {
    public PlaceCalendarData resp;
}
