/*
 * Shows seller search results as list rows with a cover, a name, a summary line and the case and
 * review counts. getView inflates item_seller_result only when no recycled row is given, keeps a
 * ViewHolder in the row's tag, and calls bindData with the item for that position. bindData builds
 * the summary from optional fields and fills all five views.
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
import com.dream.wedding.pojo.SellerFilterPojo;
import com.dream.wedding.tools.ToolBox;

public class SellerSearchAdapter extends ArrayBaseAdapter<SellerFilterPojo> {

    public SellerSearchAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.item_seller_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<SellerFilterPojo> {

        /**
         * Package-private fields, which SellerSearchAdapter$ViewHolder$$ViewBinder assigns by the
         * ids in their annotations.
         */
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        FontPFTextView tvTitle;
        @BindView(R.id.tv_desc)
        FontPFTextView tvDesc;
        @BindView(R.id.tv_case_num)
        FontPFTextView tvCaseNum;
        @BindView(R.id.tv_comment_num)
        FontPFTextView tvCommentNum;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SellerFilterPojo sellPojo) {
            //bind description
            StringBuilder sb = new StringBuilder("");
            // Category, years and fee are each added only when non-empty, with a separator only
            // after existing text; with category A, years empty and fee F the summary is "A  |
            // F", and with all three empty it is blank.
            if (!ToolBox.isEmpty(sellPojo.category)) {
                sb.append(sellPojo.category);
            }
            if (!ToolBox.isEmpty(sellPojo.years)) {
                if (sb.length() > 0) {
                    sb.append("  |  ");
                }
                sb.append(sellPojo.years);
            }
            if (!ToolBox.isEmpty(sellPojo.fee)) {
                if (sb.length() > 0) {
                    sb.append("  |  ");
                }
                sb.append(sellPojo.fee);
            }
            GlideImageLoader.displayImage(ivCover, sellPojo.img_url);
            tvTitle.setText(sellPojo.name);
            tvDesc.setText(sb.toString());
            // The counts are placed inside fixed labels, so case_article_count 12 gives "案例12场"
            // and evaluation_count 3 gives "评论3条".
            tvCaseNum.setText("案例" + sellPojo.case_article_count + "场");
            tvCommentNum.setText("评论" + sellPojo.evaluation_count + "条");
        }
    }

}
