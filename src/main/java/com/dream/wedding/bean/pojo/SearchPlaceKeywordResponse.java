package com.dream.wedding.bean.pojo;

import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * Keywords of the place search.
 */
public class SearchPlaceKeywordResponse extends RootPojo {
    public PlaceKeywords resp;

    /**
     * Hot place names, ceremony scenes and styles.
     */
    public static class PlaceKeywords implements Serializable {
        public List<String> placeNameList;
        public List<String> placeSceneList;
        public List<String> placeStyleList;
    }
}
