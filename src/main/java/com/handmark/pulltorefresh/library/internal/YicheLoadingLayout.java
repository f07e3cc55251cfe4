/*
 * Shows frame animations as the background of the pull-to-refresh header image. The constructor
 * loads a pull animation, set to play once, and a load animation. Once a pull reaches half the
 * header, onPullImpl starts the pull animation, and a flag keeps it from restarting during the
 * same pull. refreshingImpl swaps in the load animation. resetImpl clears the flag, stops the pull
 * animation and restores a still image, so the next pull can play it again.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class YicheLoadingLayout extends LoadingLayout{
	
	public static final String TAG = YicheLoadingLayout.class.getSimpleName();
	
	private final Matrix mHeaderImageMatrix;
	
	private AnimationDrawable mLoadAnim;
	private AnimationDrawable mPullAnim;
	
	/**
	 * Cleared when the pull animation starts and set again only by resetPullAnimation.
	 */
	private boolean startPullAnim = true;

	public YicheLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
			TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		
		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		mHeaderImageMatrix = new Matrix();
		mHeaderImage.setImageMatrix(mHeaderImageMatrix);
		// If a drawable is not an AnimationDrawable, the cast throws and that field can stay null;
		// later uses check for null, so the header then shows no animation.
		try {
			mLoadAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.gif_jiazai_anim);
			mPullAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.gif_xiala_anim);
			if(mPullAnim != null) {
				// Playing once leaves the animation on its last frame instead of repeating.
				mPullAnim.setOneShot(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getDefaultDrawableResId() {
		return 0;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// Play the pull animation once when the header is pulled at least halfway
		if(scaleOfLayout >= 0.5 && mPullAnim != null && startPullAnim) {
			startPullAnim = false;
			setAnimationDrawable(mPullAnim);
			// Stopping first rewinds the animation, so start() plays from the first frame.
			mPullAnim.stop();
			mPullAnim.start();
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		Log.i(TAG, "pullToRefreshImpl");
	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.i(TAG, "releaseToRefreshImpl");
	}

	@Override
	protected void refreshingImpl() {
		if(mLoadAnim != null) {
			setAnimationDrawable(mLoadAnim);
			mLoadAnim.start();
		}
	}

	@Override
	protected void resetImpl() {
		Log.i(TAG, "resetImpl");
		resetPullAnimation();
	}
	
	public void resetPullAnimation() {
		startPullAnim = true;
		if(mPullAnim != null) {
			mPullAnim.stop();
		}
	 	// The still image replaces the animated background.
	 	mHeaderImage.setBackgroundResource(R.drawable.ic_jiazai_1);
	}
	
	@SuppressLint("NewApi")
	private void setAnimationDrawable(AnimationDrawable drawable) {
		// View.setBackground exists only from API 16; older versions need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mHeaderImage.setBackground(drawable);
	    }
	    else{
	    	mHeaderImage.setBackgroundDrawable(drawable);
	    }
	}

}
