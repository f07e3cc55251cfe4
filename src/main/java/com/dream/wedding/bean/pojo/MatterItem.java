package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A wedding preparation matter the user ticks.
 */
public class MatterItem implements Serializable {
    public String matterName;
    /**
     * 1 chosen, 2 not chosen.
     */
    public int matterStatus;
}
