/*
 * Adapts SimpleBusinessPojo items held by ArrayBaseAdapter into rows of view_item_business,
 * loading the logo through GlideImageLoader and setting name and description text.
 */
package com.dream.wedding.module.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.SimpleBusinessPojo;

/**
 * A list of sellers: logo, name and description per row.
 */
public class BusinessListAdapter extends ArrayBaseAdapter<SimpleBusinessPojo> {

    public BusinessListAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given, and inflation happens only when convertView is
        // null; the views are looked up on every bind because no holder is kept.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.view_item_business, parent, false);
        }
        SimpleBusinessPojo item = getItem(position);
        GlideImageLoader.displayImage((ImageView) convertView.findViewById(R.id.iv_business_logo), item.logo);
        ((TextView) convertView.findViewById(R.id.tv_business_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_business_desc)).setText(item.description);
        return convertView;
    }
}
