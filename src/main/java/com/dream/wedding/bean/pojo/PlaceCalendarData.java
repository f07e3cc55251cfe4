package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A place's bookings for lunch and dinner, day by day.
 */
public class PlaceCalendarData implements Serializable {
    public List<PlaceData> lunch;
    public List<PlaceData> dinner;

    /**
     * The booking state of one day.
     */
    public static class PlaceData implements Serializable {
        public long dayTime;
        /**
         * -1 means no booking information.
         */
        public int orderType;
        /**
         * The halls booked that day.
         */
        public List<Long> itemIds;
    }
}
