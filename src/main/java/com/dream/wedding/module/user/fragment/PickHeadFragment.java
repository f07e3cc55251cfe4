/*
 * Shows the device's photos in a grid so the user can pick a head image, and opens the clip screen
 * for the photo they tap. Calling setAlbumList restarts a cursor loader for the chosen album.
 * onCreateLoader builds the media-store query, and onLoadFinished puts the result into the adapter
 * that getAdapter creates lazily. The bottom bar is hidden and the button and camera hooks are
 * empty, so tapping an item is the only action.
 */
package com.dream.wedding.module.user.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dream.wedding.R;
import com.dream.wedding.module.user.UserHeadImgClipActivity;
import com.dream.wedding.module.user.adapter.UserChooseAlbumAdapter;
import com.dream.wedding.pojo.AlbumItem;
import com.dream.wedding.tools.MediaStoreCursorHelper;
import com.dream.wedding.tools.ToolBox;

public class PickHeadFragment extends GalleryBaseFramgent implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used by restartLoader and matched in each loader callback; callbacks for any other
     * id do nothing.
     */
    public final int LOADER_USER_PHOTOS_EXTERNAL_HEAD = 1;

    private UserChooseAlbumAdapter mUserChooseAlbumAdapter;

    @Override
    public int getBottomVisible() {
        // GONE hides the base class's bottom area, since picking a head image needs no bottom
        // action.
        return View.GONE;
    }

    @Override
    public void getOnBtnClickEvent(View v) {
    }

    @Override
    protected void resultPhotoWithCamera(int resultCode) {
    }

    @Override
    public ListAdapter getAdapter() {
        // Created once with no cursor; the loader callbacks later swap cursors into this same
        // instance.
        if (mUserChooseAlbumAdapter == null)
            mUserChooseAlbumAdapter = new UserChooseAlbumAdapter(mContext, null);
        return mUserChooseAlbumAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        mGvGallery.setBackgroundDrawable(ToolBox.getDrawable(R.color.skin_color_bg_1));
    }

    /**
     * A null bucket id loads photos from every album; any other value limits the query to that
     * album.
     */
    public void setAlbumList(String bucketId) {
        initAdpater(bucketId);
    }

    private void initAdpater(String id) {
        loadBucketId(id);
    }

    private void loadBucketId(String id) {
        // Calls made while the fragment is not added do nothing, since the loader manager needs a
        // host.
        if (isAdded()) {
            Bundle arg = new Bundle();
            // Leaving the key out, rather than storing null, is what onCreateLoader checks to
            // decide whether to filter by album.
            if (id != null)
                arg.putString("bucket_id", id);
            try {
                // restartLoader drops any query still running under this id and starts a new one
                // with these arguments, so quick album switches keep only the latest result.
                getLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL_HEAD, arg, this);
            } catch (IllegalStateException e) {
                // The exception is printed and ignored, and the grid keeps showing its previous
                // photos.
                e.printStackTrace();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Newest photos first, ordered by the time each was added to the media store.
        String order = MediaStore.Images.Media.DATE_ADDED + " desc";
        String selection = null;
        String[] selectionArgs = null;
        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL_HEAD:
                // Example: bucket id "123" gives the selection "bucket_id = ?" with argument
                // "123"; without the key, both stay null and every photo is returned.
                if (args != null && args.containsKey("bucket_id")) {
                    selection = "bucket_id = ?";
                    selectionArgs = new String[]{args.getString("bucket_id")};
                }
                cursorLoader = new CursorLoader(mContext,
                        MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION,
                        selection, selectionArgs, order);
                break;
        }

        // Null for any id other than the head-photo loader.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL_HEAD:
                // Replaces the shown photos, then scrolls back to the top so a new album starts at
                // its newest photo.
                mUserChooseAlbumAdapter.swapCursor(data);
                mGvGallery.setSelection(0);
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL_HEAD:
                // Dropping the cursor on reset keeps the adapter from reading a cursor the loader
                // is about to release.
                mUserChooseAlbumAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public void getOnItemClickEvent(AdapterView<?> parent, View view, int position, long id) {
        // Items are cast to AlbumItem, so the adapter must return that type; a null item is
        // ignored. Otherwise the clip screen opens with request code 4098 and a null third
        // argument.
        AlbumItem item = (AlbumItem) parent.getAdapter().getItem(position);
        if (item != null)
            UserHeadImgClipActivity.openActivity(mContext, item, null, 4098);
    }

    @Override
    protected String getPageName() {
        // The fully qualified class name serves as the page name.
        return PickHeadFragment.class.getName();
    }
}
