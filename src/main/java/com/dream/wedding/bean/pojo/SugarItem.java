package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * An entry of the home sugar (category) grid.
 */
public class SugarItem implements Serializable {
    public int beanId;
    public String beanName;
    public String beanImgUrl;
}
