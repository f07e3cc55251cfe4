/*
 * Holds a list of items behind a BaseAdapter, so subclasses supply only the row view. A refresh
 * load replaces the list. Any other load first drops stored items that the new page also contains,
 * then appends the page.
 */
package com.dream.wedding.module.article.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的数组适配器
 */
public abstract class ArrayBaseAdapter<Item> extends BaseAdapter {
	private List<Item> mList = new ArrayList<>();

	protected BaseFragmentActivity mContext;

	public ArrayBaseAdapter(BaseFragmentActivity context) {
		this.mContext = context;
	}

	public List<Item> getData() {
		return mList;
	}

	// 在列表头部添加一条临时数据
	public void insertTemp(Item temp) {
		mList.add(0, temp);
		notifyDataSetChanged();
	}

	/**
	 * An empty list changes nothing, even on refresh. On append, stored [a,c,b] with new [c,d]
	 * becomes [a,b,c,d].
	 */
	public void setData(List<Item> list, boolean isRefresh) {
		if (!ToolBox.isEmpty(list)) {
			//处理重复的
			if(isRefresh){
				mList.clear();
			}else{
				filter(list);
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	private void filter(List<Item> list) {
		// The loop walks backwards so removals do not shift unvisited indexes. Matching uses
		// equals through contains, and null rows are kept.
		for (int i=getCount()-1;i>=0;i--){
			if(getItem(i)==null)continue;
			if(list.contains(getItem(i))){
				mList.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Item getItem(int position) {
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
