/*
 * A vertical list of text rows for sort or type options. setData rebuilds one row per item and
 * marks the chosen one. A row tap recolours the rows through select and then reports the item's
 * tagId and name to the listener. selectedPosition is the state that setData and select share.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

/**
 * Drop-down list of sort (or type) options; the picked one is marked and reported with its tag id
 * and name.
 */
public class SortView extends LinearLayout {
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#ED3943");
    private OnSortItemClickListener onSortItemClickListener;
    private int selectedPosition;

    public SortView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Converts dp to pixels with the screen density and truncates to int; at density 3, dp(15) is
     * 45 px and dp(44) is 132 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows the options with the one at selectedPosition marked. */
    public void setData(final List<ItemBean> items, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Clears old rows first so repeated calls replace the list. A null list leaves the view
        // empty, though selectedPosition is still stored.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copies let the anonymous listener capture this row's index and item.
            final int position = i;
            final ItemBean item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), 0, dp(15), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolours before notifying, so the mark moves even when no listener is set.
                    select(position);
                    if (onSortItemClickListener != null) {
                        onSortItemClickListener.onSortItemClick(item.tagId, item.name);
                    }
                }
            });
            // Each row is full width and 44 dp high.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        }
        // A position outside the rows, such as -1, marks nothing and every row gets normalColor.
        select(selectedPosition);
    }

    private void select(int position) {
        selectedPosition = position;
        // Casts each child to TextView, which holds because setData is the only code shown adding
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        onSortItemClickListener = listener;
    }

    /**
     * An option was picked: its tag id and name.
     */
    public interface OnSortItemClickListener {
        void onSortItemClick(int id, String name);
    }
}
