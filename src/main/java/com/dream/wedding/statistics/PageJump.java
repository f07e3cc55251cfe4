package com.dream.wedding.statistics;

import java.io.Serializable;

/**
 * Records one page visit, with both the page name and the creation time held as strings.
 */
public class PageJump implements Serializable {

    public String page_name;
    public String create_time;
}
