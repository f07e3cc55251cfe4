package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceSearchParam;

import java.io.Serializable;
import java.util.List;

/**
 * The place searches kept as history.
 */
public class PlaceSearchHistoryResponse implements Serializable {
    public List<PlaceSearchParam> searchHistoryList;
}
