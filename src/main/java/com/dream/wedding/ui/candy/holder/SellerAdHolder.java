package com.dream.wedding.ui.candy.holder;

import android.view.View;

import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.CandyAdDataResponse;

/**
 * The recommended sellers of a candy page (the inflated stub): a title above the seller rows; a
 * row opens its seller or place.
 */
public class SellerAdHolder extends AdListHolder<SellerBase> {

    public SellerAdHolder(View view) {
        super(view, new SellerBaseAdapter.Builder(((BaseFragmentActivity) view.getContext()).getToPage()).build());
    }

    public void bind(CandyAdDataResponse.SellerBean seller) {
        show(seller.title, seller.sellerList);
    }
}
