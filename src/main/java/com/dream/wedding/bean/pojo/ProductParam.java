package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A product parameter shown on product cards and details.
 */
public class ProductParam implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
