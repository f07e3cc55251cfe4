// Stand-in for the Youku player SDKs (not served): no video service; the player views are empty frames that keep the play state.
package com.youku.cloud.player;

/** Preferred video quality. */
public enum VideoDefinition {
    VIDEO_STANDARD
}
