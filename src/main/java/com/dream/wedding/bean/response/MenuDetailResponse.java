package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.pojo.RootPojo;

/**
 * The dishes of a menu.
 */
public class MenuDetailResponse extends RootPojo {
    public MenuDetailData resp;
}
