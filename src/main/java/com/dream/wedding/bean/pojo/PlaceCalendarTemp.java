package com.dream.wedding.bean.pojo;

/**
 * A month picked on the calendar page; key joins year and month.
 */
public class PlaceCalendarTemp {
    public int key;
    public int calendar_year;
    public int calendar_month;

    public PlaceCalendarTemp(int key, int calendar_year, int calendar_month) {
        this.key = key;
        this.calendar_year = calendar_year;
        this.calendar_month = calendar_month;
    }

    /**
     * Two picks are equal when their keys (year and month) match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaceCalendarTemp && ((PlaceCalendarTemp) obj).key == key;
    }
}
