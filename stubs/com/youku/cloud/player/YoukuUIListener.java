// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.cloud.player;

/** Clicks on the player's own back and full-screen buttons. */
public interface YoukuUIListener {
    void onBackBtnClick();

    void onFullBtnClick();
}
