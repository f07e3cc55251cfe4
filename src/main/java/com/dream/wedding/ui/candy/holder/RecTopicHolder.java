/*
 * Builds a topic block in code inside a stub's root view: a title from AdListHolder.addTitle, then
 * a sideways scroll view holding a horizontal row. bind rewrites the title and rebuilds the row
 * with one picture per topic. Each picture routes to its own item when tapped.
 */
package com.dream.wedding.ui.candy.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.RecItemRouter;

/**
 * The recommended topics of a candy page (the inflated stub): a title above a row of topic
 * pictures that scrolls sideways; a picture opens what it links to.
 */
public class RecTopicHolder {
    private final BaseFragmentActivity activity;
    private final TextView titleTv;
    private final LinearLayout tilesLayout;

    public RecTopicHolder(View view) {
        activity = (BaseFragmentActivity) view.getContext();
        ViewGroup root = (ViewGroup) view;
        titleTv = AdListHolder.addTitle(root);
        int padding = CommonUtils.dp2px(10);
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setHorizontalScrollBarEnabled(false);
        tilesLayout = new LinearLayout(activity);
        tilesLayout.setOrientation(LinearLayout.HORIZONTAL);
        // There is 10 dp of padding at the start, top and bottom but none at the end, because each
        // tile's right margin already leaves 10 dp after the last tile.
        tilesLayout.setPadding(padding, padding, 0, padding);
        scrollView.addView(tilesLayout);
        root.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(CandyAdDataResponse.TopicBean topic) {
        titleTv.setText(topic.title == null ? "" : topic.title);
        // Old tiles are removed first, so binding again replaces the row instead of adding to it;
        // an empty or null list leaves only the title.
        tilesLayout.removeAllViews();
        if (CommonUtils.isEmpty(topic.topicList)) {
            return;
        }
        for (final RecItem item : topic.topicList) {
            ImageView tile = new ImageView(activity);
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each tile is 120 × 80 dp and is cropped to fill.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(120), CommonUtils.dp2px(80));
            params.rightMargin = CommonUtils.dp2px(10);
            ImageLoader.getInstance().load(item.image).into(tile);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the loop's final variable, so each tile opens its own topic with
                    // this activity's page record.
                    RecItemRouter.route(activity, item, activity.getToPage());
                }
            });
            tilesLayout.addView(tile, params);
        }
    }
}
