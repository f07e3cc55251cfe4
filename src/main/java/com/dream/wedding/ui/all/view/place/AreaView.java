/*
 * Shows a scrolling white list with one 44dp row per LocationItem and reports the tapped area.
 * setData rebuilds the rows inside a vertical container, since a ScrollView holds a single child.
 * A tap colours that row red and all other rows grey, then passes its position, locationId and
 * locationName to the listener if one is set. No row is marked until it is tapped, and calling
 * setData again clears the marking.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.List;

/**
 * Drop-down list of business areas; the picked one is reported with its position, location id and
 * name.
 */
public class AreaView extends ScrollView {
    private final LinearLayout container;
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#ED3943");
    private OnAreaItemClickListener onAreaItemClickListener;

    public AreaView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example, 44dp at
     * density 3.0 gives 132px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setData(List<LocationItem> items) {
        container.removeAllViews();
        // A null list leaves the container with no rows.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copies give each click listener its own index and item.
            final int position = i;
            final LocationItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.locationName);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(normalColor);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), 0, dp(15), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row's colour is reset on each tap, so only one row shows as picked.
                    // Each child of the container is a row TextView.
                    for (int k = 0; k < container.getChildCount(); k++) {
                        ((TextView) container.getChildAt(k)).setTextColor(k == position ? selectedColor : normalColor);
                    }
                    if (onAreaItemClickListener != null) {
                        // position is the row's index in the list given to setData; for example, 0
                        // for the first area.
                        onAreaItemClickListener.onAreaItemClick(position, item.locationId, item.locationName);
                    }
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    public void setOnAreaItemClickListener(OnAreaItemClickListener listener) {
        onAreaItemClickListener = listener;
    }

    /**
     * An area was picked: its position in the list, location id and name.
     */
    public interface OnAreaItemClickListener {
        void onAreaItemClick(int position, int locationId, String areaName);
    }
}
