/*
 * Lists style cases as rows with a cover, a title and a description, drawing a divider under every
 * row except the last. getView reuses the ViewHolder kept in a recycled row's tag, or inflates
 * view_item_sub_style and creates one. It then binds the item for the position and sets the
 * divider's visibility.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.tools.ToolBox;

public class StyleListAdapter extends ArrayBaseAdapter<SimpleCasePojo> {
    public StyleListAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_sub_style, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        // Visibility is set on every call, not only when inflating, because a recycled row that
        // showed the last item may now show a middle one and needs its divider back; with 5 items
        // only position 4 hides it.
        holder.hideDiv(position == getCount() - 1);
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<SimpleCasePojo> {

        @BindView(R.id.iv_style_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_style_title)
        TextView mTvTitle;
        @BindView(R.id.tv_style_desc)
        TextView mTvDesc;
        @BindView(R.id.div)
        View mDiv;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SimpleCasePojo data) {
            mTvTitle.setText(data.title);
            mTvDesc.setText(data.description);
            GlideImageLoader.displayImage(mIvCover, data.img_url);
        }

        public void hideDiv(boolean hide) {
            // GONE rather than INVISIBLE, so the hidden divider takes no space in the last row.
            mDiv.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
}
