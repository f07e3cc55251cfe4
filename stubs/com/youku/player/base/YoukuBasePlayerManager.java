// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.player.plugin.YoukuPlayerListener;

/**
 * Ties a {@link YoukuPlayerView} to the activity's life cycle. Once the view is initialised with
 * this manager, {@link #onInitializationSuccess(YoukuPlayer)} receives the player.
 */
public abstract class YoukuBasePlayerManager {
    private final Activity activity;
    private YoukuPlayerView playerView;
    private YoukuPlayerListener playerListener;
    private String videoId;
    private boolean playing;

    public YoukuBasePlayerManager(Activity activity) {
        this.activity = activity;
    }

    public abstract void setPadHorizontalLayout();

    public abstract void onInitializationSuccess(YoukuPlayer player);

    public abstract void onFullscreenListener();

    public abstract void onSmallscreenListener();

    void attach(YoukuPlayerView view) {
        playerView = view;
        onInitializationSuccess(new YoukuPlayer(this));
    }

    void play(String vid) {
        videoId = vid;
        playing = true;
    }

    /** Adds the player's control plugins; the stand-in has none. */
    public void addPlugins() {
    }

    public void setPlayerListener(YoukuPlayerListener listener) {
        playerListener = listener;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
        playing = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        playing = false;
        playerView = null;
    }

    public void onLowMemory() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The manager consumes no keys. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Keys the manager does not consume go on to the activity. */
    public boolean shouldCallSuperKeyDown() {
        return true;
    }

    public boolean onSearchRequested() {
        return false;
    }
}
