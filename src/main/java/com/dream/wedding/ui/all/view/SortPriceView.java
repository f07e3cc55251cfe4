/*
 * Builds one 44dp text row per RangeItem in a vertical white list and reports the tapped item.
 * setData removes every old row and adds the new ones. A tap colours that row red and every other
 * row grey, then passes the item to the listener if one is set. No row is marked until it is
 * tapped, and calling setData again clears the marking.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.RangeItem;

import java.util.List;

/**
 * Drop-down list of price ranges; the picked range is reported.
 */
public class SortPriceView extends LinearLayout {
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#ED3943");
    private OnPriceItemClickListener onPriceItemClickListener;

    public SortPriceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example, 15dp at
     * density 2.0 gives 30px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setData(List<RangeItem> items) {
        removeAllViews();
        // A null list leaves the view with no rows.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copies give each click listener its own row index and item.
            final int position = i;
            final RangeItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.content);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(normalColor);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), 0, dp(15), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every child is cast to TextView, which holds because setData adds only the
                    // row TextViews.
                    for (int k = 0; k < getChildCount(); k++) {
                        ((TextView) getChildAt(k)).setTextColor(k == position ? selectedColor : normalColor);
                    }
                    if (onPriceItemClickListener != null) {
                        onPriceItemClickListener.onPriceItemClick(item);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    public void setOnPriceItemClickListener(OnPriceItemClickListener listener) {
        onPriceItemClickListener = listener;
    }

    /**
     * A price range was picked.
     */
    public interface OnPriceItemClickListener {
        void onPriceItemClick(RangeItem rangeItem);
    }
}
