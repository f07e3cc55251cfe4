/*
 * Shared base for search result lists: a caller hands in the first page with setRefreshData, and
 * pulling up fetches later pages. A pull-up sends the stored query params plus page and
 * search_type through CaseController.SearchList, and searchCb appends the results. Subclasses
 * supply the adapter, tip text, result extraction, search type, click handling and statistics
 * events. pageIndex, matchContent and mData are shared across these paths. The first page is shown
 * only once both the views are set up and data has arrived, in either order.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SearchResultPojo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

public abstract class SearchResultListFragment<T> extends BaseFragment
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	@BindView(R.id.view_list)
	EndLoadListView viewList;
	@BindView(R.id.tv_no_match_tips)
	FontPFTextView tvNoMatchTips;

	private boolean isMatched;
	private List<T> mData;
	private ArrayBaseAdapter<T> mAdapter;
	private HashMap<String, Object> matchContent;
	/**
	 * Number of the last requested page; each setRefreshData resets it to 1, and searchCb rolls it
	 * back when a load fails.
	 */
	private int pageIndex = 1;

	/**
	 * Together with hasInit, this lets setRefreshData arrive before or after onActivityCreated:
	 * whichever happens second triggers the actual display.
	 */
	private boolean hasData = false;
	private boolean hasInit = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result_list;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		hasInit = true;
		updateRefreshData();

		HashMap<String, String> hashMap =
				mContext.createPageParam(preInfo, currentInfo);
		mContext.addPageJumpEvent(hashMap);
	}

	private void initViews() {

		tvNoMatchTips.setText(getNoMatchTips());
		mAdapter = getAdapter();
		// Pull modes are disabled here; further pages come only through the list's end-load
		// setting, which updateRefreshData and setData toggle.
		viewList.setMode(PullToRefreshBase.Mode.DISABLED);
		viewList.setAdapter(mAdapter);
		viewList.setOnItemClickListener(this);
		viewList.setOnRefreshListener(this);
	}

	public void setRefreshData(List<T> data,
			boolean match, HashMap<String, Object> params) {
		isMatched = match;
		pageIndex = 1;
		matchContent = params;
		mData = data;
		hasData = true;
		updateRefreshData();
	}

	public void updateRefreshData() {
		if (!hasData || !hasInit) {
			return;
		}

		if (isMatched) {
			tvNoMatchTips.setVisibility(View.GONE);
			// A first page of exactly 20 items is taken as full, so more may exist; 19 or 25 items
			// both turn end loading off.
			viewList.setEndLoadEnable(mData.size() == 20);
		} else {
			tvNoMatchTips.setVisibility(View.VISIBLE);
			addMoMatchStat();
			viewList.setEndLoadEnable(false);
		}

		viewList.showNoMoreTips(false);
		mAdapter.setData(mData, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		//ignore
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageIndex++;
		// The page number and search type are written into the caller's params map, so every later
		// pull reuses and overwrites the same entries.
		matchContent.put("page", pageIndex);
		matchContent.put("search_type", getSearchType());
		CaseController.SearchList(matchContent, searchCb);
		addLoadMoreStat();
	}

	NetCallBack<SearchResultPojo> searchCb = new NetCallBack<SearchResultPojo>(manager) {
		@Override
		public void onFailure(Throwable e) {
			// Rolling back makes the next pull-up request the same page again: a failed request
			// for page 3 leaves pageIndex at 2, and the retry asks for 3.
			if (pageIndex > 1) {
				pageIndex--;
			}
			viewList.onRefreshComplete();
		}

		@Override
		public void onError(SearchResultPojo obj, String msg, int status) {
			super.onError(obj, msg, status);
			if (pageIndex > 1) {
				pageIndex--;
			}
			viewList.onRefreshComplete();
		}

		@Override
		public void onResponse(SearchResultPojo obj, String msg, int status) {
			// The refresh is completed before the null check, so the loading indicator stops even
			// when the response carries no result.
			viewList.onRefreshComplete();
			if (obj == null || obj.resp == null) {
				return;
			}

			setData(obj.resp);
		}
	};

	private void setData(SearchResultPojo.SearchResult resp) {

		List<T> datas = getMoreData(resp);
		// Same full-page rule as the first page; a short or null page also shows the no-more tip.
		// Here the adapter gets false, where updateRefreshData passes true for the first page.
		if (datas != null && datas.size() == 20) {
			viewList.setEndLoadEnable(true);
		} else {
			viewList.setEndLoadEnable(false);
			viewList.showNoMoreTips(true);
		}

		if (datas != null) {
			mAdapter.setData(datas, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views, so they are subtracted first: with one header,
		// position 3 maps to adapter item 2.
		T pojo = mAdapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
		onItemClick(pojo);
	}

	protected abstract void addLoadMoreStat();

	protected abstract void addMoMatchStat();

	protected abstract String getNoMatchTips();

	protected abstract List<T> getMoreData(SearchResultPojo.SearchResult resp);

	protected abstract int getSearchType();

	protected abstract void onItemClick(T pojo);

	protected abstract ArrayBaseAdapter<T> getAdapter();
}
