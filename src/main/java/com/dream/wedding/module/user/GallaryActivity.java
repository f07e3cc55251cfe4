/*
 * Lets the user browse photo albums and pick a picture through a PickHeadFragment hosted in the
 * rootview container. onCreate sets up the title and listeners and adds the fragment, then starts
 * a background load. That load fills mAlbumInfoList from the media store, grouped by folder, with
 * the camera entry first. The result selects entry 0 and shows it in the title and the fragment.
 * Tapping the title text opens or closes the album drop-down. Choosing an album, tapping the
 * overlay or pressing back closes it again.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.user.adapter.GalleryListNameAdapter;
import com.dream.wedding.module.user.fragment.PickHeadFragment;
import com.dream.wedding.pojo.AlbumInfo;
import com.dream.wedding.tools.MediaStoreCursorHelper;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.BackgroundJobAsynTask;

import java.util.ArrayList;

public class GallaryActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Index of the entry that is selected first. getCameraFirst puts the camera item at this
     * index.
     */
    public final static int CAMERA_POSITION = 0;

    @BindView(R.id.title_view)
    TitleView mTitleView;
    /**
     * Taken from the title view in initTitleView rather than bound, so it is non-null only after
     * that method runs.
     */
    TextView mCenterTxt;
    @BindView(R.id.tv_emoji_history)
    TextView mTvEmpty;
    @BindView(R.id.fl_gallry_list)
    FrameLayout mFlGalleryList;
    @BindView(R.id.lv_gallry_list)
    ListView mLvGalleryList;
    @BindView(R.id.rootview)
    FrameLayout mFlContainer;

    private GalleryListNameAdapter mGalleryListAdapter;
    private PickHeadFragment mFragment;

    /**
     * Filled on the background thread and returned as the task result, so the title-click check
     * sees the loaded albums.
     */
    private ArrayList<AlbumInfo> mAlbumInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    public static void openActivity(BaseFragmentActivity ac) {
        Intent intent = new Intent(ac, GallaryActivity.class);
        ac.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getAsyncAlbumInfoList, because onPostExecute writes to mCenterTxt.
        initTitleView();
        mFlGalleryList.setOnClickListener(this);
        mLvGalleryList.setOnItemClickListener(this);

        // The fragment is created before the load starts, so onPostExecute can pass it the first
        // bucket id.
        mFragment = new PickHeadFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        replaceFragment(R.id.rootview, mFragment);
        getAsyncAlbumInfoList();
    }

    @Override
    protected String getPageName() {
        return GallaryActivity.class.getName();
    }

    private void initTitleView() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1)
                .setCenterTitleTxt(ToolBox.getString(R.string.xiang_ce));

        mCenterTxt = mTitleView.getCenterTextViewLayout();
        mCenterTxt.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5dp));

        mCenterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drop-down opens only once albums have loaded; an empty list leaves the tap
                // ignored.
                if (!ToolBox.isEmpty(mAlbumInfoList)) {
                    showGalleryListView();
                }
            }
        });
    }

    /**
     * Toggles the album list. isShown is false whenever the view or an ancestor is hidden. The
     * arrow points up while the list is open and down while it is closed.
     */
    private void showGalleryListView() {
        if (mFlGalleryList.isShown()) {
            mFlGalleryList.setVisibility(View.GONE);
            mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor , 0);
        } else {
            mFlGalleryList.setVisibility(View.VISIBLE);
            mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up_nor, 0);

        }
    }

    /**
     * The adapter is created and attached once; later calls only replace its list and selected
     * position.
     */
    private void initGalleryListAdapter(int position, ArrayList<AlbumInfo> list) {
        if (mGalleryListAdapter == null) {
            mGalleryListAdapter = new GalleryListNameAdapter(this);
            mLvGalleryList.setAdapter(mGalleryListAdapter);
        }
        mGalleryListAdapter.setList(position, list);
    }

    private void getAsyncAlbumInfoList() {
        try {
            new BackgroundJobAsynTask<Void, Void, ArrayList<AlbumInfo>>() {

                @Override
                public void onPreExecute() {
                    // While loading, the empty view shows just the placeholder icon, with no text.
                    Drawable emptyDrawable = ToolBox.getDrawable(R.drawable.drawable_ic_empty);
                    mTvEmpty.setText("");
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public ArrayList<AlbumInfo> doInBackground(Void... params) {
                /* 提取完整的图片路径到List */
                    Cursor cursor = MediaStoreCursorHelper.openPhotosCursor(GallaryActivity.this,
                            MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI);

                    // With a null cursor the list stays as it is and is returned, which for a
                    // fresh activity means the empty view.
                    if (cursor != null) {
                        /* 图片按指定bucket(文件夹)分类 */
                        MediaStoreCursorHelper.photosCursorToBucketList(cursor, mAlbumInfoList);

                        /* 在最前添加"照相"item */
                        MediaStoreCursorHelper.getCameraFirst(mAlbumInfoList);
                        cursor.close();
                    }

                    return mAlbumInfoList;
                }

                @Override
                public void onPostExecute(final ArrayList<AlbumInfo> result) {

                    if (ToolBox.isEmpty(result)) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        // The first entry, at index 0, becomes selected, the title shows its name,
                        // and the fragment loads its bucket.
                        initGalleryListAdapter(CAMERA_POSITION, result);
                        mCenterTxt.setText(result.get(CAMERA_POSITION).getDisplayName());
                        mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor , 0);
                        mFragment.setAlbumList(result.get(CAMERA_POSITION).bucketId);
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView(boolean isEmpty) {
        // The empty view and the content are shown as opposites: the container and album list are
        // visible only when isEmpty is false. The title is disabled so it can't open an empty
        // drop-down.
        mTvEmpty.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        mFlContainer.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        mLvGalleryList.setVisibility(!isEmpty?View.VISIBLE:View.GONE);
        mCenterTxt.setEnabled(!isEmpty);
        if (isEmpty) {
            // The text and the removal of the icon replace the loading placeholder set in
            // onPreExecute.
            mTvEmpty.setText(R.string.mei_you_tu_pian_o);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album list; only when it is closed does the activity handle
        // back as usual.
        if (mFlGalleryList.isShown())
            showGalleryListView();
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the overlay outside the list closes it.
        if (mFlGalleryList == v) {
            showGalleryListView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks are possible only after the adapter has been set, so mGalleryListAdapter is
        // non-null here.
        mGalleryListAdapter.setSelectItem(position);
        AlbumInfo item = (AlbumInfo) parent.getAdapter().getItem(position);
        if (item != null) {
            mCenterTxt.setText(item.getDisplayName());
            mFragment.setAlbumList(item.bucketId);
            // Called while the list is open, so this closes it and resets the arrow.
            showGalleryListView();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 4098 comes back with RESULT_OK, the picker finishes; any other result
        // keeps it open.
        if(requestCode == 4098){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

}
