/*
 * Runs a photo-picker screen with an album dropdown in the title bar over a hosted
 * CheyouPublishGalleryFragment grid. During creation it reads the maximum picture count, hands it
 * to the fragment, adds the fragment, and then starts loading albums on a background task. When
 * that load finishes, it fills the dropdown, shows the first album, and gives the fragment the
 * selection passed in at launch. The right title button returns the fragment's current selection,
 * while back and the left button return the launch selection unchanged. finish(List) reports
 * RESULT_OK only for a non-empty list and RESULT_CANCELED otherwise.
 */
package com.dream.wedding.module.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.user.adapter.GalleryListNameAdapter;
import com.dream.wedding.pojo.AlbumInfo;
import com.dream.wedding.tools.MediaStoreCursorHelper;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.BackgroundJobAsynTask;

import java.util.ArrayList;
import java.util.List;

public class CheyouPublishGalleryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public final static String TAG = CheyouPublishGalleryActivity.class.getSimpleName();

    public static final String KEY_MAX_PIC_NUM = "key_max_pic_num";

    public final static int REQUEST_CODE_GALLERY = 0x250;

    /**
     * Index of the album shown and highlighted once loading ends; onPostExecute only reads
     * result.get(CAMERA_POSITION) after checking that the list is non-empty.
     */
    public final static int CAMERA_POSITION = 0;

    /**
     * Copies the caller's list into a fresh ArrayList, so no selection gives an empty list. The
     * extra it is put under is read back by getSelectedImageLsit as the initial selection and as
     * the result of leaving without confirming.
     */
    public static void openActivityForResult(Activity activity, List<String> selectedList, int requestCode) {
        ArrayList<String> value = new ArrayList<String>();
        if (!ToolBox.isEmpty(selectedList)) {
            value.addAll(selectedList);
        }
        Intent intent = new Intent(activity, CheyouPublishGalleryActivity.class);
        intent.putStringArrayListExtra(CheyouPublishGalleryBaseFramgent.ARG_SELECTED_LIST, value);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView mCenterTxt;
    private TitleView mTitleView;

    private FrameLayout mFlGalleryList;
    private ListView mLvGalleryList;
    private FrameLayout mFlContainer;
    private TextView mTvEmpty;

    private CheyouPublishGalleryFragment mGalleryFragment;
    private GalleryListNameAdapter mGalleryListAdapter;
    /**
     * Empty until onPostExecute replaces it with the loaded list, so clicks on the center title do
     * nothing before loading ends.
     */
    private ArrayList<AlbumInfo> mAlbumInfoList = new ArrayList<AlbumInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableWipe();

        initView();
    }

    @Override
    protected String getPageName() {
        return CheyouPublishGalleryActivity.class.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_che_you_publish_gallery;
    }

    /**
     * Copies the incoming configuration, forces its orientation to portrait and writes it back
     * into newConfig, so the superclass handler sees portrait whatever the real rotation is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final Configuration configuration = new Configuration(newConfig);
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        newConfig.setTo(configuration);
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setBackgroundResource(R.color.skin_mhl_color_b1_90);
        mTitleView.setCenterTitleTxt("相册");
        mTitleView.setLeftImgResource(R.drawable.ico_back_nobg);
        mTitleView.setCenterTitleColor(R.color.skin_mhl_color_b6);
        mTitleView.setRightTxtBtnTextColor(R.color.skin_mhl_color_b6);
        mTitleView.setRightTxtBtnText("确认");
        // Leaving through the left button discards any picks made in the grid and returns the list
        // the screen was opened with.
        mTitleView.setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(getSelectedImageLsit());
            }
        });
        mTitleView.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is not attached, the confirm click is ignored and the screen
                // stays open.
                if (mGalleryFragment != null && mGalleryFragment.isAdded()) {
                    finish(mGalleryFragment.getSelectedList());
                }
            }
        });
        mCenterTxt = mTitleView.getCenterTextViewLayout();
        mCenterTxt.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.margin_5dp));
        mTitleView.setCenterTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ToolBox.isEmpty(mAlbumInfoList)) {
                    showGalleryListView();
                }
            }
        });

        // Doubles as the loading indicator (icon, blank text) and as the "no pictures" message;
        // showEmptyView switches between them.
        mTvEmpty = (TextView) findViewById(R.id.tv_emoji_history);

        mFlContainer = (FrameLayout) findViewById(R.id.fragment_container);
        mFlGalleryList = (FrameLayout) findViewById(R.id.fl_gallry_list);
        mFlGalleryList.setOnClickListener(this);
        mLvGalleryList = (ListView) findViewById(R.id.lv_gallry_list);
        mLvGalleryList.setOnItemClickListener(this);

        mGalleryFragment = new CheyouPublishGalleryFragment();

        // Default limit, kept when neither source below supplies a value.
        int maxNum = 16;
        //通过 VIEW 调用相册时，从 Uri 的 max 参数读取最大张数
        Intent intent = getIntent();
        String intent_action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(intent_action) && intent.getData() != null) {
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    // For a Uri with "max=9" this gives 9. A missing parameter or non-numeric text
                    // throws inside the try, so maxNum stays 16.
                    maxNum = Integer.valueOf(uri.getQueryParameter("max"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            maxNum = getIntent().getIntExtra(CheyouPublishGalleryActivity.KEY_MAX_PIC_NUM, 16);
        }

        // The limit is set on the fresh fragment before the transaction adds it.
        mGalleryFragment.setMaxPicNum(maxNum);
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, mGalleryFragment)
                .commitAllowingStateLoss();
        // Started after the fragment is queued; the fragment only receives its selection and album
        // later, in onPostExecute.
        getAsyncAlbumInfoList();
    }

    /**
     * Returns the launch list unchanged; it is null when the activity was started without that
     * extra, for example through a VIEW intent.
     */
    private ArrayList<String> getSelectedImageLsit() {
        return getIntent().getStringArrayListExtra(CheyouPublishGalleryBaseFramgent.ARG_SELECTED_LIST);
    }

    /**
     * Toggles the dropdown: hiding it shows the down arrow and showing it shows the up arrow, so
     * the arrow always matches the list's state.
     */
    private void showGalleryListView() {
        if (mFlGalleryList.isShown()) {
            mFlGalleryList.setVisibility(View.GONE);
            mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor, 0);
        } else {
            mFlGalleryList.setVisibility(View.VISIBLE);
            mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up_nor, 0);
        }
    }

    /**
     * Copies finishList so a null or empty input yields an empty list extra with RESULT_CANCELED,
     * and anything else yields RESULT_OK. If mGalleryFragment is null no result is set, but the
     * activity still finishes.
     */
    public void finish(List<String> finishList) {
        Intent data = new Intent();
        if (mGalleryFragment != null) {
            ArrayList<String> list = new ArrayList<String>();
            if (!ToolBox.isEmpty(finishList)) {
                list.addAll(finishList);
            }
            data.putStringArrayListExtra(CheyouPublishGalleryBaseFramgent.ARG_SELECTED_LIST, list);
            if (ToolBox.isEmpty(list)) {
                setResult(Activity.RESULT_CANCELED, data);
            } else {
                setResult(Activity.RESULT_OK, data);
            }
        }
        finish();
    }

    /**
     * onPreExecute shows the loading state, doInBackground queries the media store off the main
     * thread, and onPostExecute updates the views. The catch only covers exceptions thrown while
     * creating or starting the task, not inside its callbacks.
     */
    public void getAsyncAlbumInfoList() {
        try {
            new BackgroundJobAsynTask<Void, Void, ArrayList<AlbumInfo>>() {
                @Override
                public void onPreExecute() {
                    // While loading, the empty view holds only an icon and no text.
                    Drawable drawable = ToolBox.getDrawable(R.drawable.empty_icon_bronet);
                    mTvEmpty.setText("");
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public ArrayList<AlbumInfo> doInBackground(Void... params) {
                    Cursor cursor = MediaStoreCursorHelper.openPhotosCursor(CheyouPublishGalleryActivity.this,
                            MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI);
                    ArrayList<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
                    if (cursor != null) {
                        // A new list is filled here and returned, and onPostExecute makes it the
                        // activity's mAlbumInfoList. A null cursor returns it empty.
                        MediaStoreCursorHelper.photosCursorToBucketList(cursor, albumList);
                        // Applied to the bucket list before it is returned, so index
                        // CAMERA_POSITION in onPostExecute refers to the list as reordered by this
                        // call.
                        MediaStoreCursorHelper.getCameraFirst(albumList);
                        cursor.close();
                    }
                    return albumList;
                }

                @Override
                public void onPostExecute(ArrayList<AlbumInfo> result) {
                    // Stored even when empty, which keeps the center-title click disabled through
                    // its isEmpty check.
                    mAlbumInfoList = result;
                    if (ToolBox.isEmpty(result)) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        initGalleryListAdapter(CAMERA_POSITION, result);

                        // The title shows the first album's display name with a down arrow,
                        // because the dropdown starts hidden.
                        mCenterTxt.setText(result.get(CAMERA_POSITION).getDisplayName());
                        mCenterTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor, 0);

                        // The launch selection is handed over before setAlbumList is called with
                        // the first album's bucketId.
                        mGalleryFragment.setSelectedList(getSelectedImageLsit());

                        mGalleryFragment.setAlbumList(result.get(CAMERA_POSITION).bucketId);
                    }
                }
            }.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the "no pictures" text without an icon and hides the grid container and album
     * list, and it disables the center title; false reverses every one of these.
     */
    private void showEmptyView(boolean b) {
        mTvEmpty.setVisibility(b ? View.VISIBLE : View.GONE);
        mFlContainer.setVisibility(b ? View.GONE : View.VISIBLE);
        mLvGalleryList.setVisibility(b ? View.GONE : View.VISIBLE);
        mTitleView.setCenterTitleEnabled(b ? false : true);
        if (b) {
            mTvEmpty.setText(R.string.mei_you_tu_pian_o);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Creates and attaches the adapter only on the first call; later calls only pass the new
     * position and list to setList.
     */
    private void initGalleryListAdapter(int position, ArrayList<AlbumInfo> list) {
        if (mGalleryListAdapter == null) {
            mGalleryListAdapter = new GalleryListNameAdapter(this);
            mLvGalleryList.setAdapter(mGalleryListAdapter);
        }
        mGalleryListAdapter.setList(position, list);
    }

    /**
     * Marks the tapped album, puts its name in the title, switches the fragment to its bucket and
     * then closes the dropdown. Any exception, such as a missing adapter, is caught and printed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            mGalleryListAdapter.setSelectItem(position);
            AlbumInfo albumInfo = (AlbumInfo) parent.getAdapter().getItem(position);
            mCenterTxt.setText(albumInfo.getDisplayName());
            mGalleryFragment.setAlbumList(albumInfo.bucketId);
            showGalleryListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the frame around the list reach here, not clicks on list rows, so tapping
        // outside the list closes the open dropdown.
        if (mFlGalleryList == v) {
            showGalleryListView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open dropdown first; only a second press leaves, returning the launch
        // selection.
        if (mFlGalleryList.isShown()) {
            showGalleryListView();
        } else {
            finish(getSelectedImageLsit());
        }
    }
}
