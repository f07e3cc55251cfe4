/*
 * A list-item holder that shows other recommended products in a nested vertical RecyclerView.
 * setColumnCount should be called before bindData, because bindData picks the adapter type from
 * it. bindData then sets up the list and loads the data into a new adapter on each call.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageRecord;

public class OtherProductRecHolder extends BaseHolder<List<ProductBase>> {

    @BindView(R.id.other_product_recyclerview)
    RecyclerView otherProductRecyclerView;
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * Stays 0 until setColumnCount is called; only the value 2 selects the dress type, any other
     * value the plain product type.
     */
    private int columnCount;


    public OtherProductRecHolder(View itemView, BaseFragmentActivity fragmentActivity) {
        super(itemView);
        activity = fragmentActivity;
        pageRecord = fragmentActivity.getToPage();
    }

    /**
     * Every call builds a new layout manager and adapter rather than reusing earlier ones, so
     * rebinding replaces whatever list was shown.
     */
    @Override
    public void bindData(List<ProductBase> data) {
        otherProductRecyclerView.setDrawingCacheEnabled(true);
        otherProductRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherProductRecyclerView.setItemViewCacheSize(10);
        otherProductRecyclerView.setNestedScrollingEnabled(false);
        otherProductRecyclerView.setHasFixedSize(true);
        otherProductRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        ProductBaseAdapter adapter;
        if (columnCount == 2) {
            adapter = new ProductBaseAdapter.Builder(pageRecord).setType(ProductBaseAdapter.TYPE_DRESS).build();
        } else {
            adapter = new ProductBaseAdapter.Builder(pageRecord).setType(ProductBaseAdapter.TYPE_PRODUCT).build();

        }

        if (adapter != null) {
            otherProductRecyclerView.setAdapter(adapter);
            // The third padding argument is 0dp converted to pixels, which is 0.
            otherProductRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(0.0F)));
            adapter.setNewData(data);
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
