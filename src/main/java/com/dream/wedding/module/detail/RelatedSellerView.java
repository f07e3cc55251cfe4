/*
 * Shows one clickable row for a related seller, with avatar, name and a combined info line. The
 * constructor inflates detail_cooperate_seller_holder_item into this view and needs a
 * BaseFragmentActivity context. bindSeller fills the views and stores the first-level category id
 * and seller id. onClick reads those values to open either the venue page or the seller page.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PageRecord;

@NBSInstrumented
public class RelatedSellerView extends LinearLayout implements View.OnClickListener {
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    /*-view-*/
    private CircleImageView sellerImage;
    private TextView sellerName;
    private TextView sellerInfo;
    /*---*/
    private SellerBase seller;
    /**
     * categoryId and sellerId stay 0 until bindSeller runs. Tapping an unbound row therefore opens
     * SellerDetailActivity with seller id 0.
     */
    private int categoryId;
    private long sellerId;
    private long planId;

    public RelatedSellerView(Context context, PageRecord pageRecord) {
        super(context);
        inflate(context, R.layout.detail_cooperate_seller_holder_item, this);
        this.pageRecord = pageRecord;
        this.activity = (BaseFragmentActivity) context;
        initViews();
    }

    private void initViews() {
        // The whole row is the click target, not just the avatar.
        setOnClickListener(this);
        sellerImage = (CircleImageView)findViewById(R.id.seller_image);
        sellerName = (TextView)findViewById(R.id.seller_name);
        sellerInfo = (TextView)findViewById(R.id.seller_info);
    }

    public void bindSeller(SellerBase seller, long planId) {
        if(seller == null){
            return;
        }
        this.seller = seller;
        this.categoryId = seller.sellerCategoryFirstId;
        this.planId = planId;
        // Converts the seller id to a long through its string form for use in onClick.
        this.sellerId = Long.parseLong("" + seller.sellerId);
        //图片
        ViewGroup.LayoutParams params = sellerImage.getLayoutParams();
        String imageUrl = ImageUrlUtil.buildImageUrl(seller.headImage, params.width, params.height);
        ImageLoader.getInstance().load(imageUrl).into(sellerImage);

        if(!CommonUtils.isEmpty(seller.sellerName)) {
            sellerName.setText(seller.sellerName);
        }

        // Category 2 with a non-empty detailAddress starts with the address; any other case starts
        // with the city, if present.
        StringBuilder builder = new StringBuilder();
        if(seller.sellerCategoryFirstId == 2 && !CommonUtils.isEmpty(seller.detailAddress)) {
            if(!CommonUtils.isEmpty(seller.detailAddress)){
                builder.append(seller.detailAddress);
            }
        } else if(!CommonUtils.isEmpty(seller.cityName)) {
            builder.append(seller.cityName);
        }else if(!CommonUtils.isEmpty(seller.cityName)){
            builder.append(seller.cityName);
        }

        // Each later part gets a "|" prefix only when text already precedes it, so the line never
        // starts with a separator.
        if(builder.length() > 0 && !CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
            builder.append("|" + seller.sellerCategorySecondName);
        } else if(builder.length() <= 0 && !CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
            builder.append(seller.sellerCategorySecondName);
        }

        // For example, category 2, address "X路1号", second category "酒店" and a positive priceMin
        // give "X路1号|酒店|¥<formatted priceMin>起".
        if(seller.priceMin > 0) {
            if (builder.length() > 0) {
                builder.append("|¥" + CommonUtils.formatPrice(seller.priceMin) + "起");
            } else if(builder.length() <= 0) {
                builder.append("¥" + CommonUtils.formatPrice(seller.priceMin) + "起");
            }
        }

        // An empty info line leaves whatever text the view already had.
        if(!CommonUtils.isEmpty(builder.toString())) {
            sellerInfo.setText(builder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the navigation for NBS click tracking.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // category 2 sellers are venues
        if(categoryId == 2){
            PlaceDetailActivity.start(activity, pageRecord, sellerId);
        }else{
            SellerDetailActivity.start(activity, pageRecord, sellerId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
