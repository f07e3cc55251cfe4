package com.dream.wedding.ui.preview.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Tiled image view for very long pictures (the served SubsamplingScaleImageView), used where a long
 * picture is shown at full width inside a page.
 */
public class SubsamplingScaleImageViewDragClose extends SubsamplingScaleImageView {

    public SubsamplingScaleImageViewDragClose(Context context) {
        super(context);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
