package com.dream.wedding.ad.popups.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of the ad popup: a page leaving to the left slides away, a page coming from the
 * right fades in and grows from 3/4 of its size while it stays in place.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            // Off screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) {
            // The page moving to the left: default slide.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) {
            // The page coming in: fade, counter the slide, scale between MIN_SCALE and 1.
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off screen to the right.
            page.setAlpha(0);
        }
    }
}
