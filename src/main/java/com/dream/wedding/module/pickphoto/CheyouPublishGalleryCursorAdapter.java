/*
 * Binds media-store cursor rows to grid cells, converting each row to an AlbumItem through
 * MediaStoreCursorHelper. A cell whose path is in mSelectedList shows a selected mark and a number
 * equal to its 1-based position in that list. Holders of selected cells that are currently bound
 * are tracked, so addSelectedView and removeSelectedView can renumber visible cells without
 * rebinding. notifyDataSetChanged clears that tracking because every cell binds again.
 * mSelectedList is the list given by the caller, and add and remove change it in place.
 */
package com.dream.wedding.module.pickphoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.AlbumItem;
import unnamed.Logger;
import com.dream.wedding.tools.MediaStoreCursorHelper;

import java.util.ArrayList;
import java.util.List;

public class CheyouPublishGalleryCursorAdapter extends ResourceCursorAdapter {

    /**
     * Order matters: a path's index here plus one is the number shown on its cell.
     */
    private List<String> mSelectedList;
    /**
     * Holders whose cells currently show a selection number; removeSelectedView renumbers exactly
     * these.
     */
    private List<ViewHolder> mSelectedViewHolderList = new ArrayList<ViewHolder>();

    public CheyouPublishGalleryCursorAdapter(Context context, Cursor c, List<String> selectedList) {
        super(context, R.layout.adapter_cheyou_gallery_item_show_position, c, 0);
        this.mSelectedList = selectedList;
    }

    /**
     * Swaps in a new selection list and rebinds every visible cell so the marks and numbers follow
     * it.
     */
    public void refresh(List<String> selectedList) {
        this.mSelectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mSelectedViewHolderList.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Returns the album item at the given position, read from the cursor row.
     */
    @Override
    public AlbumItem getItem(int position) {
        // super.getItem returns the cursor moved to that row, or null when there is no cursor; the
        // row is then converted to an AlbumItem.
        Cursor c = (Cursor) super.getItem(position);
        return c != null ? MediaStoreCursorHelper.getAlbumItem(c) : null;
    }

    /**
     * Bind the values in the Cursor to the UI elements of the given item view.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The view's tagged holder is reused, so a recycled cell keeps a single holder.
        final ViewHolder viewHolder = view.getTag() instanceof ViewHolder
                ? (ViewHolder) view.getTag() : ViewHolder.create(view);
        view.setTag(viewHolder);

        AlbumItem albumItem = MediaStoreCursorHelper.getAlbumItem(cursor);
        String path = albumItem.getPath();
        loadImage(viewHolder.mIvImage, albumItem);

        // The path is recorded so removeSelectedView can look up this cell's current index when
        // renumbering.
        viewHolder.mPath = path;

        //已选中的图片显示选中序号
        if (mSelectedList.contains(path)) {
            // With a selection of [a, b, c], the cell for c gets index 2 and shows "3".
            final int i = mSelectedList.indexOf(path);
            viewHolder.mIvSelected.setSelected(true);
            viewHolder.mTvNumber.setText(String.valueOf(i + 1));
            viewHolder.mTvNumber.setTextColor(context.getResources().getColor(R.color.skin_mhl_color_b6));

            // Prevents a duplicate entry when a cell that is already tracked binds again with a
            // selected photo.
            if (!mSelectedViewHolderList.contains(viewHolder)) {
                mSelectedViewHolderList.add(viewHolder);
            }
        } else {
            viewHolder.mIvSelected.setSelected(false);
            viewHolder.mTvNumber.setText("");
            viewHolder.mTvNumber.setTextColor(Color.TRANSPARENT);

            // A recycled cell now showing an unselected photo must drop out of the tracking, or it
            // would be renumbered later.
            mSelectedViewHolderList.remove(viewHolder);
        }
    }

    /**
     * Load the thumbnail into an ImageView, falling back to the original image
     * if loading the thumbnail fails.
     */
    public void loadImage(final ImageView ivImage, final AlbumItem item) {
        String path;
        if (!TextUtils.isEmpty(item.getThumPath())) {
            path = item.getThumPath();
        } else {
            path = item.getPath();
        }
        Logger.v("picker","path"+path);
        GlideImageLoader.displayImage(ivImage, path, new GlideImageLoader.SimpleImageLoadListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {
                // The fallback loads the original path; when no thumbnail path existed, this
                // retries the same path that failed.
                GlideImageLoader.displayImage(ivImage, item.getPath());
            }
        });
    }

    /**
     * Removes the path and holder, blanks that cell's number, then recomputes every tracked cell's
     * number from its new index. Removing b from [a, b, c] changes c's label from "3" to "2". The
     * selected mark of the removed cell is not changed here.
     */
    public void removeSelectedView(String path, ViewHolder viewHolder) {
        mSelectedList.remove(path);
        mSelectedViewHolderList.remove(viewHolder);

        viewHolder.mTvNumber.setText("");
        viewHolder.mTvNumber.setTextColor(Color.TRANSPARENT);

        final int size = mSelectedViewHolderList.size();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = mSelectedViewHolderList.get(i);
            // Holders without a recorded path are skipped instead of being given a number.
            if (!TextUtils.isEmpty(holder.mPath)) {
                int index = mSelectedList.indexOf(holder.mPath);
                holder.mTvNumber.setText(String.valueOf(index + 1));
            }
        }
    }

    /**
     * The new path is appended, so its number is the list size after the add: with two already
     * selected, the new cell shows "3".
     */
    public void addSelectedView(String path, ViewHolder viewHolder) {
        mSelectedList.add(path);
        mSelectedViewHolderList.add(viewHolder);

        viewHolder.mTvNumber.setText(String.valueOf(mSelectedList.size()));
        viewHolder.mTvNumber.setTextColor(
                viewHolder.mTvNumber.getResources().getColor(R.color.skin_mhl_color_b6));
    }

    /**
     * ViewHolder class used to cache findViewById calls for each view used to
     * represent an image from the Gallery.
     */
    public static class ViewHolder {
        public final ImageView mIvImage;
        public final ImageView mIvSelected;
        public final TextView mTvNumber;
        /**
         * Not final: bindView reassigns it each time a recycled cell shows a different photo.
         */
        public String mPath;

        private ViewHolder(final ImageView ivImage, final ImageView ivSelected, final TextView tvNumber) {
            this.mIvImage = ivImage;
            this.mIvSelected = ivSelected;
            this.mTvNumber = tvNumber;
        }

        /**
         * The private constructor makes this the only way to build a holder; it looks up the
         * image, selected-mark and number views by their ids.
         */
        public static ViewHolder create(final View rootView) {
            final ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_Image);
            final ImageView ivSelected = (ImageView) rootView.findViewById(R.id.iv_selected);
            final TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_number);
            return new ViewHolder(ivImage, ivSelected, tvNumber);
        }
    }
}
