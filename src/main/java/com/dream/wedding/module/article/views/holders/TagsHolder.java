/*
 * Fills a horizontal row with up to three tag labels from an article. Each label logs a
 * label_click event and opens the article list for its tag when clicked. bindData clears the row
 * and rebuilds it through createItem. The root view must be a LinearLayout, because the
 * constructor casts it to one.
 */
package com.dream.wedding.module.article.views.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.article.ListByLabelActivity;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

/**
 * 推荐标签
 */
public class TagsHolder extends BaseViewHolder<ArticlePojo> {

    private LinearLayout mRootView;
    private LayoutInflater mInflater;
    private BaseFragmentActivity mContext;

    public TagsHolder(View view, BaseFragmentActivity context) {
        super(view);
        mRootView = (LinearLayout) view;
        mInflater = ToolBox.getLayoutInflater();

        this.mContext = context;

    }

    @Override
    public void bindData(int position, ArticlePojo data) {
        if (data != null && !ToolBox.isEmpty(data.tags)) {
            mRootView.removeAllViews();

            // Caps the row at three tags: five tags show the first three, and two tags show both.
            int count = 3;
            if (data.tags.size() < 3) {
                count = data.tags.size();
            }

            for (int i = 0; i < count; ++i) {
                View view = createItem(data.tags.get(i));
                // Only the first two items get a 12dp right margin. With three tags the last one
                // ends flush; with two tags the second one still gets the margin.
                if (i < 2) {
                    LinearLayout.LayoutParams marginPar = (LinearLayout.LayoutParams) view.getLayoutParams();
                    marginPar.setMargins(0, 0, ToolBox.dip2px(12.0F), 0);

                    view.setLayoutParams(marginPar);
                }
                mRootView.addView(view);
            }
        }
    }

    public View createItem(final TagPojo tagPojo) {
        // Inflating with the root as parent but without attaching gives the view
        // LinearLayout.LayoutParams, which bindData casts in order to set margins.
        TextView view = (TextView) mInflater.inflate(R.layout.view_detail_tag, mRootView, false);
        view.setText(tagPojo.name);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("tag_name", tagPojo.name);
                MHLStat.onEvent("label_click", hm);
                ListByLabelActivity.openActivity(mContext, tagPojo.tag_id, tagPojo.name);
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
