package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * Sellers recommended to the user.
 */
public class RecommendSellerResponse extends RootPojo {
    public RecSellerBean resp;

    /**
     * Sellers recommended to the user, with the texts of the question.
     */
    public static class RecSellerBean implements Serializable {
        public String desc;
        public String sureDesc;
        public String refuseDesc;
        public List<SellerBase> recSellerList;
    }
}
