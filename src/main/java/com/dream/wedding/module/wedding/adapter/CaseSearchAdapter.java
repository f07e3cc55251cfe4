/*
 * Shows case search results as rows with a cover image, a title and a one-line summary. getView
 * reuses row views through a holder stored in the view's tag. The holder, bound by Butter Knife,
 * fills the row for each item.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.CaseFilterPojo;
import com.dream.wedding.tools.ToolBox;

public class CaseSearchAdapter extends ArrayBaseAdapter<CaseFilterPojo> {
    public CaseSearchAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a new holder. A recycled row gets its holder back from
        // its tag.
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.item_search_case, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position,getItem(position));
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<CaseFilterPojo> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        FontPFTextView tvTitle;
        @BindView(R.id.tv_desc)
        FontPFTextView tvDesc;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position,CaseFilterPojo casePojo) {

            // The wedding date, size and total team fee are joined with "  |  ", and empty ones
            // are skipped. A separator is added only when text already exists, so there is never a
            // leading separator. For example, an empty date, size "S" and cost "C" give "S  |  C".
            StringBuilder sb = new StringBuilder("");
            if(!ToolBox.isEmpty(casePojo.case_wedding_info_date)){
                sb.append(casePojo.case_wedding_info_date);
            }
            if(!ToolBox.isEmpty(casePojo.case_wedding_info_size)){
                if(sb.length() > 0){
                    sb.append("  |  ");
                }
                sb.append(casePojo.case_wedding_info_size);
            }
            if(!ToolBox.isEmpty(casePojo.case_team_fee_all_cost)){
                if(sb.length() > 0){
                    sb.append("  |  ");
                }
                sb.append(casePojo.case_team_fee_all_cost);
            }
            GlideImageLoader.displayImage(ivCover, casePojo.img_url);
            tvTitle.setText(casePojo.title);
            tvDesc.setText(sb.toString());
        }
    }
}
