package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A month a user asks a place about.
 */
public class PlaceCalendar implements Serializable {
    public int calendar_year;
    public int calendar_month;

    public PlaceCalendar(int calendar_year, int calendar_month) {
        this.calendar_year = calendar_year;
        this.calendar_month = calendar_month;
    }
}
