/*
 * Fills a seller card on a plan detail page from a SellerBase and opens that seller's detail page
 * when the avatar is tapped. The constructor binds the views with ButterKnife and takes the
 * hosting activity and its page record from the container's context, so the container must live in
 * a BaseFragmentActivity. bindSeller stores the seller and plan id, then fills the title, avatar,
 * name, average price, rating and a one-line info string. onViewClicked later reads that stored
 * seller, and unbind releases the ButterKnife binding.
 */
package com.dream.wedding.module.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PageRecord;

public class DetailPlanSellerHolder {
    @BindView(R.id.plan_seller_image)
    CircleImageView planSellerImage;
    @BindView(R.id.plan_seller_name)
    TextView planSellerName;
    @BindView(R.id.plan_seller_info)
    TextView planSellerInfo;
    @BindView(R.id.plan_seller_price)
    TextView planSellerPrice;
    @BindView(R.id.plan_grade_star)
    RatingBar planGradeStar;
    @BindView(R.id.tv_seller_title)
    TextView tvSellerTitle;
    protected Unbinder unbinder;
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    private SellerBase seller;
    private long planId;

    /**
     * The cast means a container whose context is not a BaseFragmentActivity throws
     * ClassCastException here, before any view is used.
     */
    public DetailPlanSellerHolder(View container){
        unbinder = ButterKnife.bind(this, container);
        activity = (BaseFragmentActivity) container.getContext();
        pageRecord = activity.getToPage();
    }

    public void bindSeller(long planId, SellerBase sellerBase, String cooperateTitle){
        // A null seller leaves every view and the stored seller exactly as they were.
        if(sellerBase == null){
            return;
        }
        this.seller = sellerBase;


        this.planId = planId;

        //设置标题
        if(!CommonUtils.isEmpty(cooperateTitle)){
            tvSellerTitle.setText(cooperateTitle);
        }else{
            // Falls back to the fixed label "商家" when no cooperate title is given.
            tvSellerTitle.setText("商家");
        }


        //图片
        ViewGroup.LayoutParams params = planSellerImage.getLayoutParams();
        // Requests an image sized to the avatar's layout width and height, so the layout params
        // must already be set by the inflated layout.
        String imageUrl = ImageUrlUtil.buildImageUrl(sellerBase.headImage, params.width, params.height);
        ImageLoader.getInstance().load(imageUrl).into(planSellerImage);

        //名称
        if(!CommonUtils.isEmpty(sellerBase.sellerName)) {
            planSellerName.setText(sellerBase.sellerName);
        }

        //均价
        if(sellerBase.averagePrice > 0) {
            planSellerPrice.setText(String.format("均价：¥%s", CommonUtils.formatPrice(sellerBase.averagePrice)));
        } else {
            planSellerPrice.setVisibility(View.GONE);
        }

        planGradeStar.setStar(sellerBase.appraiseScore);
        // Joins city, second-level category and "N人预约" with " | ", adding a separator only when
        // something precedes it. For example, city "上海", an empty category and a count of 12 give
        // "上海 | 12人预约".
        StringBuilder builder = new StringBuilder();
        if(!CommonUtils.isEmpty(sellerBase.cityName)){
            builder.append(sellerBase.cityName);
        }
        if(!CommonUtils.isEmpty(sellerBase.sellerCategorySecondName)){
            if(builder.length() > 0){
                builder.append(" | ");
            }
            builder.append(sellerBase.sellerCategorySecondName);
        }
        if(sellerBase.appointTotalCount > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(sellerBase.appointTotalCount);
            builder.append("人预约");
        }
        // Non-empty info is forced to one line ending in an ellipsis. Empty info hides the view.
        if (builder.length() > 0) {
            planSellerInfo.setMaxLines(1);
            planSellerInfo.setEllipsize(TextUtils.TruncateAt.END);
            planSellerInfo.setText(builder.toString());
        } else {
            planSellerInfo.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.plan_seller_image)
    public void onViewClicked() {
        // Uses the seller stored by the last successful bindSeller; does nothing before one is bound.
        if (seller == null) {
            return;
        }
        SellerDetailActivity.start(activity, pageRecord,seller.sellerId);
    }

    /**
     * Guarded so that calling it on a holder whose binding failed or was never made does not
     * throw.
     */
    public void unbind(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
