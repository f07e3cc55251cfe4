/*
 * Horizontal scroll view that turns off its activity's wipeable flag while a finger is down or
 * moving on it. It restores the flag on release or cancel, then lets normal scrolling proceed.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dream.wedding.base.BaseFragmentActivity;

public class NoFinishedHScrollView extends HorizontalScrollView {
	private BaseFragmentActivity mContext;
	public NoFinishedHScrollView(Context context) {
		super(context);
		init();
	}
	private void init() {
		// The hosting context must be a BaseFragmentActivity, or this cast throws during
		// construction.
		mContext = (BaseFragmentActivity) getContext();
	}

	public NoFinishedHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoFinishedHScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mContext.setWipeable(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mContext.setWipeable(true);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
