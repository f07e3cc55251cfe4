/*
 * Callback for a tap on a RecyclerView item, which passes the adapter, the tapped view and its
 * position.
 */
package com.dream.wedding.module.business.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface MyItemClickListener {
	public void onItemClick(RecyclerView.Adapter adapter, View view, int position);
}
