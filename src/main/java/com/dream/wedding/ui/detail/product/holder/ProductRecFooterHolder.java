/*
 * Lists recommended products in a non-scrolling vertical list, with an adapter whose view type
 * depends on a span count. The constructor only prepares the RecyclerView. likeAdapter stays null
 * until setSpanCount runs, so setSpanCount must be called before setData.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.BaseHolder;

public class ProductRecFooterHolder extends BaseHolder<List<ProductBase>> {
    @BindView(R.id.rec_recyclerView)
    RecyclerView likeRecyclerView;

    private BaseFragmentActivity activity;
    /**
     * Replaced on each setSpanCount call, so data set earlier is lost with the old adapter.
     */
    ProductBaseAdapter likeAdapter;

    public ProductRecFooterHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        initRecyclerView();
    }

    public void setSpanCount(int spanCount) {
        // A span count of 1 selects the product item type. Any other value, such as 2, selects the
        // dress item type.
        if (spanCount == 1) {
            likeAdapter = new ProductBaseAdapter.Builder(activity.getToPage()).setViewType(ProductBaseAdapter.TYPE_PRODUCT).build();
        } else {
            likeAdapter = new ProductBaseAdapter.Builder(activity.getToPage()).setViewType(ProductBaseAdapter.TYPE_DRESS).build();
        }
        likeRecyclerView.setAdapter(likeAdapter);
    }

    private void initRecyclerView() {
        likeRecyclerView.setDrawingCacheEnabled(true);
        likeRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Up to 100 item views are cached. The layout manager is a vertical list whatever the span
        // count is.
        likeRecyclerView.setItemViewCacheSize(100);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(false);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    public void hideView() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<ProductBase> products) {
        // Replaces the data of the adapter created by the latest setSpanCount.
        likeAdapter.setNewData(products);
    }
}
