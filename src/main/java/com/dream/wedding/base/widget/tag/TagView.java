/*
 * Lays out tags in wrapping lines through AutoLineLayout. Each addTag call builds one TextView
 * from its TagOptions, gives it a rounded coloured background and fixed padding, and appends it
 * after the tags already added.
 */
package com.dream.wedding.base.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.base.widget.AutoLineLayout;

import unnamed.CommonUtils;
import unnamed.TagOptions;

/**
 * Tags in lines that wrap: each added tag is a rounded, coloured label drawn from its options.
 */
public class TagView extends AutoLineLayout {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(TagOptions options) {
        TextView tag = new TextView(getContext());
        tag.setText(options.text);
        tag.setTextColor(options.textColor);
        // A textSize of zero or less keeps the TextView's default size; a positive value is read
        // as sp by setTextSize.
        if (options.textSize > 0) {
            tag.setTextSize(options.textSize);
        }
        // Each tag gets its own drawable, so a colour or radius set here never changes another
        // tag's background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(options.backgroundColor);
        background.setCornerRadius(CommonUtils.dp2px(options.cornerRadius));
        tag.setBackground(background);
        // Horizontal padding is 6 and vertical padding is 2, passed through CommonUtils.dp2px
        // because setPadding takes pixels.
        int h = CommonUtils.dp2px(6);
        int v = CommonUtils.dp2px(2);
        tag.setPadding(h, v, h, v);
        tag.setClickable(options.clickable);
        // Wrap-content on both axes sizes each tag to its text plus padding.
        addView(tag, new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
