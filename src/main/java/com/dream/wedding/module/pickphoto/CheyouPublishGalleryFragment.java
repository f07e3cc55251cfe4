/*
 * Shows device photos in a grid behind a leading camera cell and lets the user pick up to a cap of
 * them as path strings. setAlbumList refreshes the confirm-button count and restarts a
 * CursorLoader that queries the media store, optionally for one bucket, newest first;
 * onLoadFinished swaps the result into the gallery adapter. Taps toggle paths in mSelectedList,
 * the list also passed to the cursor adapter built in getAdapter, so getAdapter must run before a
 * load finishes or a tap arrives. A camera shot is added to the list and confirmed at once through
 * the confirm button.
 */
package com.dream.wedding.module.pickphoto;

import static android.provider.MediaStore.Images.ImageColumns.BUCKET_ID;
import static android.provider.MediaStore.Images.ImageColumns.DATE_ADDED;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dream.wedding.R;
import com.dream.wedding.pojo.AlbumItem;
import com.dream.wedding.tools.BitmapUtils;
import com.dream.wedding.tools.MediaStoreCursorHelper;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class CheyouPublishGalleryFragment extends CheyouPublishGalleryBaseFramgent implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle key that loadBucketId writes and onCreateLoader checks for.
     */
    public static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    /**
     * Cap in force until setMaxPicNum replaces maxNum.
     */
    public static final int DEFAULT_IMAGE_NUM = 16;

    /**
     * Loader id; each LoaderCallbacks method here acts only on this id.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;

    private CheyouPublishGalleryCursorAdapter mGalleryAdapter;
    /**
     * Selected photo paths in the order they were added, bounded by maxNum in setSelectedList and
     * at each add point.
     */
    private List<String> mSelectedList = new ArrayList<String>();
    public static final String TAG = CheyouPublishGalleryFragment.class.getSimpleName();
    private int maxNum = DEFAULT_IMAGE_NUM;

    /**
     * 加载指定Bucket，如果bucketId为null，则加载所有图片
     */
    private void loadBucketId(String bucketId) {
        // The loader manager is only reachable while the fragment is attached, so a call before
        // attach or after detach does nothing.
        if (isAdded()) {
            Bundle loaderExtras = new Bundle();
            // The key is left out rather than stored as null, because onCreateLoader uses
            // containsKey to decide whether to filter.
            if (bucketId != null) {
                loaderExtras.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
            }
            try {
                // restartLoader rather than initLoader, so switching buckets drops the old query
                // and runs a new one with these extras. An IllegalStateException is logged and the
                // load is skipped.
                getLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, loaderExtras, this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public ListAdapter getAdapter() {
        // The camera cell comes first, so photo positions in the merged list are offset by one.
        // The gallery adapter starts with no cursor until onLoadFinished supplies one.
        MergeAdapter mAdapter = new MergeAdapter();
        mAdapter.addAdapter(new CheyouCameraBaseAdapter(mContext));
        mGalleryAdapter = new CheyouPublishGalleryCursorAdapter(mContext, null, mSelectedList);
        mAdapter.addAdapter(mGalleryAdapter);
        return mAdapter;
    }

    @Override
    public int getBottomVisible() {
        return View.VISIBLE;
    }

    @Override
    public void getOnItemClickEvent(AdapterView<?> adapter, View view, int position, long id) {
        AlbumItem mAlbumItem = (AlbumItem) adapter.getAdapter().getItem(position);
        // A null item marks the camera cell; any other item is a photo.
        if (mAlbumItem == null) { // 拍照
            if (ToolBox.existSDCard()) {
                getPhotoWithCamera();
            } else {
                ToastUtil.showMessageShort(ToolBox.getString(R.string.cheyou_publish_err_sd));
            }
        } else {
            CheyouPublishGalleryCursorAdapter.ViewHolder mViewHolder = (CheyouPublishGalleryCursorAdapter.ViewHolder) view.getTag();
            // Already selected: clear the check mark and number badge here, then hand the path and
            // holder to removeSelectedView.
            if (mSelectedList.contains(mAlbumItem.getPath())) {
                mViewHolder.mIvSelected.setSelected(false);
                mViewHolder.mTvNumber.setText("");
                mGalleryAdapter.removeSelectedView(mAlbumItem.getPath(), mViewHolder);
            } else {

                // The cap is checked before any UI change, so with maxNum 16 and 16 paths chosen,
                // a 17th tap only shows the toast.
                if (mSelectedList.size() >= maxNum) {
                    ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.publish_max_photos), maxNum));
                    return;
                }

                mViewHolder.mIvSelected.setSelected(true);
                // 增加选中动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f,
                        1.0f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Grows the check mark from 1.0 to 1.2 about its centre over 100 ms; the
                // anticipate-overshoot interpolator makes it dip, then spring past the target.
                scaleAnimation.setDuration(100L);
                scaleAnimation.setInterpolator(new AnticipateOvershootInterpolator());
                mViewHolder.mIvSelected.startAnimation(scaleAnimation);

                mGalleryAdapter.addSelectedView(mAlbumItem.getPath(), mViewHolder);

            }

            // Refreshes the count label after either branch; the early return above skips it when
            // the cap blocked an add.
            initConfirmedButton(mSelectedList);
        }
    }

    @Override
    public void getOnBtnClickEvent(View view) {

    }

    public static CheyouPublishGalleryFragment newInstance() {
        CheyouPublishGalleryFragment f = new CheyouPublishGalleryFragment();
        return f;
    }

    public void setAlbumList(String bucketId) {
        initAdpater(bucketId);
    }

    public List<String> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Refills the same list object that was passed to the gallery adapter, keeping only the first
     * maxNum entries: 20 paths with maxNum 16 keep indices 0 to 15. maxNum is read at call time,
     * so setMaxPicNum must come first for a non-default cap.
     */
    public void setSelectedList(List<String> selectedList) {
        mSelectedList.clear();
        if (!ToolBox.isEmpty(selectedList)) {
            if (selectedList.size() > maxNum) {
                for (int i = 0; i < maxNum; i++) {
                    mSelectedList.add(selectedList.get(i));
                }
            }else{
                mSelectedList.addAll(selectedList);
            }
        }
    }

    private void initAdpater(String bucketId) {
        initConfirmedButton(mSelectedList);
        loadBucketId(bucketId);
    }

    public void initConfirmedButton(List<String> mSelectedList) {
        if (isAdded()) {
            // With 3 paths and cap 16 this reads "已选择  3/16".
            mBtnConfirmed.setText("已选择  " + mSelectedList.size() + "/" + (maxNum));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initConfirmedButton(mSelectedList);
    }

    @Override
    protected void resultPhotoWithCamera(int resultCode) {
        // Only a successful capture with a pending file counts; the cap is checked again because
        // the selection may already be full.
        if (resultCode == Activity.RESULT_OK && mPhotoWithCamera != null) {
            if (mSelectedList.size() >= maxNum) {
                ToastUtil.showMessageShort(String.format(ToolBox.getString(R.string.publish_max_photos), maxNum));
            } else if (!TextUtils.isEmpty(mPhotoWithCamera.getPath())) {
                mSelectedList.add("file://" + mPhotoWithCamera.getPath());
                BitmapUtils.scanMedia(mContext, mPhotoWithCamera);
                mBtnConfirmed.performClick();
            }
        }
        // Pending capture state is cleared after every result, including a cancel or a full
        // selection, so a later result cannot reuse a stale file.
        mPhotoWithCamera = null;
        mPhotoWithCameraPath = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Loader<Cursor> loader = null;
        String selection = null;
        String[] selectionArgs = null;
        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // A bucket id becomes a bound BUCKET_ID filter. Without one, selection stays null
                // and every image under MEDIA_STORE_CONTENT_URI is returned, newest DATE_ADDED
                // first.
                if (bundle != null && bundle.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                    selection = BUCKET_ID + " = ?";
                    selectionArgs = new String[]{bundle.getString(LOADER_PHOTOS_BUCKETS_PARAM)};
                }
                loader = new CursorLoader(mContext, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION, selection, selectionArgs, DATE_ADDED
                        + " desc");
                break;
        }
        // An unknown id returns a null loader.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                mGalleryAdapter.swapCursor(cursor);
                // Scrolls back to the top so a bucket switch starts at its newest photo.
                mGvGallery.smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // Detaches the cursor from the adapter when the loader resets it.
                mGalleryAdapter.swapCursor(null);
                break;
        }
    }

    public void setMaxPicNum(int maxPicNum) {
        // Affects only later cap checks and the label; paths already in mSelectedList are not
        // trimmed.
        this.maxNum = maxPicNum;
    }

    @Override
    protected String getPageName() {
        return CheyouPublishGalleryFragment.class.getName();
    }
}
