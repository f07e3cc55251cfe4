/*
 * A compact seller card showing an icon, name and star rating for the SellerBase given at
 * construction; tapping it opens the seller's detail page. It binds once in the constructor.
 * Sellers whose first category id is 2 are routed to PlaceDetailActivity, and the rest go to
 * SellerDetailActivity.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ImageLoader;

public class SellerListCardOneItemView extends LinearLayout implements View.OnClickListener {

    protected BaseFragmentActivity activity;
    private SellerBase seller;
    private FontSsTextView nameView;
    private ImageView iconView;
    private RatingBar ratingBar;
    private long sourceId;

    public SellerListCardOneItemView(Context context, SellerBase seller, long id) {
        super(context);
        // The cast requires the context to be a BaseFragmentActivity, and this field must be set
        // before initViews, which inflates with it.
        this.activity = (BaseFragmentActivity) context;
        sourceId = id;
        this.seller = seller;
        initViews();
    }

    private void initViews() {
        inflate(activity, R.layout.seller_list_one_item, this);
        iconView = (ImageView) findViewById(R.id.seller_icon);
        nameView = (FontSsTextView) findViewById(R.id.seller_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_star);

        setBackgroundResource(R.color.skin_mhl_color_b6);
        setOrientation(LinearLayout.VERTICAL);

        setOnClickListener(this);
        bindData();
    }

    private void bindData() {
        // When sellerId is not positive, the views keep their inflated defaults.
        if (seller.sellerId > 0) {
            ImageLoader.getInstance().load(seller.headImage).into(iconView);
            nameView.setText(seller.sellerName);
            ratingBar.setStar(seller.appraiseScore);
        }
    }

    @Override
    public void onClick(View v) {
        // The card reacts only to taps on itself and only for a seller with a positive id.
        if (v == this && seller != null && seller.sellerId > 0) {
            if (seller.sellerCategoryFirstId == 2)
                PlaceDetailActivity.start(activity, activity.getPageJump(), seller.sellerId);
            else {
                SellerDetailActivity.start(activity, activity.getPageJump(), seller.sellerId);
            }
        }

    }
}
