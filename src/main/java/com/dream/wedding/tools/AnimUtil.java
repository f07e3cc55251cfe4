/*
 * Static helpers that call overridePendingTransition with paired enter and exit animation
 * resources, so each must run right after startActivity or finish to affect that transition.
 */
package com.dream.wedding.tools;

import android.app.Activity;

import com.dream.wedding.R;

/**
* Activity 转场动画
*/
public class AnimUtil {
	//new window
	 public static void overrideCommonOpenAnimation(Activity activity) {
	        // New screen slides in from the right; the close pair reverses it.
	        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.stack_push);
	    }

	    public static void overrideCommonCloseAnimation(Activity activity) {
	        activity.overridePendingTransition(R.anim.stack_pop, R.anim.slide_right_out);
	    }
	    //new window from botoom
	    public  static void overrideSlideUpOpenAnimation(Activity activity) {
	        activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.do_nothing);
	    }

	    public static void overrideSlideDownCloseAnimation(Activity activity) {
	        activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_down_exit);
	    }
}
