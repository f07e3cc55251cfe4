/*
 * Pages through a list of pictures in a ViewPager, one page per picture, showing either a zoomable
 * large image or an animated GIF with an optional caption and a loading spinner. setData replaces
 * the list, from content nodes or from ready PicWrapper objects, and triggers a rebuild.
 * instantiateItem inflates and loads a page, and destroyItem recycles its image. Touches on the
 * zoomable image update the shared canWipeToLeft and canWipeToRight flags, which callers read
 * through the matching getters. Taps and long presses anywhere on a page go to the one click and
 * one long-click listener set on the adapter.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ContentNodePojo;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class NewsImgsAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener {
    private boolean water_mark = true;
    private OnPagerLongClickListener mOnPagerLongClickListener;
    private OnPagerClickListener mOnPagerClickListener;
    /**
     * Shared by every page: whichever page was last created or last handled a touch decides the
     * value.
     */
    private boolean canWipeToLeft = false;
    private boolean canWipeToRight = false;

    @Override
    public int getCount() {
        return imgsList.size();
    }

    private List<ScanPicActivity.PicWrapper> imgsList = new ArrayList<>();

    /**
     * 设置图片数据及是否显示水印
     * @param data
     * @param has_water_mark
     */
    public void setData(List<ContentNodePojo> data, int has_water_mark) {
        // When ToolBox.isEmpty reports the input empty, nothing changes: the previous pictures and
        // watermark flag stay as they were.
        if (ToolBox.isEmpty(data)) {
            return;
        }
        water_mark = (has_water_mark == 1) ? true : false;
        imgsList.clear();
        for (ContentNodePojo item : data) {
            // Content nodes supply only a url, so each wrapper gets an empty description.
            imgsList.add(new ScanPicActivity.PicWrapper(item.url, ""));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are destroyed and rebuilt from the new list instead
        // of showing old images.
        return POSITION_NONE;
    }

    /**
     * 设置图片数据及是否显示水印
     * @param data
     * @param has_water_mark
     */
    public void setData(ArrayList<ScanPicActivity.PicWrapper> data, int has_water_mark) {
        if (ToolBox.isEmpty(data)) {
            return;
        }
        water_mark = (has_water_mark == 1) ? true : false;
        imgsList.clear();
        // The given wrappers are added as they are, keeping their own descriptions for the
        // captions.
        imgsList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root layout as its key, so a view matches only the
        // key that is that same view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root layout returned by instantiateItem; its zoomable image is
        // recycled to release its bitmap before the layout is removed from the pager.
        Logger.d("sudi", "destroyItem position[" + position + "]");
        ((SubsamplingScaleImageView) ((View) object).findViewById(R.id.image)).recycle();
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        Logger.d("sudi", "instantiateItem position[" + position + "]");
        View imageLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.adapter_headimages, view, false);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.image);
        TextView tvDesc = (TextView) imageLayout.findViewById(R.id.tv_pic_desc);
        if (ToolBox.isEmpty(imgsList.get(position).picDesc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(imgsList.get(position).picDesc);
        }
        // Creating the first or last page marks that edge open for swiping before any touch; with
        // a single picture, position 0 takes only the first branch.
        if (position == 0) {
            canWipeToLeft = true;
        } else if (position == imgsList.size() - 1) {
            canWipeToRight = true;
        }
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Edge pages re-evaluate on every touch event, other pages only when a gesture
                // ends with up or cancel.
                if (position == 0 || position == imgsList.size() - 1 || event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // If the scaled image is no wider than the screen, it cannot pan sideways, so
                    // both swipe directions are allowed.
                    if (imageView.getSWidth() * imageView.getScale() <= BaseApplication.getScreenWidth()) {
                        canWipeToLeft = true;
                        canWipeToRight = true;
                    } else {
                        // scaled image width and its left/right edges relative to the view
                        final float sourceWidth = imageView.getSWidth() * imageView.getScale();
                        // leftX is the view x of the image's left edge: half the view width minus
                        // the scaled source distance to the centre point. For a 1080-px view at
                        // scale 2 centred on source x 270, leftX is 540 − 540 = 0, so page 0
                        // allows a left swipe.
                        final float leftX = imageView.getWidth() / 2 - imageView.getCenter().x * imageView.getScale();
                        final float rightX = imageView.getWidth() / 2 + imageView.getCenter().x * imageView.getScale();
                        if (position == 0 && leftX == 0) {
                            canWipeToLeft = true;
                        } else if (position == imgsList.size() - 1 && rightX == sourceWidth) {
                            canWipeToRight = true;
                        } else {
                            // Middle pages, and edge pages not at their edge, clear both flags,
                            // including a flag another page may have set.
                            canWipeToLeft = false;
                            canWipeToRight = false;
                        }
                    }
                }
                // Returning false leaves the event to the image view itself, so zooming, panning,
                // clicks and long clicks still reach it.
                return false;
            }
        });
        ImageView imageGif = (ImageView) imageLayout.findViewById(R.id.image_gif);
        final String imgPath = imgsList.get(position).picUrl;
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        // All three callbacks only toggle this page's spinner: shown while loading, hidden on
        // success or on failure.
        GlideImageLoader.SimpleImageLoadListener mLoadingListener = new GlideImageLoader.SimpleImageLoadListener() {
            @Override
            public void onLoading() {
                Logger.e("NewsImgsAdapter", "onLoading");
                if (spinner != null) {
                    spinner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess() {
                Logger.e("NewsImgsAdapter", "onSuccess");
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                Logger.e("NewsImgsAdapter", "onFailed");
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            }
        };
        // Only http paths ending in "gif" go to the plain ImageView for animation; every other
        // path, remote or local, goes to the zoomable view, and each branch hides the view it does
        // not use.
        if (imgPath.startsWith("http")) {
            if (!ToolBox.isEmpty(imgPath) && imgPath.endsWith("gif")) {//处理加载gif动画
                imageView.setVisibility(View.GONE);
                imageGif.setVisibility(View.VISIBLE);
                GlideImageLoader.displayGif(imageGif, imgPath, mLoadingListener);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageGif.setVisibility(View.GONE);
                GlideImageLoader.displayBigPic(imageView, imgPath, mLoadingListener);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageGif.setVisibility(View.GONE);
            GlideImageLoader.displayBigPic(imageView, imgPath, mLoadingListener);
        }
        // The image, the GIF and the page root all report to this adapter, so a tap anywhere on
        // the page reaches the same listener.
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        imageGif.setOnClickListener(this);
        imageGif.setOnLongClickListener(this);
        imageLayout.setOnClickListener(this);
        imageLayout.setOnLongClickListener(this);

        // Index 0 puts the page first among the container's children; the returned layout is the
        // key that isViewFromObject and destroyItem receive.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void onClick(View v) {
        if (mOnPagerClickListener != null) {
            mOnPagerClickListener.onPagerViewTap();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnPagerLongClickListener != null) {
            mOnPagerLongClickListener.onPagerLongClick();
        }
        // Returning true consumes the long press, so no click follows it, even when no long-click
        // listener is set.
        return true;
    }

    public boolean canWipeToLeft() {
        return canWipeToLeft;
    }

    public boolean canWipeToRight() {
        return canWipeToRight;
    }

    public interface OnPagerLongClickListener {
        void onPagerLongClick();
    }

    public interface OnPagerClickListener {
        void onPagerViewTap();
    }

    public void setPagerLongClickListener(OnPagerLongClickListener l) {
        mOnPagerLongClickListener = l;
    }

    public void setPagerClickListener(OnPagerClickListener l) {
        mOnPagerClickListener = l;
    }
}
