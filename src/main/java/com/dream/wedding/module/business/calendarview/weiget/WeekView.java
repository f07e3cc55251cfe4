/*
 * Builds a fixed row of seven weekday labels, Sunday first, as equal-width columns 32dp high.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Weekday row over a {@link CalendarView}: 日 一 二 三 四 五 六 (weeks start on Sunday).
 */
public class WeekView extends LinearLayout {
    /**
     * Index 0 is Sunday and index 6 is Saturday, and the red colour below is chosen by those two
     * indices, so reordering this array moves the weekend colour.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 32dp to pixels with the screen density; at density 3, for example, it gives 96
        // pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            TextView day = new TextView(context);
            day.setText(WEEK_DAYS[i]);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            day.setTextColor(i == 0 || i == 6 ? Color.parseColor("#ED3943") : Color.parseColor("#666666"));
            // Width 0 with weight 1 splits the row's width evenly among the seven labels.
            addView(day, new LayoutParams(0, height, 1));
        }
    }
}
