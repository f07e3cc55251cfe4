/*
 * Shows a case's tags as a row of at most three tappable labels. bindData rebuilds the row on each
 * call. Each label from createItem records a click event carrying the tag name, then opens the
 * case list filtered by that tag.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.wedding.CaseListActivity;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class CaseTagsHolder extends BaseViewHolder<List<TagPojo>> {
    private LinearLayout mRootView;
    protected BaseFragmentActivity mContext;
    private LayoutInflater mInflater;

    public CaseTagsHolder(View view) {
        super(view);
        mRootView = (LinearLayout) view;
        mContext = (BaseFragmentActivity) view.getContext();
        mInflater = ToolBox.getLayoutInflater();
    }

    @Override
    public void bindData(int position, List<TagPojo> data) {
        // data must be non-null; an empty list leaves the row empty.
        mRootView.removeAllViews();
        int l;
        if (data.size() < 3){
            l = data.size();
        }else {
             l = 3;
        }
        for (int i = 0; i < l; i++) {
            View view = createItem(data.get(i));
            // Only the first two labels get a 12dp right gap, so with 3 or more tags, indexes 0
            // and 1 are spaced and index 2 ends flush.
            if (i < 2){
                // The cast holds because createItem inflates against the LinearLayout root, which
                // gives the view LinearLayout params even though it is not attached.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0,0, ToolBox.dip2px(12),0);
                view.setLayoutParams(layoutParams);
            }
            mRootView.addView(view);
        }
    }

    public View createItem(final TagPojo tagPojo){
        TextView view = (TextView) mInflater.inflate(R.layout.view_case_detail_tag, mRootView,false);
        view.setText(tagPojo.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("name",tagPojo.name);
                MHLStat.onEvent("case_detail_label_click",hm);
                CaseListActivity.openActivity(mContext,tagPojo.tag_id,tagPojo.name,CaseListActivity.FROM_TAGS,mContext.getCurrentInfo());
            }
        });
        return view;
   }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }
}
