package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A min/max range sent with list filters.
 */
public class MaxOrMin implements Serializable {
    public int min;
    public int max;

    public MaxOrMin() {
    }

    public MaxOrMin(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
