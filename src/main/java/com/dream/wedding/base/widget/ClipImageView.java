/*
 * Lets the user pan and pinch a picture under a fixed square frame and then cut out the framed
 * part. onLayout places the frame and, once per new drawable, fits the picture so it covers the
 * frame. Touches change the shared matrix, one finger directly and two through the
 * ScaleGestureDetector, and every change passes through keepCovering, which scales and shifts the
 * picture back so the frame stays filled. onDraw dims everything outside the frame, and clip draws
 * the drawable through the same matrix into a bitmap the frame's size.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Avatar cropper: the picture under a centred square frame, the rest dimmed. The picture is
 * moved with one finger and zoomed with two, always covering the frame; {@link #clip()} gives the
 * part inside the frame.
 */
public class ClipImageView extends ImageView {

    /** Side of the frame as a part of the view's width. */
    private static final float FRAME_RATIO = 0.8f;

    /**
     * The one matrix used both for display and for clip; every gesture posts onto it.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * False until the picture is fitted. A new drawable clears it so the next layout refits, while
     * later layouts keep the user's pan and zoom.
     */
    private boolean fitted;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw through setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot between them stays put.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitted = false;
        // Asks for layout so that onLayout runs and fits the new picture.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // E.g. a 1000 by 1500 view gives side 800 and a frame from (100, 350) to (900, 1150).
        float side = getWidth() * FRAME_RATIO;
        float l = (getWidth() - side) / 2;
        float t = (getHeight() - side) / 2;
        frame.set(l, t, l + side, t + side);
        if (!fitted && getDrawable() != null && getWidth() > 0) {
            fitted = true;
            Drawable d = getDrawable();
            // The larger scale makes both sides reach the frame. A 400 by 600 picture gets max(2,
            // 1.33) = 2, becomes 800 by 1200, and is centred at (100, 150), so it covers the
            // frame.
            float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event so that it sees whole pinch gestures.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way, so a pinch does not also drag.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovering();
                }
                // Updated on every move, even while pinching, so the first one-finger move
                // afterwards does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer's index decides which pointer remains: lifting index 0 keeps
                // index 1, otherwise index 0 stays. The next move then measures from the finger
                // still down.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        // Taking every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Scales up and moves the picture back so that it covers the frame. */
    private void keepCovering() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
        // E.g. a 600 by 900 picture under an 800 frame is scaled by max(1.33, 0.89) = 1.33 about
        // the frame's centre, and its bounds are then mapped again.
        if (bounds.width() < frame.width() || bounds.height() < frame.height()) {
            float scale = Math.max(frame.width() / bounds.width(), frame.height() / bounds.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(bounds);
        }
        float dx = 0;
        float dy = 0;
        // After scaling, the picture is at least as wide as the frame, so only one edge can be
        // inside it. E.g. a left edge at 150 with frame left 100 gives dx = -50.
        if (bounds.left > frame.left) {
            dx = frame.left - bounds.left;
        } else if (bounds.right < frame.right) {
            dx = frame.right - bounds.right;
        }
        if (bounds.top > frame.top) {
            dy = frame.top - bounds.top;
        } else if (bounds.bottom < frame.bottom) {
            dy = frame.bottom - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle, wound the other way, becomes a hole under the default winding fill,
        // so only the area outside the frame is dimmed.
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * The part of the picture inside the frame, at the frame's size in pixels; null without a
     * picture.
     */
    public Bitmap clip() {
        Drawable d = getDrawable();
        if (d == null || frame.isEmpty()) {
            return null;
        }
        // The frame's size is cut to whole pixels, e.g. 800.0 by 800.0 gives an 800 by 800 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner and then applying the view's matrix puts the drawable
        // where it sits on screen, with the frame's corner at the bitmap's origin.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return bitmap;
    }
}
