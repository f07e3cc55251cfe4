package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The evaluation filters of a seller.
 */
public class GetFilterWordsResponse extends RootPojo {
    public FilterItem resp;

    /**
     * The evaluation filters of a seller.
     */
    public static class FilterItem implements Serializable {
        public List<FilterItemBean> evaluateFilterList;
    }
}
