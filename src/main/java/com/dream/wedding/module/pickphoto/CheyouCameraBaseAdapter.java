package com.dream.wedding.module.pickphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dream.wedding.R;

/**
 * The camera cell in front of the gallery: one cell, the size of a picture cell, showing the
 * camera button. Its item is null, which the gallery's click handler takes as "take a photo".
 */
public class CheyouCameraBaseAdapter extends BaseAdapter {
    private final Context context;

    public CheyouCameraBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_cheyou_gallery_item_show_position, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_Image);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.btn_photo);
            view.findViewById(R.id.iv_selected).setVisibility(View.GONE);
            view.findViewById(R.id.tv_number).setVisibility(View.GONE);
        }
        return view;
    }
}
