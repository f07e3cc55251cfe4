/*
 * Response envelope whose resp is a plain list of hot search strings.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SearchHotPojo extends RootPojo {
    public List<String> resp;
}
