/*
 * Callback pair for when a LikeButtonView becomes liked or unliked.
 */
package com.dream.wedding.base.widget.like;

public interface OnLikeListener {
    public void liked(LikeButtonView likeButton);
    public void unLiked(LikeButtonView likeButton);
}
