/*
 * Holds the SugarItem list in the resp field, extending RootPojo like the other responses.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.pojo.RootPojo;

import java.util.ArrayList;

/**
 * The mall's categories.
 */
public class SugarListResponse extends RootPojo {
    public ArrayList<SugarItem> resp;
}
