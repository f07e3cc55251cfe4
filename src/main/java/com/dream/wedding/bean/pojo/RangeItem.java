package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A price or table range with the text it shows.
 */
public class RangeItem implements Serializable {
    public int min;
    public int max;
    public String content;

    public RangeItem() {
    }

    public RangeItem(int min, int max, String content) {
        this.min = min;
        this.max = max;
        this.content = content;
    }

    /**
     * Two ranges are equal when their bounds match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RangeItem)) {
            return false;
        }
        RangeItem other = (RangeItem) obj;
        return min == other.min && max == other.max;
    }

    @Override
    public int hashCode() {
        return 31 * min + max;
    }
}
