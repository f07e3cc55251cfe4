/*
 * Turns a list of picture records into a vertical stack of full-width image views, each with its
 * height-to-width ratio fixed when the view is built. setImages clears the stack and adds one view
 * per Picture or PictureBean, skipping items of any other type. It puts a 5dp gap above every view
 * except the first one added.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.pojo.ContentNodePojo;

import java.util.List;

import unnamed.ImageLoader;

/**
 * A picture node of an article or case: its pictures one below the other at full width, each as
 * high as its size says (square when the size is unknown).
 */
public class MultiPicsView extends LinearLayout {

    public MultiPicsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the pictures: a list of {@link Picture} or of {@link ContentNodePojo.PictureBean}. */
    public void setImages(List<?> pictures) {
        removeAllViews();
        // A null list leaves the view empty.
        if (pictures == null) {
            return;
        }
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < pictures.size(); i++) {
            Object item = pictures.get(i);
            String url;
            float width;
            float height;
            if (item instanceof Picture) {
                url = ((Picture) item).url;
                width = ((Picture) item).width;
                height = ((Picture) item).height;
            } else if (item instanceof ContentNodePojo.PictureBean) {
                url = ((ContentNodePojo.PictureBean) item).url;
                width = ((ContentNodePojo.PictureBean) item).width;
                height = ((ContentNodePojo.PictureBean) item).height;
            } else {
                continue;
            }
            // Height over width, e.g. 600 / 800 = 0.75; a zero or negative dimension gives 1, a
            // square.
            final float ratio = width > 0 && height > 0 ? height / width : 1f;
            ImageView imageView = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int w = MeasureSpec.getSize(widthMeasureSpec);
                    // Ignores the height spec: a 1080 px wide slot with ratio 0.75 is measured 810
                    // px high.
                    setMeasuredDimension(w, (int) (w * ratio));
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Counts views added so far, so items skipped at the front add no leading gap.
            if (getChildCount() > 0) {
                lp.topMargin = gap;
            }
            addView(imageView, lp);
            // The view is already in the stack when its picture is handed to ImageLoader.
            ImageLoader.load(imageView, url);
        }
    }
}
