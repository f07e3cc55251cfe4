package com.dream.wedding.module.combo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ServiceProtection;

import unnamed.ImageLoader;

/**
 * The service protections of a seller, at most a row of them, on a product detail; a tap opens
 * the whole list (the owner's item click). A cell shows the protection's icon and name.
 */
public class ProtectionInDetailAdapter extends BaseQuickAdapter<ServiceProtection, WeddingBaseViewHolder> {

    public ProtectionInDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ServiceProtection item) {
        helper.setText(R.id.tv_name, item.name);
        ImageLoader.getInstance().load(item.icon).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
