package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.dream.wedding.bean.pojo.SellerDetail;

import unnamed.BaseHolder;

/**
 * A section of the seller page that shows the seller's detail.
 */
public class SellerDetailHomeDataHolder extends BaseHolder<SellerDetail> {

    public SellerDetailHomeDataHolder(View view) {
        super(view);
    }
}
