// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.player.plugin;

/** Playback events; subclasses override the ones they need. */
public class YoukuPlayerListener {

    public void onRealVideoStart() {
    }

    public void onCompletion() {
    }

    public void onPrepared() {
    }

    public void onStartBuffering() {
    }
}
