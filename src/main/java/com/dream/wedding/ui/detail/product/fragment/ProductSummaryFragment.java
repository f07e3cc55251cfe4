/*
 * Shows a product's parameters on a detail tab, whether they arrive before or after the page's
 * view is built. setWorkParas keeps the latest value and hands it to the holder when one exists;
 * onCreateView hands over the kept value when the holder is made.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.ui.detail.product.holder.ProductSummaryFooterHolder;

/**
 * 商品介绍: a product's parameters as a page of the detail tabs.
 */
public class ProductSummaryFragment extends BaseFragment {

    private ProductSummaryFooterHolder summaryHolder;
    private WorkDetailParas workParas;

    @Override
    protected int getLayoutId() {
        return R.layout.product_summary_footer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        summaryHolder = new ProductSummaryFooterHolder(view, mContext);
        // Parameters set before the view existed are shown now; without this they would wait for
        // another setWorkParas call.
        if (workParas != null) {
            summaryHolder.setWorkParas(workParas);
        }
        return view;
    }

    /**
     * The parameters show once the page's view exists; until then they are kept.
     */
    public void setWorkParas(WorkDetailParas workParas) {
        this.workParas = workParas;
        if (summaryHolder != null) {
            summaryHolder.setWorkParas(workParas);
        }
    }
}
