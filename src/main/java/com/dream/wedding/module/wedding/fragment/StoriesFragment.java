/*
 * Shows a filterable, paged list of wedding cases. Picking tags in CaseFilterView rebuilds tagIds
 * and reloads, and each load goes through CaseController.GetCaseArticleListByTagIds with order_num
 * as the point to continue from. The shared callback cb re-enables the filter and completes the
 * list refresh. It then chooses between showing the list, the no-network empty view and the
 * no-filter-match view. Views are set up in onActivityCreated, and the first load is deferred to
 * lazyLoad.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.CaseDetailActivity;
import com.dream.wedding.module.wedding.adapter.MainStoriesAdapter;
import com.dream.wedding.module.wedding.views.CaseFilterView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CaseFilterListPojo;
import com.dream.wedding.pojo.CaseFilterPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.ArrayList;
import java.util.List;

public class StoriesFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
		CaseFilterView.OnFilterSelected {
	@BindView(R.id.view_filter)
	CaseFilterView caseFilterView;
	@BindView(R.id.view_list)
	EndLoadListView mEndLoadListView;
	MainStoriesAdapter mAdapter;
	@BindView(R.id.view_empty)
	View emptyView;
	@BindView(R.id.view_filter_none)
	View viewFilterNone;
	@BindView(R.id.tv_empty)
	TextView tv_empty;
	@BindView(R.id.btn_reload)
	TextView btnReload;
	@BindView(R.id.container)
	RelativeLayout container;
	/**
	 * Cursor for the next page: null means the next request starts from the top, and setData fills
	 * it from the last item of a full page.
	 */
	private Long order_num;
	private PTRListViewHelper<SimpleCasePojo> helper;
	/**
	 * Positive tag ids from the latest filter selection; when nothing is picked, the list sent is
	 * empty.
	 */
	private List<Integer> tagIds = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.layout_main_stroies;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	protected String getPageName() {
		return "home_case";
	}

	private void initViews() {
		// The empty view starts hidden; when setEmptyView shows it, its reload button does a full
		// refresh.
		emptyView.setVisibility(View.GONE);
		tv_empty.setText(R.string.mhl_no_network_tips);
		btnReload.setVisibility(View.VISIBLE);
		btnReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNetData(true);
			}
		});

		mAdapter = new MainStoriesAdapter(mContext);
		// Loading requests from the helper arrive through getData and go straight to loadNetData
		// with the same refresh flag.
		helper = new PTRListViewHelper<SimpleCasePojo>(mEndLoadListView) {
			@Override
			public void getData(boolean isRefresh) {
				loadNetData(isRefresh);
			}
		};
		helper.setOnItemClickListener(this);
		helper.setAdapter(mAdapter);
		caseFilterView.setOnFilterSelected(this);
		viewFilterNone.setOnClickListener(new OnOneClickListener(mContext) {
			@Override
			public void onOneClick(View v) {
				viewFilterNone.setVisibility(View.GONE);
				caseFilterView.reset();
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// The load passes through the common thread pool and is then posted to mCommonHandler, so
		// loadNetData runs on that handler's thread rather than on the pool thread.
		CommonThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
					@Override
					public void run() {
						loadNetData(true);
					}
				});
			}
		});
	}

	@Override
	public void onFilterSelected(int styleTagId, int priceTagId, int areaTagId, int colorTagId) {
		// Only positive ids count as a choice: style 3, price 0, area 7 and color 0 give tagIds
		// [3, 7].
		tagIds.clear();
		if (styleTagId > 0) {
			tagIds.add(styleTagId);
		}
		if (priceTagId > 0) {
			tagIds.add(priceTagId);
		}
		if (areaTagId > 0) {
			tagIds.add(areaTagId);
		}
		if (colorTagId > 0) {
			tagIds.add(colorTagId);
		}
		helper.autoLoad();
	}

	private void setEmptyView() {
		// When the adapter has any item, both overlays are hidden; otherwise only emptyView is
		// shown, and viewFilterNone keeps its current state.
		if (mAdapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
			viewFilterNone.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void loadNetData(boolean isRefesh) {
		// The filter stays disabled until one of cb's three outcomes turns it back on.
		caseFilterView.setFilterEnabled(false);
		if (isRefesh) {
			// Clearing order_num marks the request as a refresh; setData later reads it to tell a
			// first page from a later one.
			order_num = null;
		}
		CaseController.GetCaseArticleListByTagIds(tagIds, order_num, cb);
	}


	private NetCallBack<CaseFilterListPojo> cb = new NetCallBack<CaseFilterListPojo>() {
		@Override
		public void onPreLoaded(String resp, CaseFilterListPojo object) {
			super.onPreLoaded(resp, object);
			final boolean isRefresh = order_num == null;
			if (isRefresh) {
			}
		}

		@Override
		public void onFailure(Throwable e) {
			helper.onRefreshComplete();
			caseFilterView.setFilterEnabled(true);
			setEmptyView();
		}

		@Override
		public void onError(CaseFilterListPojo obj, String msg, int status) {
			helper.onRefreshComplete();
			caseFilterView.setFilterEnabled(true);
			setEmptyView();
		}

		@Override
		public void onResponse(CaseFilterListPojo obj, String msg, int status) {
			helper.onRefreshComplete();
			caseFilterView.setFilterEnabled(true);
			setData(obj);
		}
	};

	private void setData(CaseFilterListPojo obj) {
		List<CaseFilterPojo> articles = obj.resp;
		// isRefresh is read before order_num is updated below, so it reflects the request that
		// produced this response.
		boolean isRefresh = order_num == null;
		if (!ToolBox.isEmpty(articles)) {
			// Fewer than 20 articles means the end was reached. A page of 20 or more enables end
			// loading and takes the cursor from the 20th item (index 19).
			if (articles.size() < 20) {
				helper.setPTRLoadEnable(false);
			} else {
				helper.setPTRLoadEnable(true);
				order_num = articles.get(19).order_num;
			}
			mAdapter.setData(articles, isRefresh);
		} else if (isRefresh) {
			mAdapter.clear();
			viewFilterNone.setVisibility(View.VISIBLE);
			return;
		}

		setEmptyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Header views are counted in the list position, so they are subtracted before the adapter
		// lookup; a null item skips both the click event and navigation.
		SimpleCasePojo casePojo = mAdapter.getItem(position - mEndLoadListView
				.getRefreshableView().getHeaderViewsCount());
		if (casePojo != null) {
			MHLStat.onEvent("home_case_click");
			CaseDetailActivity.openActivity(mContext, casePojo.img_url, casePojo.article_id, casePojo.title, currentInfo);
		}
	}
}
