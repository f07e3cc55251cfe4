/*
 * Lists subject items, reusing each row view through a ViewHolder stored as the view's tag.
 * getView inflates a row only when no recycled view is given. It then has the holder fill the
 * title, description and cover from the item at that position, and hides the divider under the
 * last row. For items with category 1, the description is built from source, author and formatted
 * creation time; other categories show the item's own description text.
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
import com.dream.wedding.pojo.SubjectItemPojo;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

public class SubjectDetailListAdapter extends ArrayBaseAdapter<SubjectItemPojo>{

    public SubjectDetailListAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so inflating the layout
        // and binding views happen only for new rows.
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_sub_style, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        // Example: with 5 items, only position 4 hides its divider. Because rows are recycled,
        // every row must set the divider's visibility one way or the other.
        holder.hideDiv(position == getCount() - 1);
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<SubjectItemPojo> {
        @BindView(R.id.tv_style_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_style_title)
        TextView mTvTitle;
        @BindView(R.id.iv_style_cover)
        ImageView mIvCover;
        @BindView(R.id.div)
        View mDiv;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SubjectItemPojo data) {
            //一般文章和视频描述显示稍有不同
            if (data.category == 1) {
                // Each non-empty part is followed by four spaces, so source A, author B and a time
                // give "A    B    <time>". A create_time of 0 or less leaves the trailing spaces
                // after the author.
                StringBuilder desc = new StringBuilder();
                if (!ToolBox.isEmpty(data.source)) {
                    desc.append(data.source).append("    ");
                }
                if (!ToolBox.isEmpty(data.author)) {
                    desc.append(data.author).append("    ");
                }
                if (data.create_time > 0) {
                    desc.append(TimeUtil.parseSimpleTime(data.create_time));
                }
                mTvDesc.setText(desc);
            } else {
                mTvDesc.setText(data.description);
            }

            mTvTitle.setText(data.title);
            GlideImageLoader.displayImage(mIvCover, data.img_url);
        }

        /**
         * true uses GONE, so the divider also gives up its space rather than just becoming
         * invisible.
         */
        public void hideDiv(boolean hideDriver) {
            mDiv.setVisibility(hideDriver ? View.GONE : View.VISIBLE);
        }


    }
}
