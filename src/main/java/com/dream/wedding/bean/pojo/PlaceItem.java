/*
 * Holds one hall of a place as plain public fields with no accessors. Because it implements
 * Serializable, default Java serialization also needs the Picture, ArticleBase and
 * PlaceCalendarData objects it refers to to be serializable.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A ballroom (hall) of a place with its bookings.
 */
public class PlaceItem implements Serializable {
    public long guid;
    public long sellerId;
    public String name;
    public String categoryName;
    public String itemFeature;
    public String coverImage;
    public List<Picture> images;
    public int imageSize;
    public int tableMin;
    public int tableMax;
    public int columnCount;
    public int height;
    public int chargeMin;
    /**
     * 1 indoor, 2 outdoor.
     */
    public int locationType;
    public int caseCount;
    public List<ArticleBase> caseList;
    public PlaceCalendarData orders;
}
