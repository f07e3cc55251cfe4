/*
 * Shows a video card with a cover image, a duration label and a start button, and on tap moves one
 * externally owned YoukuPlayerView into itself and plays it. setData fills the cover, the time and
 * the stored video id from a content node. bindPlayerView hands in the player and an optional
 * click callback; until it is called, play(false) and addPlayerView do nothing. A tap runs
 * onClick, which calls play(false) to reparent the player and play the stored id, then notifies
 * the callback. play(true) moves the player here and resumes it without stopping it.
 */
package com.dream.wedding.module.wedding.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.tools.TimeUtil;
import com.youku.cloud.player.YoukuPlayerView;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {

    ImageView ivCover;
    TextView tvTime;
    View btnStart;
    /**
     * Video id taken from the last setData call and passed to playYoukuVideo by play(false).
     */
    private String vId;

    private OnPlayerClick mOnPlayerClick;
    /**
     * Player passed in from outside and possibly shared with other cards; it may be null, and each
     * method here except play(true) checks for that.
     */
    private YoukuPlayerView playerView;

    public VideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so every instance has the layout and the start-button
     * listener; the layout must contain the three ids, since btnStart is used without a null
     * check.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_video_node, this);
        setBackgroundResource(R.color.skin_mhl_color_b6);
        ivCover = (ImageView) findViewById(R.id.iv_video_cover);
        tvTime = (TextView) findViewById(R.id.tv_video_time);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
    }

    public void setData(ContentNodePojo item) {
        this.vId = item.video_id;
        tvTime.setText(TimeUtil.getVideoDuration(item.video_time));
        GlideImageLoader.displayImage(ivCover, item.thumbnail);
    }

    public void bindPlayerView(YoukuPlayerView playerView, OnPlayerClick onPlayerClick) {
        this.playerView = playerView;
        this.mOnPlayerClick = onPlayerClick;
    }

    @Override
    public void onClick(View v) {
        play(false);
        if (mOnPlayerClick != null)
            mOnPlayerClick.onPlayClick();
    }

    /**
     * addPlayerView runs first so the player is already attached here before playback starts; with
     * isContinue true the player must already be bound, because play() is called without a null
     * check.
     */
    public void play(boolean isContinue) {
        addPlayerView(isContinue);
        if (isContinue) {
            playerView.play();
        } else {
            if (playerView != null)
                playerView.playYoukuVideo(vId);
        }
    }

    /**
     * A view may have only one parent, so the player is removed from its current parent before
     * addView. It is stopped only on a fresh start, so a continue keeps its current playback. It
     * is added last at MATCH_PARENT, so it draws over the cover and the start button.
     */
    private void addPlayerView(boolean isContinue) {
        if (playerView != null) {
            playerView.setVisibility(VISIBLE);
            ViewGroup playerParent = (ViewGroup) playerView.getParent();
            if (playerParent != null) {
                if (!isContinue) {
                    playerView.stop();
                }
                playerParent.removeView(playerView);
            }
            addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public interface OnPlayerClick {
        void onPlayClick();
    }
}
