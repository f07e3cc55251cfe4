/*
 * Builds one seller card from the SellerBase given to the constructor, showing a logo, name, star
 * rating and a one-line summary; tapping the whole card opens that seller's detail page. Data is
 * bound once during construction and no rebind method exists, so each seller needs its own view.
 * Sellers whose first category id is 2 open PlaceDetailActivity, and all others open
 * SellerDetailActivity.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ImageLoader;
import unnamed.CommonUtils;

public class SellerCardOneItemView extends LinearLayout implements View.OnClickListener {

    protected BaseFragmentActivity activity;

    private TextView nameView;
    private TextView descView;
    private View diaryCard;
    private ImageView logoView;
    private RatingBar ratingBar;
    private SellerBase seller;
    private long sourceId;

    public SellerCardOneItemView(Context context, SellerBase seller, long id) {
        super(context);
        this.sourceId = id;
        // The cast requires the context to be a BaseFragmentActivity. It also has to be set before
        // initViews runs, because inflation and every later screen start go through this field.
        this.activity = (BaseFragmentActivity) context;
        this.seller = seller;
        initViews();
    }

    private void initViews() {
        inflate(activity, R.layout.seller_item_layout, this);
        diaryCard = findViewById(R.id.view_diary_seller_card);
        // This replaces the inflated card background with a gray rectangle drawable.
        diaryCard.setBackgroundResource(R.drawable.gray_rect);
        logoView = (ImageView) findViewById(R.id.iv_seller_logo);
        nameView = (TextView) findViewById(R.id.tv_seller_name);
        descView = (TextView) findViewById(R.id.tv_seller_desc);
        ratingBar = (RatingBar) findViewById(R.id.rating_star);

        setBackgroundResource(R.color.skin_mhl_color_b6);
        setOrientation(LinearLayout.VERTICAL);

        // The listener is attached to the whole card, and onClick checks that the clicked view is
        // this card.
        setOnClickListener(this);
        bindData();
    }

    private void bindData() {
        // When sellerId is not positive, no field is filled and the inflated views keep their
        // layout defaults.
        if (seller.sellerId > 0) {
            diaryCard.setVisibility(VISIBLE);
            ImageLoader.getInstance().load(seller.headImage).into(logoView);
            nameView.setText(seller.sellerName);
            ratingBar.setStar(seller.appraiseScore);
            // The summary joins the parts that are present. For example, city "Beijing", priceMin
            // 5000 and caseCount 0 give "Beijing   5000元起   ", because only the case count part
            // has no trailing spaces.
            StringBuilder sb = new StringBuilder();
            if(!CommonUtils.isEmpty(seller.cityName)){
                sb.append(seller.cityName).append("   ");
            }
            if(seller.priceMin>0){
                sb.append(seller.priceMin+"").append("元起   ");
            }
            if(seller.caseCount>0){
                sb.append(seller.caseCount).append("个案例");
            }

            descView.setText(sb);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the seller exists and has a positive id, which matches the
        // guard used when binding.
        if (v == this && seller != null && seller.sellerId > 0) {
            if (seller.sellerCategoryFirstId == 2)
                PlaceDetailActivity.start(activity, activity.getPageJump(), seller.sellerId);
            else
                SellerDetailActivity.start(activity, activity.getPageJump(), seller.sellerId);
        }

    }
}
