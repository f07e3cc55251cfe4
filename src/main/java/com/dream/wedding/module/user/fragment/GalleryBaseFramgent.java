/*
 * Base class for the gallery and camera picking screens. It sets up a grid, a bottom bar and a
 * confirm button, and passes every user action to a subclass. initView takes the adapter and the
 * bottom bar's visibility from the subclass, and then routes grid taps, confirm clicks and the
 * result of the camera request to the abstract hooks. The screen is also held in portrait when the
 * configuration changes.
 */
package com.dream.wedding.module.user.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.tools.ToolBox;

/**
 * @FileName GalleryBaseFramgent
 * @Description 相册／相机基类
 */
public abstract class GalleryBaseFramgent extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    public static final String TAG = GalleryBaseFramgent.class.getSimpleName();
    public static final String ARG_GALLERY_PATH = "arg_gallery_path";
    public static final String ARG_SELECTED_LIST = "arg_selected_list";
    protected GridView mGvGallery;
    private final static int MAX_IMAGE_NUM = 9;
    /**
     * The request code a subclass should use when it starts the camera; onActivityResult forwards
     * only this code to resultPhotoWithCamera.
     */
    public final static int CHEYOU_CAMERA_PHOTO = 1002;
    /**
     * Left for subclasses to fill in when they start the camera, so they can find the photo once
     * it returns.
     */
    protected Uri mPhotoWithCamera;
    protected String mPhotoWithCameraPath;
    protected Button mBtnConfirmed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // 强制竖屏
        Configuration configuration = new Configuration(newConfig);
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        newConfig.setTo(configuration);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs from onActivityCreated, so getAdapter and getBottomVisible are called then and the
     * subclass must be ready to answer them.
     */
    protected void initView() {
        mGvGallery = (GridView) findViewById(R.id.gv_gallery);
        // The grid shows a no-pictures message when its adapter is empty.
        ToolBox.setEmptyViewToGridView(mGvGallery, getString(R.string.mei_you_tu_pian_o));
        mGvGallery.setOnItemClickListener(this);
        mGvGallery.setAdapter(getAdapter());
        // The value from getBottomVisible is passed straight to setVisibility, so it should be one
        // of View's visibility values.
        findViewById(R.id.fl_bottom).setVisibility(getBottomVisible());
        mBtnConfirmed = (Button) findViewById(R.id.btn_confirmed);
        mBtnConfirmed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.btn_confirmed:
                getOnBtnClickEvent(v);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getOnItemClickEvent(parent, view, position, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is forwarded, and only its resultCode; the returned Intent is
        // not passed on.
        switch (requestCode) {
            case CHEYOU_CAMERA_PHOTO:
                resultPhotoWithCamera(resultCode);
                break;
        }
    }

    /**
     * 设置底部显示的view
     */
    public abstract int getBottomVisible();

    /**
     * 设置adapter(需要子类实现)
     */
    public abstract ListAdapter getAdapter();

    /**
     * Called when the confirm button is clicked, with the clicked button as its argument.
     */
    public abstract void getOnBtnClickEvent(View v);

    /**
     * 各自处理相机返回事件
     */
    protected abstract void resultPhotoWithCamera(int resultCode);

    /**
     * 处理item click 事件
     */
    public abstract void getOnItemClickEvent(AdapterView<?> parent, View view, int position, long id);
}
