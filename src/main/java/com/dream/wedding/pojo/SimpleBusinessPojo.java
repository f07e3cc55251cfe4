/*
 * Basic seller record with a logo, name, description, seller id and a long order number.
 * SellerFilterPojo and BusinessDetail extend it.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;

public class SimpleBusinessPojo implements Serializable {
    /**
     * 缩略图
     */
    public String logo;
    /**
     * 名字
     */
    public String name;
    public String description;
    public int seller_id;
    public long order_num;
}
