// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.player.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Player view of the older Youku SDK. Without the video service it shows a black frame. */
public class YoukuPlayerView extends FrameLayout {
    private ViewGroup.LayoutParams smallScreenParams;
    private ViewGroup.LayoutParams fullScreenParams;

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Binds the view to the manager; the manager then reports a ready player. */
    public void initialize(YoukuBasePlayerManager manager) {
        manager.attach(this);
    }

    public void setSmallScreenLayoutParams(ViewGroup.LayoutParams params) {
        smallScreenParams = params;
        setLayoutParams(params);
    }

    public void setFullScreenLayoutParams(ViewGroup.LayoutParams params) {
        fullScreenParams = params;
    }
}
