/*
 * Pages a list of image URLs in a ViewPager, one inflated layout per page. `setData` fills
 * `imgsList` from either content nodes or plain strings and sets the watermark flag.
 * `instantiateItem` then picks a GIF view or a scalable image view by the URL's ".gif" suffix and
 * starts loading with a listener that shows and hides that page's spinner. `destroyItem` recycles
 * the scalable view before removing the page. Taps and long presses anywhere on a page go to the
 * optional pager listeners, which are read on each event and so can be set at any time.
 */
package com.dream.wedding.module.article.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ContentNodePojo;
import unnamed.Logger;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class NewsImgsAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * One URL per page, in page order; `getCount` returns its size, so both `setData` overloads
     * must call `notifyDataSetChanged` after changing it.
     */
    private List<String> imgsList;

    /**
     * Only used for non-GIF pages, where it is passed to the URL builder; it starts true until a
     * `setData` call with a non-empty list replaces it.
     */
    private boolean water_mark = true;
    private OnPagerLongClickListener mOnPagerLongClickListener;
    private OnPagerClickListener mOnPagerClickListener;
    public NewsImgsAdapter() {
        imgsList = new ArrayList<>();
    }

    /**
     * Keeps only each node's url. `has_watermark == 1` turns the watermark on and any other value
     * turns it off; a null or empty list is ignored, so the old pages and flag stay.
     */
    public void setData(List<ContentNodePojo> data, int has_watermark) {
        if (!ToolBox.isEmpty(data)) {
            water_mark = (has_watermark == 1) ? true : false;
            imgsList.clear();
            for (ContentNodePojo item : data) {
                imgsList.add(item.url);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The strings are copied into this adapter's own list, so later changes to the caller's list
     * don't change the pages until `setData` is called again.
     */
    public void setData(ArrayList<String> data, int has_watermark) {
        if (!ToolBox.isEmpty(data)) {
            water_mark = (has_watermark == 1) ? true : false;
            imgsList.clear();
            imgsList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imgsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // `instantiateItem` returns the inflated page layout itself as the page key, so a page
        // matches its key only when they are the same view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.d("sudi", "destroyItem position[" + position + "]");
        // Both page kinds contain the scalable view (hidden on GIF pages), so it is recycled in
        // either case to free its image resources before the page is removed.
        SubsamplingScaleImageView imageView = ((View) object).findViewById(R.id.image);
        imageView.recycle();
        ((ViewPager) container).removeView((View) object);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Logger.d("sudi", "instantiateItem position[" + position + "]");
        // `attachToRoot` is false because the page is added to the pager explicitly below;
        // attaching here as well would add it twice.
        View imageLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.adapter_headimages, view, false);
        SubsamplingScaleImageView imageView = imageLayout.findViewById(R.id.image);
        ImageView imageGif = imageLayout.findViewById(R.id.image_gif);

        String imgPath = imgsList.get(position);
        final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

        // One listener serves both branches: the spinner is shown while loading and hidden on
        // success or failure alike.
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

        // The suffix check is case-sensitive, so "a.GIF" goes to the scalable branch; a null or
        // empty path also takes that branch.
        if (!ToolBox.isEmpty(imgPath) && imgPath.endsWith(".gif")) {
            imageView.setVisibility(View.GONE);
            imageGif.setVisibility(View.VISIBLE);
            GlideImageLoader.displayGif(imageGif, PicSizeTools.getGif(imgPath), mLoadingListener);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageGif.setVisibility(View.GONE);
            String url = PicSizeTools.getAutoHeightSize(imgPath, water_mark);
            GlideImageLoader.displayBigPic(imageView, url, mLoadingListener);
        }
        // All three views share the same handlers, so a tap lands on the same listener whether the
        // image or the surrounding layout consumes it.
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        imageGif.setOnClickListener(this);
        imageGif.setOnLongClickListener(this);
        imageLayout.setOnClickListener(this);
        imageLayout.setOnLongClickListener(this);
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
        // Returning true consumes the long press even when no listener is set, so no click is
        // fired after it.
        return true;
    }

    public void setPagerLongClickListener(OnPagerLongClickListener listener) {
       mOnPagerLongClickListener = listener;
    }

    public void setPagerClickListener(OnPagerClickListener listener) {
        mOnPagerClickListener = listener;
    }

    public interface OnPagerLongClickListener {
        void onPagerLongClick();
    }

    public interface OnPagerClickListener {
        void onPagerViewTap();
    }

}
