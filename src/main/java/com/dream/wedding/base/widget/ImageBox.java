/*
 * Keeps at most nine picture paths and shows them as a grid of square cells, three columns wide,
 * placing each child itself row by row. setImages is the only place children are created. It
 * rebuilds them all and adds a trailing "+" cell when no path starts with "http" and fewer than
 * nine are kept, then asks for a new layout. Taps on pictures and on the add cell go to the single
 * OnImageClickListener. The handlers read that field only when tapped, so it may be set before or
 * after setImages.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.module.wedding.ScanPicActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Grid of pictures, three to a row (up to nine). A tap on a picture is reported with its position
 * and path. When it holds the user's own pictures (local files, or none yet) it ends with an "add"
 * cell while fewer than nine are shown.
 */
public class ImageBox extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    /**
     * Shared with the click handlers, which look up the path by position when tapped, so it must
     * stay in step with the child views; only setImages changes it.
     */
    private final List<String> images = new ArrayList<>();
    private final int spacing;
    private OnImageClickListener onImageClickListener;

    public ImageBox(Context context) {
        this(context, null);
    }

    public ImageBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gap between cells in both directions, 5dp in pixels, e.g. 15 px on a density-3 screen.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
    }

    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) {
            // Only the first nine paths are kept. A null list leaves the box empty, which still
            // counts as own pictures and so shows just the add cell.
            images.addAll(paths.subList(0, Math.min(MAX_COUNT, paths.size())));
        }
        // Old children go first, so a child's index equals its path's index, which onLayout relies
        // on to place cells.
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // Copied into a final local so each handler reports its own index rather than the
            // loop's last value.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(imageView, images.get(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(position, images.get(position));
                    }
                }
            });
            addView(imageView);
        }
        // With nine pictures the grid is full, so the add cell appears only for zero to eight
        // pictures and never once any path starts with "http".
        if (isOwnPictures() && images.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#F5F5F5"));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onAddClick();
                    }
                }
            });
            addView(add);
        }
        requestLayout();
    }

    /** True when no picture is a web address: the box holds the user's own picks. */
    private boolean isOwnPictures() {
        for (String image : images) {
            if (image != null && image.startsWith("http")) {
                return false;
            }
        }
        return true;
    }

    /** The pictures, for the picture viewer. */
    public ArrayList<ScanPicActivity.PicWrapper> getAllImages() {
        ArrayList<ScanPicActivity.PicWrapper> list = new ArrayList<>();
        for (String image : images) {
            list.add(new ScanPicActivity.PicWrapper(image, ""));
        }
        return list;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    private int cellSize(int width) {
        // Splits the inner width, less the two gaps, evenly over three columns: for 1080 px, no
        // padding and a 15 px gap, (1080 − 30) / 3 = 350. Clamped at zero for tiny widths.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as the parent gives it, whatever the spec mode; only the height is
        // worked out here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        // Rows are rounded up: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With 350 px cells and 15 px gaps, 2 rows need 2 × 350 + 15 = 715 px plus vertical
        // padding; no children give just the padding.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % 3 and row i / 3, so index 4 sits in the middle of the
            // second row.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Taps on the box: a picture (position, path), the add cell, or a picture's delete.
     */
    public interface OnImageClickListener {
        void onImageClick(int position, String path);

        void onDeleteClick(int position, String path);

        void onAddClick();
    }
}
