/*
 * Shows wedding case entries as list rows, each with a cover image, a title and a one-line
 * summary. getView inflates view_item_main_stories only when no recycled row is given, keeps a
 * ViewHolder in the row's tag, and hands the item for the position to bindData. bindData loads the
 * cover through GlideImageLoader and builds the summary from up to three optional fields.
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
import com.dream.wedding.pojo.CaseFilterPojo;
import com.dream.wedding.tools.ToolBox;

public class MainStoriesAdapter extends ArrayBaseAdapter<CaseFilterPojo> {

    public MainStoriesAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so inflating and view lookups
        // happen only for new rows.
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_main_stories, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<CaseFilterPojo> {

        @BindView(R.id.iv_story_cover)
        public ImageView ivCover;
        @BindView(R.id.tv_story_title)
        public TextView tvTitle;
        @BindView(R.id.tv_story_desc)
        public TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, CaseFilterPojo casePojo) {
            //set cover image
            GlideImageLoader.displayImage(ivCover, casePojo.img_url);
            //set title
            tvTitle.setText(casePojo.title);
            //set description
            StringBuilder sb = new StringBuilder("");
            // Each part is added only when non-empty, and a separator goes in only after existing
            // text, so no separator leads or doubles; with date D, size empty and cost C the text
            // is "D  |  C".
            if (!ToolBox.isEmpty(casePojo.case_wedding_info_date)) {
                sb.append(casePojo.case_wedding_info_date);
            }
            if (!ToolBox.isEmpty(casePojo.case_wedding_info_size)) {
                if (sb.length() > 0) {
                    sb.append("  |  ");
                }
                sb.append(casePojo.case_wedding_info_size);
            }
            if (!ToolBox.isEmpty(casePojo.case_team_fee_all_cost)) {
                if (sb.length() > 0) {
                    sb.append("  |  ");
                }
                sb.append(casePojo.case_team_fee_all_cost);
            }
            // The label is prefixed only when some part exists, so a case with all three fields
            // empty shows an empty description rather than a bare label.
            if (sb.length() > 0) {
                sb.insert(0, "婚礼信息：");
            }
            tvDesc.setText(sb.toString());
        }
    }

}
