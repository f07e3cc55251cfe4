package com.dream.wedding.module.combo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ServiceProtection;

/**
 * The service protections of a seller, at most a row of them, on a product detail; a tap opens
 * the whole list (the owner's item click). ServiceProtection carries no name or icon yet, so a
 * cell shows its icon view hidden and its name view empty.
 */
public class ProtectionInDetailAdapter extends BaseQuickAdapter<ServiceProtection, WeddingBaseViewHolder> {

    public ProtectionInDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ServiceProtection item) {
        helper.setVisibleOrGone(R.id.iv_icon, false);
        helper.setText(R.id.tv_name, "");
    }
}
