// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Player view of the Youku cloud SDK. Without the video service it shows a black frame. */
public class YoukuPlayerView extends FrameLayout {
    private Activity activity;
    private boolean showBackBtn = true;
    private boolean useOrientation = true;
    private VideoDefinition definition = VideoDefinition.VIDEO_STANDARD;
    private YoukuUIListener uiListener;
    private String videoId;
    private boolean playing;

    public YoukuPlayerView(Context context) {
        this(context, null);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowBackBtn(boolean show) {
        showBackBtn = show;
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
        this.definition = definition;
    }

    /** Whether the player turns the activity itself when going full screen. */
    public void setUseOrientation(boolean use) {
        useOrientation = use;
    }

    public void setUIListener(YoukuUIListener listener) {
        uiListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts the video with the given Youku id. */
    public void playYoukuVideo(String vid) {
        videoId = vid;
        playing = true;
    }

    /** Resumes the current video. */
    public void play() {
        if (videoId != null) {
            playing = true;
        }
    }

    public void stop() {
        playing = false;
    }

    public void onResume() {
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
        videoId = null;
        activity = null;
    }
}
