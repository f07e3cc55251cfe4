package com.dream.wedding.bean.response;

import com.dream.wedding.pojo.RootPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words: the history or the suggestions for a keyword.
 */
public class AWSearchResponse extends RootPojo {
    public ArrayList<String> resp;
}
