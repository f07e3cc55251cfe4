/*
 * A list item that shows a cover image and, when tapped, moves a player view into itself and
 * starts a video. The player may be shared with other items: addVideoView stops it and detaches it
 * from whatever parent holds it before adding it here. The hierarchy listener restores the cover
 * whenever the player leaves this item. readyToRemove also pulls the player out and shows the
 * cover.
 */
package com.dream.wedding.module.wedding.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.recycleView.RecycleView;
import com.dream.wedding.net.pic.GlideImageLoader;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

public class VideoItemView extends RelativeLayout implements RecycleView {

    private ImageView ivCover;

    //视频播放控件，真正播放视频
    private YoukuPlayerView playerView;


    public VideoItemView(Context context) {
        super(context);
        init(context);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as parent attaches the layout's children directly; the listener
     * then reports later additions and removals of direct children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_video, this, true);
        ivCover = (ImageView) findViewById(R.id.video_cover);
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    private OnHierarchyChangeListener hierarchyChangeListener = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child == playerView) {
                Logger.d("VideoItemView", toString() + "添加view");
            }

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Fires on any removal of the player from this item, including the one inside
            // addVideoView, so the cover returns unless a later step hides it again.
            if (child == playerView) {
                Logger.d("VideoItemView", toString() + "移除view");
                ivCover.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * 绑定视频播放控件
     *
     * @param pView
     */
    public void bindPlayerView(YoukuPlayerView pView, final String vId) {
        playerView = pView;
        // The tap listener is set only when a player is given.
        if (playerView != null) {
            ivCover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: adding the player may first remove it from this item, which
                    // makes the cover visible through the listener, so the cover is hidden only
                    // afterward.
                    addVideoView();
                    playerView.playYoukuVideo(vId);
                    ivCover.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void addVideoView() {
        if (playerView != null) {
            ViewGroup playerParent = (ViewGroup) playerView.getParent();
            if (playerParent != null) {
                playerView.stop();
                playerParent.removeView(playerView);
            }
            addView(playerView);
        }
    }

    public void setCoverPic(String url) {
        if (!ToolBox.isEmpty(url)) {
            GlideImageLoader.displayImage( ivCover,url);
        }
    }

    @Override
    public void readyToRemove() {
        ivCover.setVisibility(View.VISIBLE);
        if (playerView != null) {
            ViewGroup playerParent = (ViewGroup) playerView.getParent();
            if (playerParent != null) {
                playerView.stop();
                playerParent.removeView(playerView);
            }
        }
    }

    /**
     * Does not start playback: it either places the player here and hides the cover, or shows the
     * cover and leaves the player where it is.
     */
    public void setPlayState(boolean isPlaying) {
        if (isPlaying) {
            addVideoView();
            ivCover.setVisibility(View.INVISIBLE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
        }
    }
}
