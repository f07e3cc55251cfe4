package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.SellerDetail;

/**
 * The seller's detail loaded, for the parts of the seller page that show it.
 */
public class SellerDetailEvent {
    public SellerDetail sellerDetail;

    public SellerDetailEvent(SellerDetail sellerDetail) {
        this.sellerDetail = sellerDetail;
    }
}
