/*
 * Lays out picture tiles by hand: setAdapter builds one ImageView per item, onMeasure sizes each
 * tile as a square and sums the rows into the height, and onLayout places the tiles row by row
 * with a fixed gap. Tile size always comes from splitting the width into three, so a 2×2 grid of
 * four uses the same tile size as the other counts.
 */
package com.dream.wedding.base.widget.imagebox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.ImageLoader;
import unnamed.ImageWrapperAdapter;

/**
 * Grid of up to nine square pictures (three to a row, two to a row for four pictures) taken from an
 * {@link ImageWrapperAdapter}; a tap on a picture goes to the adapter.
 */
public class ImageWrapper extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private ImageWrapperAdapter adapter;
    private final int spacing;

    public ImageWrapper(Context context) {
        this(context, null);
    }

    public ImageWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    public void setAdapter(ImageWrapperAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Items past the ninth get no view; the adapter must be non-null here.
        int count = Math.min(MAX_COUNT, adapter.getCount());
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(imageView, adapter.getItem(i).url);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes to the adapter held at tap time, with the index captured when
                    // the tile was made.
                    ImageWrapper.this.adapter.dispatchClick(ImageWrapper.this, index);
                }
            });
            addView(imageView);
        }
        requestLayout();
    }

    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Example: 306px wide, no padding, 9px gap gives (306 − 18) / 3 = 96px per tile; max keeps
        // the size at zero when padding and gaps exceed the width.
        return Math.max(0, (available - spacing * 2) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        // Rounds up: five pictures at three per row give (5 + 2) / 3 = 2 rows; four at two per row
        // give (4 + 1) / 2 = 2.
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 96px tiles with a 9px gap make 2 × 96 + 9 = 201px plus vertical padding,
        // which resolveSize then fits to the parent's height limit.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
