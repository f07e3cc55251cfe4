package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search words of a page, with their title.
 */
public class SearchHot implements Serializable {
    public String title;
    public List<String> keywords;
}
