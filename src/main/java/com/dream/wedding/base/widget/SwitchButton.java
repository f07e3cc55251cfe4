/*
 * Builds a rounded, red-outlined pill holding two equal text parts. The selected part is filled
 * red with white text; the other is red text on a clear background. The selection lives in one
 * flag, and every tap goes through select. select restyles both parts and calls the listener only
 * when the selection actually moves.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-part switch of the place calendars: "午宴" (lunch, left, on at start) and "晚宴" (dinner,
 * right). Tapping the other part switches and tells the listener.
 */
public class SwitchButton extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;
    /**
     * True while the left part, lunch, is selected; the constructor styles both parts from it.
     */
    private boolean leftSelected = true;
    private OnSwitchListener onSwitchListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        // The stroke width is 1 pixel, not 1dp.
        bg.setStroke(1, Color.parseColor("#ED3943"));
        setBackground(bg);
        leftView = newPart("午宴");
        rightView = newPart("晚宴");
        addView(leftView, new LayoutParams(dp(56), dp(28)));
        addView(rightView, new LayoutParams(dp(56), dp(28)));
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(false);
            }
        });
        // Without this first styling both parts would keep the plain TextView look until the first
        // switch.
        updateParts();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private TextView newPart(String text) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setGravity(Gravity.CENTER);
        part.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return part;
    }

    private void select(boolean left) {
        // Tapping the part that is already selected changes nothing and tells no one.
        if (leftSelected == left) {
            return;
        }
        leftSelected = left;
        updateParts();
        if (onSwitchListener != null) {
            if (left) {
                onSwitchListener.onSwitchLeft();
            } else {
                onSwitchListener.onSwitchRight();
            }
        }
    }

    private void updateParts() {
        styled(leftView, leftSelected);
        styled(rightView, !leftSelected);
    }

    /**
     * A new background is built on each call, so the two parts never share one drawable.
     */
    private void styled(TextView part, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setColor(selected ? Color.parseColor("#ED3943") : Color.TRANSPARENT);
        part.setBackground(bg);
        part.setTextColor(selected ? Color.WHITE : Color.parseColor("#ED3943"));
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    /**
     * The switch moved; a screen overrides either the left/right or the lunch/dinner pair.
     */
    public interface OnSwitchListener {
        /**
         * The left and right callbacks fall through to lunch and dinner by default. A screen that
         * overrides onSwitchLeft no longer gets onLunchSelected unless it calls it itself.
         */
        default void onSwitchLeft() {
            onLunchSelected();
        }

        default void onSwitchRight() {
            onDinnerSelected();
        }

        default void onLunchSelected() {
        }

        default void onDinnerSelected() {
        }
    }
}
