// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.player.base;

/** Handle to the player given to {@link YoukuBasePlayerManager#onInitializationSuccess(YoukuPlayer)}. */
public class YoukuPlayer {
    private final YoukuBasePlayerManager manager;

    YoukuPlayer(YoukuBasePlayerManager manager) {
        this.manager = manager;
    }

    /** Starts the video with the given Youku id. */
    public void playVideo(String vid) {
        manager.play(vid);
    }
}
