/*
 * Hosts a vertical list of RelatedSellerView rows inside the inflated view_detail_related_seller
 * layout. Every row shares this view's activity and the page record taken from it. bindSeller
 * shows one seller, and bindSellerList rebuilds the rows from a list. Both clear the container
 * before adding rows and skip sellers whose id is not positive.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageRecord;

public class DetailRelatedSellerView extends LinearLayout {
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private LinearLayout container;

    public DetailRelatedSellerView(Context context) {
        super(context);
        // The context must be a BaseFragmentActivity, because the cast and getToPage run before
        // inflation.
        this.activity = (BaseFragmentActivity) context;
        this.pageRecord = activity.getToPage();
        LayoutInflater.from(context).inflate(R.layout.view_detail_related_seller, this);
        container = (LinearLayout) findViewById(R.id.related_seller_container);
    }

    /**
     * A null seller returns at once, so the container keeps its current visibility and rows.
     */
    public void bindSeller(SellerBase seller, long mPlanId){
        if(seller == null){
            return;
        }
        if(seller == null){
            container.setVisibility(GONE);
        }else{
            container.setVisibility(VISIBLE);
            container.removeAllViews();

            // The id is parsed back from its string form. An id of 0 or less returns after
            // removeAllViews, which leaves the container visible but empty.
            String sellerIdStr = "" + seller.sellerId;
            if(CommonUtils.isEmpty(sellerIdStr) || Integer.parseInt(sellerIdStr) <= 0){
                return;
            }

            RelatedSellerView sellerView = new RelatedSellerView(activity, pageRecord);
            sellerView.bindSeller(seller, mPlanId);
            container.addView(sellerView);
        }
    }

    /**
     * A null list changes nothing. An empty list hides the container.
     */
    public void bindSellerList(List<SellerBase> sellerBaseList, long mPlanId){
        if(sellerBaseList == null){
            return;
        }
        if(CommonUtils.isEmpty(sellerBaseList)){
            container.setVisibility(GONE);
        }else{
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            for(int i = 0; i < sellerBaseList.size() ; i++){
                // Skips non-positive ids. For example, ids 5, 0 and 9 produce two rows, for 5 and
                // 9.
                String sellerIdStr = "" + sellerBaseList.get(i).sellerId;
                if(CommonUtils.isEmpty(sellerIdStr) || Integer.parseInt(sellerIdStr) <= 0){
                    continue;
                }

                RelatedSellerView sellerView = new RelatedSellerView(activity, pageRecord);
                sellerView.bindSeller(sellerBaseList.get(i), mPlanId);
                container.addView(sellerView);
            }
        }
    }
}
