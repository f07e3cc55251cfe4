/*
 * Lists SimpleArticlePojo interviews as rows of title, description, source and formatted date.
 * getView inflates a row only when none is recycled and keeps its ViewHolder in the view tag. It
 * rebinds all four texts on every call, so a reused row never keeps an earlier article's text.
 */
package com.dream.wedding.module.business.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.pojo.SimpleArticlePojo;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

/**
 * @description 婚商专访适配器
 */
public class InterViewsAdapter extends ArrayBaseAdapter<SimpleArticlePojo> {

    public InterViewsAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take the parent's layout params
            // while the list attaches the row itself.
            convertView = ToolBox.getLayoutInflater().inflate(
                    R.layout.view_item_business_interview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<SimpleArticlePojo> {
        @BindView(R.id.tv_interview_title)
        FontPFTextView tvInterviewTitle;
        @BindView(R.id.tv_interview_content)
        FontPFTextView tvInterviewContent;
        @BindView(R.id.tv_interview_source)
        FontPFTextView tvInterviewSource;
        @BindView(R.id.tv_interview_date)
        FontPFTextView tvInterviewDate;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Every field is set unconditionally, so a null value from the pojo simply clears the text
         * of a recycled row.
         */
        @Override
        public void bindData(int position, SimpleArticlePojo object) {
            tvInterviewTitle.setText(object.title);
            tvInterviewContent.setText(object.descrpition);
            tvInterviewSource.setText(object.source);
            // create_time is turned into display text by TimeUtil.parseSimpleTime; the format is
            // decided there.
            tvInterviewDate.setText(TimeUtil.parseSimpleTime(object.create_time));
        }
    }
}
