package com.dream.wedding.ui.candy.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import unnamed.CommonUtils;

/**
 * The recommended sellers of a candy page (the inflated stub): a title above the seller rows; a
 * row opens its seller or place.
 */
public class SellerAdHolder {
    private final TextView titleTv;
    private final SellerBaseAdapter adapter;

    public SellerAdHolder(View view) {
        BaseFragmentActivity activity = (BaseFragmentActivity) view.getContext();
        ViewGroup root = (ViewGroup) view;
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        }
        titleTv = new TextView(activity);
        titleTv.setTextSize(16);
        int padding = CommonUtils.dp2px(10);
        titleTv.setPadding(padding, padding, padding, 0);
        root.addView(titleTv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new SellerBaseAdapter.Builder(activity.getToPage()).build();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(CandyAdDataResponse.SellerBean seller) {
        titleTv.setText(seller.title == null ? "" : seller.title);
        adapter.setNewData(seller.sellerList);
    }
}
