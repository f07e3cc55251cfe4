/*
 * Builds a two-column table of a work's parameters in code, with no layout file. setData discards
 * any earlier rows and adds one horizontal row per parameter. Each row has a fixed-width grey name
 * and a darker value column that takes the remaining width. The value is the parameter's
 * sub-parameter names joined by single spaces.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.WorkDetailParas;

import java.util.List;

import unnamed.CommonUtils;

/**
 * Specification table of a work: one row per parameter, its name on the left and the names of
 * its sub parameters, separated by spaces, on the right.
 */
public class WorkDetailSpecificationView extends LinearLayout {

    public WorkDetailSpecificationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = CommonUtils.dp2px(15);
        setPadding(padding, 0, padding, 0);
    }

    public void setData(List<WorkDetailParas.WorkParams> paramsList) {
        // Clearing first lets setData be called again with new data; a null list then leaves the
        // table empty.
        removeAllViews();
        if (paramsList == null) {
            return;
        }
        int padding = CommonUtils.dp2px(6);
        for (WorkDetailParas.WorkParams params : paramsList) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setPadding(0, padding, 0, padding);

            TextView name = new TextView(getContext());
            name.setText(params.treeName);
            // The one-argument setTextSize takes scaled pixels, so this is 13sp.
            name.setTextSize(13);
            name.setTextColor(CommonUtils.getColor(R.color.color_999999));
            // The name column is a fixed 80dp, so the names line up; a longer name wraps within
            // that width.
            row.addView(name, new LayoutParams(CommonUtils.dp2px(80), LayoutParams.WRAP_CONTENT));

            StringBuilder values = new StringBuilder();
            if (params.subParams != null) {
                for (WorkDetailParas.WorkParams sub : params.subParams) {
                    // The space goes only between names, so sub names "A", "B" and "C" give "A B
                    // C"; a null or empty subParams leaves the value blank.
                    if (values.length() > 0) {
                        values.append(' ');
                    }
                    values.append(sub.treeName);
                }
            }
            TextView value = new TextView(getContext());
            value.setText(values.toString());
            value.setTextSize(13);
            value.setGravity(Gravity.START);
            value.setTextColor(CommonUtils.getColor(R.color.color_333333));
            // Width 0 with weight 1 gives the value all the width left after the 80dp name.
            row.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
    }
}
