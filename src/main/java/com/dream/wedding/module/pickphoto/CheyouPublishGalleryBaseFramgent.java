/*
 * Holds the shared behaviour of the gallery grid fragments; subclasses supply the adapter, the
 * bottom bar visibility and the click and camera handlers. Once the host activity is created,
 * initView sets up the grid with a "no pictures" empty view and the subclass adapter, sets the
 * bottom bar visibility and wires the confirm button. Grid taps and confirm taps are passed to
 * abstract hooks. getPhotoWithCamera sets a timestamped output path and starts the camera, and the
 * camera result comes back through onActivityResult to resultPhotoWithCamera, which can read the
 * path stored before launch.
 */
package com.dream.wedding.module.pickphoto;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.tools.BitmapUtils;
import com.dream.wedding.tools.Constans;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public abstract class CheyouPublishGalleryBaseFramgent extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public final static String TAG = CheyouPublishGalleryBaseFramgent.class.getSimpleName();

    /**
     * Intent extra key shared with the activity, both for the launch selection and for the
     * returned result.
     */
    public static final String ARG_SELECTED_LIST = "arg_selected_list";

    public static final String ARG_GALLERY_PATH = "arg_gallery_path";

    private static final int MAX_IMAGE_NUM = 16;

    protected GridView mGvGallery;

    protected TextView mBtnConfirmed;

    /**
     * Request code for the camera launch; onActivityResult routes only this code to
     * resultPhotoWithCamera.
     */
    public final static int CHEYOU_CAMERA_PHOTO = 1002;
    /**
     * 正在拍照的照片地址
     */
    protected Uri mPhotoWithCamera;

    /**
     * File path matching mPhotoWithCamera. Both are set before the camera starts, so the result
     * handler can find the written image.
     */
    protected String mPhotoWithCameraPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cheyou_publish_gallery;
    }

    /**
     * initView runs here, after the fragment's view exists, so its findViewById lookups can
     * resolve the layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Same portrait override as the activity: newConfig is rewritten to portrait before the
     * superclass handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final Configuration configuration = new Configuration(newConfig);
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        newConfig.setTo(configuration);
        super.onConfigurationChanged(newConfig);
    }

    protected void initView() {
        mGvGallery = (GridView) findViewById(R.id.gv_gallery);
        ToolBox.setEmptyViewToGridView(mGvGallery, getString(R.string.mei_you_tu_pian_o));
        mGvGallery.setOnItemClickListener(this);
        // getAdapter is called once here, so a subclass must have its adapter ready by this point;
        // later data changes must go through that same adapter.
        mGvGallery.setAdapter(getAdapter());

        View bottomView = findViewById(R.id.fl_bottom);
        // getBottomVisible must return a View visibility constant such as View.VISIBLE or
        // View.GONE.
        bottomView.setVisibility(getBottomVisible());

        mBtnConfirmed = (TextView) findViewById(R.id.btn_confirmed);
        mBtnConfirmed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; clicks on other views are ignored.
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

    protected void getPhotoWithCamera() {
        BitmapUtils.scanMedia(mContext);
        // "HH" in the pattern is the 24-hour hour, so no AM/PM marker is needed.
        mPhotoWithCameraPath = Constans.Paths.PATH_SAVE_IMAGE +
                File.separator
                + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        // The save directory is created when missing so the camera app has somewhere to write the
        // file.
        File parent = new File(mPhotoWithCameraPath).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // A file Uri built from the path is passed as EXTRA_OUTPUT, which asks the camera app to
        // write the full image to that file.
        mPhotoWithCamera = Uri.fromFile(new File(mPhotoWithCameraPath));
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoWithCamera);
            intent.putExtra("return-data", true);
            // Checks first that some app handles the capture intent; when none does, a toast is
            // shown instead of starting it.
            final ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            if (componentName != null) {
                startActivityForResult(intent, CHEYOU_CAMERA_PHOTO);
            } else {
                ToastUtil.showMessageLong("没有相机功能");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than CHEYOU_CAMERA_PHOTO is left to the superclass only.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHEYOU_CAMERA_PHOTO:
                resultPhotoWithCamera(resultCode);
                break;
        }
    }

    /**
     * Subclass hooks: bottom bar visibility, the grid adapter, the grid item handler, the camera
     * result handler and the confirm handler.
     */
    public abstract int getBottomVisible();

    public abstract ListAdapter getAdapter();

    public abstract void getOnItemClickEvent(AdapterView<?> parent, View view, int position, long id);

    protected abstract void resultPhotoWithCamera(int resultCode);

    public abstract void getOnBtnClickEvent(View view);
}
