package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * Sellers like the one shown.
 */
public class SameLikeResponse extends RootPojo {
    public SameLikeBean resp;

    /**
     * Sellers like the one shown.
     */
    public static class SameLikeBean implements Serializable {
        public int sameSellerCount;
        public List<SellerBase> sameSellerList;
    }
}
