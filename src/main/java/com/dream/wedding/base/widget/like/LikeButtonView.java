/*
 * Draws a like toggle as a single heart character whose glyph and colour follow the liked flag; a
 * tap flips the flag, redraws, then tells the listener which way it went.
 */
package com.dream.wedding.base.widget.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Heart-shaped like button: a tap (while enabled) turns it on or off and tells the
 * {@link OnLikeListener}.
 */
public class LikeButtonView extends TextView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButtonView(Context context) {
        super(context);
        init();
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Run during construction, so the view starts as the grey outline heart.
        updateState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so liked() and unLiked() see the new
                // value; setLiked never calls the listener, so setting the state from code is
                // silent.
                setLiked(!liked);
                if (onLikeListener != null) {
                    if (liked) {
                        onLikeListener.liked(LikeButtonView.this);
                    } else {
                        onLikeListener.unLiked(LikeButtonView.this);
                    }
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        updateState();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
    }

    private void updateState() {
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? Color.parseColor("#ED3943") : Color.parseColor("#999999"));
    }
}
