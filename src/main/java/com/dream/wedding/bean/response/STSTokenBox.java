/*
 * Holds only the image upload token and does not extend RootPojo, unlike the response classes.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.StsToken;

import java.io.Serializable;

/**
 * The upload tokens.
 */
public class STSTokenBox implements Serializable {
    public StsToken imageToken;

    /**
     * Returns the same object the public field holds.
     */
    public StsToken getImageToken() {
        return imageToken;
    }
}
