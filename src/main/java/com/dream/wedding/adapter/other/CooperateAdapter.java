/*
 * Binds seller rows into a layout the caller supplies, which must contain iv_cover and name_tv.
 * The cover falls back to the head image. The click listener is rebuilt at each bind and picks the
 * detail screen from the seller's first category, passing the activity's current page record as
 * the source.
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * The sellers a seller or place works with: cover and name; a tap opens the place or seller.
 */
public class CooperateAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {
    private final BaseFragmentActivity activity;

    public CooperateAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, final SellerBase item) {
        ImageView coverIv = helper.getView(R.id.iv_cover);
        // Sellers without a cover image show their head image.
        String cover = !CommonUtils.isEmpty(item.coverImage) ? item.coverImage : item.headImage;
        ImageLoader.getInstance().load(cover).into(coverIv);
        helper.setText(R.id.name_tv, item.sellerName == null ? "" : item.sellerName);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only place sellers open the place detail; every other category opens the seller
                // detail, both by sellerId.
                if (item.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
                    PlaceDetailActivity.start(activity, activity.getToPage(), item.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getToPage(), item.sellerId);
                }
            }
        });
    }
}
