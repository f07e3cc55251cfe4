/*
 * Shows up to three of an article's tags as tappable text chips in the holder's root LinearLayout.
 * Tapping a chip opens ListByLabelActivity with that tag's id and name. The item view must itself
 * be a LinearLayout, because the constructor casts it. Each bindData call with tags clears the old
 * chips and adds new ones.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.wedding.ListByLabelActivity;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.tools.ToolBox;

public class TagsHolder extends BaseViewHolder<ArticlePojo> {

    private LayoutInflater mInflater;
    private LinearLayout mRootView;
    private BaseFragmentActivity mContext;
    

    public TagsHolder(View itemView, BaseFragmentActivity mContext) {
        super(itemView);
        mRootView = (LinearLayout) itemView;
        mInflater = ToolBox.getLayoutInflater();
        this.mContext = mContext;
    }

    @Override
    public void bindData(int position, ArticlePojo data) {

        // Null data or an empty tag list skips the rebuild, so chips from an earlier bind stay
        // visible.
        if(data != null && !ToolBox.isEmpty(data.tags)) {
            mRootView.removeAllViews();
            
            // Caps the chip count: 5 tags give 3 chips, and 2 tags give 2 chips.
            int maxCount = 3;
            if(data.tags.size() < maxCount) {
                maxCount = data.tags.size();
            }
            for(int i = 0; i < maxCount; i++){
                View item =createItem(data.tags.get(i));
                // The first two chips get a 12dp right margin as spacing. With only two tags, both
                // chips get it, including the last.
                if(i < 2) {
                    // The cast holds because createItem inflates with mRootView as parent, which
                    // gives the view LinearLayout params.
                    LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.setMargins(0,0,ToolBox.dip2px(12.0F),0);
                    item.setLayoutParams(params);
                }
                mRootView.addView(item);
            }
        }
    }

    public View createItem(final TagPojo tagPojo) {
        // attachToRoot is false, so bindData decides when each chip is added.
        TextView tv = (TextView) mInflater.inflate(R.layout.view_detail_tag, mRootView, false);
        tv.setText(tagPojo.name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListByLabelActivity.openActivity(mContext, tagPojo.tag_id, tagPojo.name);
            }
        });
        return tv;
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }
}
