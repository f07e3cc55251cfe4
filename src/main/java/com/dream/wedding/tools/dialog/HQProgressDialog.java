/*
 * Static helpers that pass showing and hiding of a progress dialog to the given
 * BaseFragmentActivity. They ignore null activities and swallow any exception thrown.
 */
package com.dream.wedding.tools.dialog;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;

/**
 * 进度框弹窗/对话框
 * 
 * 封装了弹窗类的处理
 */
public class HQProgressDialog {

	/**
	 * 显示进度框
	 * 
	 * @param ac
	 * @param msg
	 * @param cancelable
	 */
	public static void showProgress(BaseFragmentActivity ac, String msg, boolean cancelable) {
		if (ac != null) {
			try {
				ac.showDialog(msg, true, cancelable);
			} catch (Exception e) {
			}
		}
	}

	public static void dismiss(Context context){
		// Null or any other context type makes this a no-op.
		if (context instanceof BaseFragmentActivity) {
			BaseFragmentActivity ac = (BaseFragmentActivity) context;
			if (ac != null) {
				try {
					ac.dismissDialog();
				} catch (Exception e) {
				}
			}
		}
	}

}
