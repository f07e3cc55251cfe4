/*
 * Holds a place menu's id, name and picture, with price and oldPrice as whole numbers.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A menu of a place.
 */
public class MenuBaseData implements Serializable {
    public String _id;
    public String menuName;
    public String menuPicture;
    public int price;
    public int oldPrice;
}
