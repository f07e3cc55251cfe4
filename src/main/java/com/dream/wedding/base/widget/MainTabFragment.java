/*
 * Abstract fragment base requiring each subclass to implement onTabDoubleClick.
 */
package com.dream.wedding.base.widget;

import com.dream.wedding.base.BaseFragment;

public abstract class MainTabFragment extends BaseFragment{
	/**
	 * 双击后的操作.
	 */
	public abstract void onTabDoubleClick();
}
