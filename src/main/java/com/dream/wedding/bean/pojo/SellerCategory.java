/*
 * Pairs a numeric id with a display name; both are public and mutable.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A seller category.
 */
public class SellerCategory implements Serializable {
    public int guid;
    public String name;
}
