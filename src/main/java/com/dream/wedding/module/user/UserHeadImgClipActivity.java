/*
 * Lets the user crop a picked photo and upload the crop as their profile picture. The photo path
 * comes from the launching intent: an AlbumItem's URI is turned into a file path, and a plain path
 * string is used only when no AlbumItem was sent. Glide shows the photo in the ClipImageView while
 * a progress dialog is up. Tapping the right title button clips the image, checks that storage is
 * available and writes a JPEG. It then asks the media store to rescan the file and uploads it
 * through UserController. On success it saves the returned URL, posts UpdateUserEvent, sets
 * RESULT_OK and finishes.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.ClipImageView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.controller.UserController;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.AlbumItem;
import com.dream.wedding.pojo.eventbus.UpdateUserEvent;
import com.dream.wedding.tools.FileUtil;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * @des : 更换头像
 */
public class UserHeadImgClipActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. The model extra carries a serialized AlbumItem, and the URI extra carries
     * a plain file path that is read only when the model extra is absent.
     */
    public static final String USER_HEADIMG_CLIP_DATA_MODEL = "user_headimg_clip_data_model";
    public static final String USER_HEADIMG_CLIP_DATA_URI = "user_headimg_clip_data_uri";

    public static final String TAG = UserHeadImgClipActivity.class.getSimpleName();
    private AlbumItem albumItem;
    private int mScreenWith;                                // 屏幕宽度
    private int mScreenHeight;                                // 屏幕高度

    private ClipImageView mImageView;
    private TextView mTiShiTv;
    private String mPhotoPath;                                // 图片路径
    private Bitmap mBitmap = null;                            // 当前图片
    private Bitmap bitmapClipAfter;
    private int mBitmapWidth;                    // 图片宽度
    private int mBitmapHeight;                    // 图片高度
    private boolean mIsImageLoader = false;                        // 是否加载完成图片
    private boolean mIsImageLoaderScale = false;
    private String uriStr;
    private int statusHeight;                                    // 状态栏高度

    // 标题导航栏
    private TitleView mTitleView;

    public static void openActivity(Activity activity, AlbumItem albumItem, String filePath) {
        Intent intent = new Intent(activity, UserHeadImgClipActivity.class);
        intent.putExtra(USER_HEADIMG_CLIP_DATA_MODEL, albumItem);
        intent.putExtra(USER_HEADIMG_CLIP_DATA_URI, filePath);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen for a result, with From as the request code, so the caller gets RESULT_OK
     * only after a successful upload.
     */
    public static void openActivity(Activity activity, AlbumItem albumItem, String filePath, int From) {
        Intent intent = new Intent(activity, UserHeadImgClipActivity.class);
        intent.putExtra(USER_HEADIMG_CLIP_DATA_MODEL, albumItem);
        intent.putExtra(USER_HEADIMG_CLIP_DATA_URI, filePath);
        activity.startActivityForResult(intent, From);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        // Two device models get their own layout, and getLayoutId must make the same choice or the
        // two will disagree.
        if (TextUtils.equals(Build.MODEL, "MI 2S")
                || TextUtils.equals(Build.MODEL, "MI 1S"))
            setContentView(R.layout.activity_head_img_clip_mi2s);
        else
            setContentView(R.layout.activity_head_img_clip);
        // initView must run first, because initData sizes mTiShiTv and loads into mImageView, both
        // found there.
        initView();
        initData();
    }

    @Override
    protected String getPageName() {
        return UserHeadImgClipActivity.class.getName();
    }

    @Override
    protected int getLayoutId() {
        if (TextUtils.equals(Build.MODEL, "MI 2S")
                || TextUtils.equals(Build.MODEL, "MI 1S"))
            return R.layout.activity_head_img_clip_mi2s;
        else
            return R.layout.activity_head_img_clip;
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);

        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        mTitleView.setBackgroundResource(R.color.black);
        mTitleView.hideDivLine();
        mTitleView.setLeftTxtBtnText(R.string.comm_cancle);
        mTitleView.setRightTxtBtnText(R.string.wan_cheng);
        mTitleView.setLeftTxtBtnTextColor(R.color.white);
        mTitleView.setRightTxtBtnTextColor(R.color.white);
        // Clips only when initData resolved a path. A null clip result shows the same "picture
        // missing" toast as a missing path.
        mTitleView.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(mPhotoPath)) {
                    bitmapClipAfter = mImageView.clip();
                    if (bitmapClipAfter != null) {
                        saveClipFile(bitmapClipAfter);
                    } else {
                        ToastUtil.showMessageShort(ToolBox.getString(R.string.tupian_bu_cunzai));
                    }
                } else {
                    ToastUtil.showMessageShort(ToolBox.getString(R.string.tupian_bu_cunzai));
                }
            }
        });
        mImageView = (ClipImageView) findViewById(R.id.photo_edit_Image);
        mTiShiTv = (TextView) findViewById(R.id.tishi_tv);
    }

    private void initData() {
        mScreenWith = BaseApplication.getScreenWidth();
        mScreenHeight = BaseApplication.getScreenHeight();

        // Before API 15 the status bar height is the top of the visible display frame; later it is
        // read from a system dimension by reflection. If the reflection fails, statusHeight stays
        // 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusHeight = frame.top;

        } else {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                Log.e("fail", "get retcode bar height fail");
                e1.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin of the hint text. For example, with a 1920px screen height, a 72px status
        // bar, 1080px width, and dip2px(48) returning 144 and dip2px(15) returning 45:
        // (1920-72-144)/2 + 540 + 45 = 1437px.
        rlParam.setMargins(0, (mScreenHeight - statusHeight - ToolBox.dip2px(48)) / 2 + mScreenWith / 2 + ToolBox.dip2px(15), 0, 0);
        mTiShiTv.setLayoutParams(rlParam);
        // The AlbumItem takes priority, and uriStr is the fallback path.
        albumItem = (AlbumItem) getIntent().getSerializableExtra(USER_HEADIMG_CLIP_DATA_MODEL);
        uriStr = getIntent().getStringExtra(USER_HEADIMG_CLIP_DATA_URI);
        if (albumItem != null) {
            mPhotoPath = FileUtil.uriToFilePath(Uri.parse(albumItem.getPath()));
        } else
            mPhotoPath = uriStr;

        if (!TextUtils.isEmpty(mPhotoPath)) {
            GlideImageLoader.displayClipPic(mImageView, mPhotoPath, new GlideImageLoader.SimpleImageLoadListener() {
                @Override
                public void onLoading() {
                    HQProgressDialog.showProgress(UserHeadImgClipActivity.this, ToolBox.getString(R.string.comm_downloading), false);
                }

                @Override
                public void onSuccess() {

                    HQProgressDialog.dismiss(UserHeadImgClipActivity.this);

                }

                @Override
                public void onFailed() {
                    HQProgressDialog.dismiss(UserHeadImgClipActivity.this);
                    ToastUtil.showMessageShort(ToolBox.getString(R.string.jiazia__shibai));
                }
            });
        } else {
            ToastUtil.showMessageShort(ToolBox.getString(R.string.tupian_bu_cunzai));
        }
    }

    @Override
    protected void onDestroy() {
        // Only drops the references so the bitmaps can be garbage collected.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap = null;
        }
        if (bitmapClipAfter != null) {
            bitmapClipAfter = null;
        }
        super.onDestroy();
    }


    /**
     * Saves to external storage when an SD card is present, otherwise to the system directory if
     * it is available. With neither, the user only sees a "no space" toast.
     */
    private void saveClipFile(Bitmap bitmapClip) {
        if (ToolBox.existSDCard()) {
            saveFileAndResult(bitmapClip);
        } else {
            if (FileUtil.isSystemDirectoryAvailable()) {
                saveFileAndResult(bitmapClip);
            } else {
                ToastUtil.showMessageShort(ToolBox.getString(R.string.meiyou_keyong_kongjian));
            }
        }
    }

    private void saveFileAndResult(Bitmap bitmapClip) {

        FileOutputStream outStream = null;
        File outFile = null;
        try {
            // A millisecond timestamp names each crop, under a "picture" subfolder of the app's
            // generated-files directory.
            outFile = new File(FileUtil.getFileGenDirectory(this) + File.separator + "picture/" + System.currentTimeMillis() + ".jpg");
            File parent = outFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            outStream = new FileOutputStream(outFile);
            // Saves at full JPEG quality. A false return from compress is turned into an
            // IOException so it takes the same error path as a write failure.
            if (!bitmapClip.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                throw new IOException("compress failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessageShort(ToolBox.getString(R.string.bianji_baocun_wenjian_chucuo));
            // Deletes any partial file and returns before the upload, so a failed save never gets
            // uploaded.
            if (outFile != null) {
                outFile.delete();
            }
            return;
        } finally {
            // Runs on both the success and the early-return path, closing the stream before the
            // file is scanned or uploaded.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Uploads only a file that really exists on disk after the stream is closed.
        if (outFile.exists()) {
            String fileClipPath = outFile.getAbsolutePath();
            FileUtil.updateDCIM(outFile);
            if (!TextUtils.isEmpty(fileClipPath)) {
                doUpload(outFile);
            }
        } else {
            ToastUtil.showMessageShort(ToolBox.getString(R.string.bianji_baocun_wenjian_chucuo));
        }
    }


    private void doUpload(File outFile) {
        // The dialog stays up until one of the two callbacks dismisses it.
        HQProgressDialog.showProgress(this, "正在上传", false);
        UserController.uploadHeadPic(outFile, new UserController.UpdateHeadPic() {
            @Override
            public void onSuccess(String picUrl) {
                HQProgressDialog.dismiss(UserHeadImgClipActivity.this);
                // Saves the new URL locally and posts UpdateUserEvent so other screens refresh,
                // then sets the result before finish so the caller receives it.
                UserInfoUtils.saveUserHeadPic(picUrl);
                ToastUtil.showMessageShort(ToolBox.getString(R.string.update_headpic_success));
                EventBus.getDefault().post(new UpdateUserEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure() {
                // The screen stays open on failure, so the user can tap the button again and
                // upload a new file.
                ToastUtil.showMessageShort(ToolBox.getString(R.string.update_headpic_fail));
                HQProgressDialog.dismiss(UserHeadImgClipActivity.this);
            }
        });

    }
}
