package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A seller's own activity (discount, gift ...).
 */
public class SellerActive implements Serializable {
    public int type;
    public String name;
    public String typeName;
    public String desc;
    public String activeUrl;
}
