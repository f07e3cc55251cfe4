/*
 * Builds the view for one video node of an article body: a black, center-cropped cover image with
 * a white play glyph centred over it, in a frame as wide as the screen. The first picture of the
 * node stands for the video: its url feeds both the cover image and playback, and its width and
 * height set the frame's height. A tap anywhere in the frame sends that same url to a video player
 * through an ACTION_VIEW intent.
 */
package com.dream.wedding.module.homepage.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * A video node of an article body: the video's cover at full width with a play mark; a tap plays
 * the video's address in the device's video player.
 */
public class VideoItemShowView extends FrameLayout {

    private final BaseFragmentActivity activity;
    private final PageRecord pageRecord;
    private final int contentType;
    private final String worksId;

    /**
     * @param contentType the kind of article the node belongs to
     * @param worksId     the article's id
     */
    public VideoItemShowView(BaseFragmentActivity activity, PageRecord pageRecord, ContentNode node, int contentType,
                             String worksId) {
        super(activity);
        this.activity = activity;
        this.pageRecord = pageRecord;
        this.contentType = contentType;
        this.worksId = worksId;

        // Only the node's first picture is used; a null node or an empty picture list leaves video
        // null, which gives a bare black cover and makes taps do nothing.
        final Picture video = node != null && !CommonUtils.isEmpty(node.pictureList) ? node.pictureList.get(0) : null;
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.BLACK);
        int width = CommonUtils.getScreenWidth();
        // Default 16:9 height, e.g. a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        int height = width * 9 / 16;
        if (video != null && video.width > 0 && video.height > 0) {
            // With known sizes the frame keeps the video's own aspect ratio, e.g. 1080 px wide and
            // a 1280x720 video gives 1080 * 720 / 1280 = 607 px; a zero or negative size keeps the
            // 16:9 default.
            height = (int) (width * video.height / video.width);
        }
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (video != null) {
            ImageLoader.getInstance().load(video.url).placeholder(R.drawable.default_logo_grey).into(cover);
        }

        TextView play = new TextView(activity);
        play.setText("▶");
        play.setTextSize(36);
        play.setTextColor(Color.WHITE);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The listener sits on the whole frame, so a tap on the cover or on the glyph plays; video
        // is final so the listener can hold it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play(video);
            }
        });
    }

    private void play(Picture video) {
        // No video or no url means there is nothing to play, so a tap does nothing.
        if (video == null || CommonUtils.isEmpty(video.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(video.url), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以播放视频的应用");
        }
    }
}
