/*
 * Builds the row in code: a small tag with a rounded background, then the name, which takes the
 * rest of the width. One 5 dp value serves as the row's top and bottom padding, the tag's side
 * padding and the gap before the name. setData fills both texts and decides whether the row is
 * clickable.
 */
package com.dream.wedding.module.wedding.views;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import unnamed.CommonUtils;

/**
 * One line of a seller card: the activity's type as a tag and its name. A click opens the
 * activity's page when it has one.
 */
public class SellerActiveView extends LinearLayout {

    private final BaseFragmentActivity activity;
    private final TextView typeView;
    private final TextView nameView;

    public SellerActiveView(BaseFragmentActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommonUtils.dp2px(5);
        setPadding(0, padding, 0, padding);

        typeView = new TextView(activity);
        typeView.setTextSize(10);
        typeView.setTextColor(CommonUtils.getColor(R.color.color_333333));
        typeView.setBackgroundResource(R.drawable.bg_s7_round_seller);
        typeView.setPadding(padding, 0, padding, 0);
        addView(typeView);

        nameView = new TextView(activity);
        nameView.setTextSize(12);
        nameView.setTextColor(CommonUtils.getColor(R.color.color_666666));
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 makes the name fill what the tag leaves, so a long name is cut off
        // with an ellipsis instead of pushing the tag out.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = padding;
        addView(nameView, params);
    }

    public void setData(final SellerActive active) {
        // A null activity leaves the row as it was, texts and click included.
        if (active == null) {
            return;
        }
        typeView.setText(active.typeName);
        // An empty type hides the tag; the name then starts one margin in from the row's edge.
        typeView.setVisibility(TextUtils.isEmpty(active.typeName) ? GONE : VISIBLE);
        nameView.setText(active.name);
        if (!TextUtils.isEmpty(active.activeUrl)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the activity's url, name and description, an empty fourth argument
                    // and the host screen's current page.
                    PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "",
                            activity.getToPage());
                }
            });
        } else {
            // Clearing the listener keeps a reused row from opening the link of the activity it
            // showed before.
            setOnClickListener(null);
        }
    }
}
