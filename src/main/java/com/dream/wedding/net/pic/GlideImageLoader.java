/*
 * Wraps Glide image loading for the app's views. Public entry points fill in a cache strategy, the
 * logo placeholder, a scale type and a GIF flag, then hand off to one private displayImage, which
 * sends .gif URLs to displayGif or loads a static image. Other entry points load fitted bitmaps,
 * large zoomable pictures sized to the screen, and circular avatars. An optional
 * SimpleImageLoadListener hears onLoading before a request starts and onSuccess or onFailed from
 * Glide's callbacks. savePic downloads the original file on a pool thread and reports the outcome
 * with a toast.
 */
package com.dream.wedding.net.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.tools.BitmapUtils;
import com.dream.wedding.tools.FileUtil;
import unnamed.Logger;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {

    private static final String TAG = "GlideImageLoader";

    /**
     * No scale type is passed, so the view ends up CENTER_CROP after loading. GIF support is off,
     * so a .gif URL is loaded as a still image.
     */
    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, DiskCacheStrategy.SOURCE, R.drawable
                .logo_thum, null, null, false);
    }

    /**
     * A cover picture: filled and cropped to the view, as a static image.
     */
    public static void displayCoverImage(ImageView imageView, String url) {
        displayImage(imageView, url, DiskCacheStrategy.SOURCE, R.drawable
                .logo_thum, null, ScaleType.CENTER_CROP, false);
    }

    /**
     * Same as displayImage(imageView, url), except that a URL ending in .gif is played through
     * displayGif.
     */
    public static void displayImageWithGif(ImageView imageView, String url) {
        displayImage(imageView, url, DiskCacheStrategy.SOURCE, R.drawable
                .logo_thum, null, null, true);
    }

    /**
     *
     * 如果scaleType不为空，则使用该scaleType
     *
     */
    public static void displayImage(ImageView imageView, String url,
                                    ScaleType scaleType) {
        // GIF support is on here too, so a .gif URL goes to displayGif, where the given scaleType
        // is not applied.
        displayImage(imageView, url, DiskCacheStrategy.SOURCE, R.drawable
                .logo_thum, null, scaleType, true);
    }

    /**
     *
     * 加载图片过程中的回调监听
     *
     */
    public static void displayImage(ImageView imageView, String url,
                                    SimpleImageLoadListener listener) {
        // GIF support is off, so the listener only ever hears about a static load.
        displayImage(imageView, url, DiskCacheStrategy.SOURCE, R.drawable
                .logo_thum, listener, null, false);
    }

    /**
     *
     * 统一用Glide加载图片
     *
     */
    private static void displayImage(final ImageView imageView, final String
            url, DiskCacheStrategy diskCacheStrategy, int defDrawable,
                                     final SimpleImageLoadListener listener,
                                     final ScaleType scaleType, boolean
                                             isSupportGif) {

        // A null view or an empty URL returns before onLoading, so the listener gets no callback
        // at all.
        if (imageView == null || ToolBox.isEmpty(url)) {

            return;
        }

        if (listener != null) {
            listener.onLoading();
        }

        // 如果 isSupportGif 为 true则优先考虑 gif 图片的加载
        if (isSupportGif && url.endsWith(".gif")) {
            // The suffix check is case-sensitive, so a URL ending in .GIF takes the static path.
            displayGif(imageView, url, listener);
        } else {
            // CENTER keeps the placeholder at its own size over the background color instead of
            // stretching it. The final scale type is set only once the image arrives.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundResource(R.color.skin_mhl_color_b5);
            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(diskCacheStrategy)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // its error handling to the view. That happens only when a listener
                        // exists; otherwise false keeps Glide's default behavior.
                        @Override
                        public boolean onException(Exception e, String s,
                                                   Target<GlideDrawable>
                                                           target, boolean b) {
                            if (listener != null) {
                                listener.onFailed();
                                return true;
                            }

                            return false;
                        }

                        // Returning false below lets Glide set the drawable on the view after this
                        // method, so the cleared placeholder and new scale type are already in
                        // place when the image appears.
                        @Override
                        public boolean onResourceReady(GlideDrawable
                                                               glideDrawable,
                                                       String s, Target<GlideDrawable> target, boolean b, boolean
                                                                                                                c) {
                            if (listener != null) {
                                listener.onSuccess();
                            }

                            // 清除占位图
                            imageView.setImageResource(com.dream.wedding.R.color
                                    .transparent);

                            // Without an explicit scaleType the loaded image fills the view and is
                            // cropped, as in displayCoverImage.
                            if (scaleType != null) {
                                imageView.setScaleType(scaleType);
                            } else {
                                imageView.setScaleType(ScaleType.CENTER_CROP);
                            }

                            return false;
                        }
                    })
                    .placeholder(defDrawable)
                    .into(imageView);
        }
    }

    /**
     * 加载需要裁剪功能的图片
     */
    public static void displayClipPic(final ImageView imageView, final String
            url, final SimpleImageLoadListener listener) {

        if (listener != null) {
            listener.onLoading();
        }

        // imageView must not be null: getContext is called on it with no check, unlike
        // displayImage.
        Glide
                .with(imageView.getContext())
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    // Returns true whether or not a listener exists, so Glide never applies an
                    // error result to the view here.
                    @Override
                    public boolean onException(Exception e, String s,
                                               Target<Bitmap> target, boolean b) {
                        if (listener != null) {
                            listener.onFailed();
                        }

                        return true;
                    }

                    // Returning true stops Glide from setting the raw bitmap. The view instead
                    // gets the bitmap passed through BitmapUtils.fitBitmap.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String s,
                                                   Target<Bitmap> target,
                                                   boolean b, boolean c) {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        Logger.d("sudi", "resource width: " + resource
                                .getWidth());
                        Logger.d("sudi", "resource height: " + resource
                                .getHeight());

                        imageView.setImageBitmap(BitmapUtils.fitBitmap
                                (resource));

                        return true;
                    }
                })
                .into(imageView);
    }

    /**
     *
     * 加载大图，按屏幕尺寸计算最小缩放比例
     *
     */
    public static void displayBigPic(final SubsamplingScaleImageView view, final String url,
                                     final SimpleImageLoadListener listener) {
        if (listener != null) {
            listener.onLoading();
        }

        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        Glide
                .with(view.getContext())
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both listener callbacks return false, so Glide still delivers the result to
                    // the custom ViewTarget below.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        if (listener != null) {
                            listener.onFailed();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target,
                                                   boolean b, boolean c) {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        return false;
                    }
                })
                .into(new ViewTarget<SubsamplingScaleImageView, GlideDrawable>(view) {

                    // The drawable is converted to a Bitmap and handed to the subsampling view,
                    // instead of being set as a drawable.
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> anim) {
                        try {
                            Bitmap bitmap = BitmapUtils.dToBitmap(glideDrawable);

                            if (bitmap != null) {
                                // The fitting area is the full screen width and the screen height
                                // minus the status bar, not the size of the view itself.
                                float viewWidth = ToolBox.getDisplayMetrics().widthPixels;
                                float viewHeight = ToolBox.getDisplayMetrics().heightPixels - BaseApplication.getInstance().getStatusHeight();
                                float height = bitmap.getHeight();
                                float width = bitmap.getWidth();
                                float scale;

                                // Comparing aspect ratios: a picture wider than the area is fitted
                                // by width, otherwise by height. Example: an area of 1080x1860
                                // (ratio about 0.58) and a 2000x1000 bitmap (ratio 2) give scale =
                                // 1080 / 2000 = 0.54.
                                if ((viewWidth / viewHeight) < (width / height)) {
                                    scale = viewWidth / width;
                                } else {
                                    scale = viewHeight / height;
                                }

                                Logger.d("sudi", "[" + url + "]:scale=[" + scale + "]");

                                // 最小缩放比例不超过1，图片不会被放大显示
                                view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                // Continuing the example, the min scale is 0.54 and the max is
                                // 1.62. A 500x400 bitmap gives 1080 / 500 = 2.16, which is capped
                                // to 1, so its max is 3.
                                view.setMinScale(Math.min(scale, 1.0f));
                                view.setMaxScale(3.0f * view.getMinScale());
                                view.setImage(ImageSource.bitmap(bitmap));
                            }
                        } catch (Throwable e) {
                            // Any failure in this block, including the metrics and status bar
                            // lookups, is only printed, and the view keeps whatever it showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载 GIF 图片
     */
    public static void displayGif(ImageView v, String url, final SimpleImageLoadListener listener) {
        // A null view returns before onLoading, so the listener hears nothing.
        if (v == null) {
            return;
        }

        if (listener != null) {
            listener.onLoading();
        }

        // Only a background color shows while the GIF loads; unlike the static path, no
        // placeholder drawable is set.
        v.setBackgroundResource(R.color.skin_mhl_color_b5);

        Glide
                .with(v.getContext())
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GifDrawable>() {
                    // Both callbacks return false, so Glide still applies the GIF or the failure
                    // to the view itself.
                    @Override
                    public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                        if (listener != null) {
                            listener.onFailed();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, String s, Target<GifDrawable> target, boolean
                            b, boolean c) {
                        if (listener != null) {
                            listener.onSuccess();
                        }

                        return false;
                    }
                })
                .into(v);
    }

    /**
     *
     * 加载圆形的头像图片
     *
     */
    public static void displayHeadPic(ImageView v, String url) {
        // The avatar is cropped to a circle by GlideCircleTransform, with the default head icon as
        // both placeholder and error image. No listener is notified.
        if (v == null) {
            return;
        }

        Glide
                .with(v.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(v.getContext()))
                .placeholder(R.drawable.headicon_default)
                .error(R.drawable.headicon_default)
                .into(v);
    }

    /**
     *
     * 加载圆形的头像图片
     *
     * @param id 占位图及加载失败时显示的图片
     */
    public static void displayHeadPic(ImageView v, String url, int id) {
        if (v == null) {
            return;
        }

        // Same as the two-argument version, but the caller's drawable is used for both placeholder
        // and error.
        Glide
                .with(v.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(v.getContext()))
                .placeholder(id)
                .error(id)
                .into(v);
    }

    /**
     * The blocking download runs on CommonThreadPool. Its result is then posted through the
     * application's common handler, so the toast is shown from that handler's thread rather than
     * the pool thread. Callers get no return value.
     */
    public static void savePic(final Context c, final String url) {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final boolean saved = _savePic(c, url);
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessageShort(saved ? "保存成功" : "保存失败");
                    }
                });
            }
        });
    }

    /**
     * Returns whether the picture was saved. Runs on a pool thread, so it shows no toast itself.
     */
    private static boolean _savePic(Context c, String url) {
        // Without external storage, the save stops here and reports false.
        if (!ToolBox.existSDCard()) {
            Logger.i(TAG, ToolBox.getString(R.string.save_failed_as_no_sd_card));
            return false;
        }

        File downloadFile = null;

        // A failed or interrupted download is only printed and leaves downloadFile null, which
        // falls through to return false.
        try {
            downloadFile = _downloadPic(c, url);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (downloadFile != null) {
            try {
                // The extension follows the URL: one ending in "gif" gets .gif, and any other URL
                // gets .jpg, whatever the picture's real format.
                String extra = ".jpg";

                if (url.endsWith("gif")) {
                    extra = ".gif";
                }

                // An IOException while writing the file also ends in false.
                FileUtil.savePictureFile(downloadFile, extra);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * downloadOnly with SIZE_ORIGINAL fetches the unresized source into Glide's disk cache, and
     * get() blocks until the file is ready. It is called only from _savePic, which runs on
     * savePic's pool thread.
     */
    private static File _downloadPic(Context c, String url) throws
            ExecutionException, InterruptedException {

        return Glide
                .with(c)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    /**
     * Each loader method that takes a listener calls onLoading before starting the request, then
     * onSuccess or onFailed from Glide's request listener.
     */
    public interface SimpleImageLoadListener {

        void onLoading();

        void onSuccess();

        void onFailed();
    }
}
