package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SearchHotWrapper;
import com.dream.wedding.pojo.RootPojo;

/**
 * Hot search words of each page.
 */
public class HotSearchWordsResponse extends RootPojo {
    public SearchHotWrapper resp;
}
