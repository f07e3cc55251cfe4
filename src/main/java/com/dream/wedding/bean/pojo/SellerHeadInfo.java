package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The category a seller list opens with, and its title.
 */
public class SellerHeadInfo implements Serializable {
    public int catId;
    public String title;
}
