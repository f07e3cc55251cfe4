/*
 * Builds the top of the product detail from one ProductBase: the album, the base info block and a
 * platform activity banner. The album and base info child holders are created once in the
 * constructor over sub-layouts of this view, and setData passes the same product to each of them.
 * The banner holder is created anew on each setData over weddingLayout.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageRecord;
import com.dream.wedding.ui.detail.product.holder.WeddingActiveHolder;

public class ProductPublicHeaderHolder extends BaseHolder<ProductBase> {


    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;
    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;

    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;
    private ProductAlbumHolder albumHolder;
    private ProductBaseInfoHolder baseInfoHolder;

    private BaseFragmentActivity activity;
    private PageRecord pageRecord;


    public ProductPublicHeaderHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        pageRecord = activity.getToPage();
        // Runs after the activity is stored, because both child holders are constructed with it.
        initChildHolders();
    }

    private void initChildHolders() {
        albumHolder = new ProductAlbumHolder(ablumLayout, activity);
        // The album holder is given a refresh listener whose onRefresh does nothing.
        albumHolder.setRefreshListener(new ProductAlbumHolder.RefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, activity);

    }

    @Override
    public void setData(ProductBase product) {
        bindAlbums(product);
        baseInfoHolder.setData(product);
        // The banner uses the first entry of actives regardless of its type, while the base info
        // block prefers the first non-type-1 entry.
        if (!CommonUtils.isEmpty(product.actives)) {
            weddingLayout.setVisibility(View.VISIBLE);
            PlatformActive platformActive = product.actives.get(0);
            WeddingActiveHolder holder = new WeddingActiveHolder(weddingLayout, activity);
            holder.bind(platformActive);
        } else {

            weddingLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Changes the product's own albumList in place, creating it when null. The first cover image
     * goes in at index 0, then the video goes in ahead of it. For example, albums [a, b] with
     * cover c and video v become [v, c, a, b].
     */
    private void bindAlbums(ProductBase product) {
        if (!CommonUtils.isEmpty(product.coverImageListNew)) {
            if (product.albumList == null) {
                product.albumList = new ArrayList<>();
            }
            product.albumList.add(0, product.coverImageListNew.get(0));
        }
        if (product.productVideo != null) {
            if (product.albumList == null) {
                product.albumList = new ArrayList<>();
            }
            product.albumList.add(0, product.productVideo);
        }

        // The product is given to the album holder before its album list.
        albumHolder.setProduct(product);
        albumHolder.setAlbums(product.albumList);
    }

}
