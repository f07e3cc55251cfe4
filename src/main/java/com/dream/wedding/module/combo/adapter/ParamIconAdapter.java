package com.dream.wedding.module.combo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ProductParam;

import unnamed.ProductParamUtil;

/**
 * The parameters of a product as a grid of labelled cells; the label is the parameter's text for
 * the product's type. The parameters carry no icon, so the icon view stays hidden.
 */
public class ParamIconAdapter extends BaseQuickAdapter<ProductParam, WeddingBaseViewHolder> {
    private final int productType;

    public ParamIconAdapter(int layoutResId, int productType) {
        super(layoutResId);
        this.productType = productType;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ProductParam item) {
        helper.setVisibleOrGone(R.id.iv_icon, false);
        helper.setText(R.id.tv_name, ProductParamUtil.formatParam(productType, item));
    }
}
