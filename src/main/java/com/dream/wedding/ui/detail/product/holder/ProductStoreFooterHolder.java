/*
 * Displays a vertical list of store pictures, each scaled to the list's width with its aspect
 * ratio kept, and opens a full-screen previewer at the tapped picture. bindData hands the list to
 * PicAdapter, which chooses for each picture between a plain image view and, for pictures taller
 * than a fixed threshold, a subsampling view fed from a downloaded file. loadLongPicture reads the
 * downloaded file's size and sets up that view, and previewPictures launches the previewer with
 * the adapter's whole list.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.ImagePicker;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PageRecord;
import unnamed.UriUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

@NBSInstrumented
public class ProductStoreFooterHolder extends BaseHolder<List<Picture>> {

    @BindView(R.id.store_container)
    RecyclerView storePicRecyclerView;

    /**
     * Created in initRecyclerView, which the constructor calls, so it is already set before
     * bindData can run.
     */
    PicAdapter picAdapter;

    private PageRecord pageRecord;
    private BaseFragmentActivity activity;

    /**
     * storePicRecyclerView must already be bound when super(itemView) returns, because
     * initRecyclerView uses it straight after.
     */
    public ProductStoreFooterHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.pageRecord = activity.getToPage();
        this.activity = activity;
        initRecyclerView();
    }


    private void initRecyclerView() {
        storePicRecyclerView.setDrawingCacheEnabled(true);
        storePicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 off-screen rows alive, so scrolling back to a picture reuses its row
        // instead of binding it and loading it again.
        storePicRecyclerView.setItemViewCacheSize(100);
        storePicRecyclerView.setNestedScrollingEnabled(false);
        // Row heights follow each picture's aspect ratio, so the list's size is not fixed.
        storePicRecyclerView.setHasFixedSize(false);
        storePicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        picAdapter = new PicAdapter(R.layout.graphic_pic_item);
        storePicRecyclerView.setAdapter(picAdapter);
        storePicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F)));
    }

    /**
     * Removes the whole footer from the layout by hiding its root view.
     */
    public void hide() {
        itemView.setVisibility(View.GONE);
    }


    @Override
    public void bindData(List<Picture> data) {
        // Replaces the adapter's list; the previewer later receives this same list through
        // getData.
        picAdapter.setNewData(data);
    }

    class PicAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {

        /**
         * Display width for every picture, fixed when the adapter is created: the screen width
         * minus dp2px(30).
         */
        int imageWidth = CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F);

        public PicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Picture item) {
            bindItem(helper, item);
        }

        protected void bindItem(final WeddingBaseViewHolder helper, final Picture item) {
            // width and height are floats, so height / width below is a floating-point division.
            // item.width must be positive for the ratio to give a usable height.
            float height = 0;
            float width = 0;
            // Tall pictures use the subsampling view and hide the plain one; the else branch does
            // the reverse.
            if (item != null && item.height > 3413.3333333333335) {

                helper.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                helper.setVisibleOrGone(R.id.diary_pic_iv, false);

                final SubsamplingScaleImageViewDragClose diaryPicIv = helper.getView(R.id.diary_pic_long_iv);

                try {
                    width = item.width;
                    height = item.height;

                    ViewGroup.LayoutParams layoutParams = diaryPicIv.getLayoutParams();
                    // The height keeps the picture's ratio at imageWidth. With imageWidth 990 and
                    // a 1000 x 5000 picture, the height is 990 * (5000 / 1000) = 4950.
                    layoutParams.height = (int) (imageWidth * (height / width));

                    diaryPicIv.setZoomEnabled(false);

                    // The URL carries both the displayed size and the picture's own size.
                    final String imageUrl = ImageUrlUtil.buildImageUrl(item.url, imageWidth, layoutParams.height, (int) width, (int) height);

                    // Sets the b5 color as the background before the download starts.
                    diaryPicIv.setBackgroundResource(R.color.b5);

                    // Downloads the image to a file instead of decoding it, because
                    // loadLongPicture hands the subsampling view a file URI.
                    Glide.with(diaryPicIv.getContext()).load(imageUrl)
                            .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                            // After a first failure, one more download of imageUrl is started. A
                            // second failure only reaches the superclass, so there are at most two
                            // attempts.
                            super.onLoadFailed(e, errorDrawable);
                            // retry the download without the request options
                            Glide.with(diaryPicIv.getContext()).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable GlideAnimation<? super File> imageTransition) {
                                    loadLongPicture(resource, diaryPicIv);
                                }
                            });
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable GlideAnimation<? super File> imageTransition) {
                            loadLongPicture(resource, diaryPicIv);
                        }

                    });
                } catch (Exception e) {
                    // Any exception raised while sizing the view or starting the download is
                    // printed and swallowed, and the click listener below is still set.
                    e.printStackTrace();
                }

                diaryPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Opens the previewer on the full adapter list at this row's current
                        // layout position.
                        previewPictures(getData(), helper.getLayoutPosition());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            } else if (item != null && !CommonUtils.isEmpty(item.url)) {
                helper.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                helper.setVisibleOrGone(R.id.diary_pic_iv, true);
                final ImageView diaryPicIv = helper.getView(R.id.diary_pic_iv);

                height = item.height;
                width = item.width;
                // Uses the same aspect rule as the tall path. The layout params are cast to
                // RelativeLayout.LayoutParams, so this view's parent must be a RelativeLayout.
                int imageHeight = (int) (imageWidth * (height / width));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) diaryPicIv.getLayoutParams();
                layoutParams.height = imageHeight;
                ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(item.url, imageWidth, layoutParams.height, (int) item.width, (int) item.height)).into(diaryPicIv);
                diaryPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        previewPictures(getData(), helper.getLayoutPosition());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Sizes the long view from the downloaded file's real dimensions and shows the file at a scale
     * that fits its width to the screen. For a 750 x 4000 file on a screen width of 1080, scale is
     * 4000 / 750 ≈ 5.33, the height is about 5760 and fixScale is 1080 / 750 = 1.44.
     */
    private void loadLongPicture(File resource, final SubsamplingScaleImageViewDragClose diaryPicIv) {

        int width = 0;
        int height = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth and outHeight are filled in without loading any
        // pixels.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(resource.getAbsolutePath(), options);

        width = options.outWidth;
        height = options.outHeight;
        // A file that cannot be decoded reports sizes that are not positive; the view then stays
        // as bindItem left it.
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = (float) height / width;

        ViewGroup.LayoutParams layoutParams = diaryPicIv.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F);
        layoutParams.height = (int) (CommonUtils.getScreenWidth() * scale);

        diaryPicIv.setZoomEnabled(false);
        // Zoom and pan are both off, so the picture moves only with the list.
        diaryPicIv.setPanEnabled(false);
        float fixScale = CommonUtils.getScreenWidth() / (float) width;
        // Starts at fixScale, with the point (0, 0) given as the center and no rotation.
        diaryPicIv.setImage(UriUtil.fromUri(Uri.fromFile(new File(resource.getAbsolutePath()))), new ImageViewState(fixScale, new PointF(0, 0), 0));
    }

    /**
     * Launches the previewer at mLayoutPosition over mPictures. It loads originals, shows a
     * download button that saves into the named folder and an indicator, uses scale levels 1, 3
     * and 8 and a zoom transition duration of 300, and closes only when dragged upward.
     */
    private void previewPictures(List<Picture> mPictures, int mLayoutPosition) {
        ImagePicker.getInstance().setContext(activity).setIndex(mLayoutPosition).setImageList(mPictures).setShowDownloadButton(true).setShowIndicator(true)
                .setLoadStrategy(ImagePicker.LoadStrategy.AlwaysOrigin).setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300).setEnableClickClose(false).setEnableDragClose(false).setEnableUpDragClose(true).start();
    }
}
