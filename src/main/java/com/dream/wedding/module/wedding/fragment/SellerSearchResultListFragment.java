/*
 * Seller variant of the search result list. It supplies a SellerSearchAdapter, takes seller_list
 * out of each later page, sends search type 2 with page requests, records seller-specific
 * statistics events and opens the seller detail page on a click.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.module.business.BusinessDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.wedding.adapter.SellerSearchAdapter;
import com.dream.wedding.pojo.SearchResultPojo;
import com.dream.wedding.pojo.SellerFilterPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerSearchResultListFragment extends SearchResultListFragment<SellerFilterPojo> {

	/**
	 * Stores the caller's PageJump in the arguments under Constans.INTENT_PAGE_JUMP; the first
	 * page must still be supplied through setRefreshData.
	 */
	public static SearchResultListFragment create(PageJump preInfo) {
		SearchResultListFragment<SellerFilterPojo> fragment = new SellerSearchResultListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constans.INTENT_PAGE_JUMP, preInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getPageName() {
		return "search_seller";
	}

	@Override
	protected void addMoMatchStat() {
		MHLStat.onEvent("search_list_seller_empty");
	}

	@Override
	protected void addLoadMoreStat() {
		MHLStat.onEvent("search_list_seller_view");
	}

	@Override
	protected List<SellerFilterPojo> getMoreData(SearchResultPojo.SearchResult resp) {
		// A null result yields an empty list, which the base class treats as a short page, turning
		// further loading off.
		return resp != null ? resp.seller_list : new ArrayList<SellerFilterPojo>();
	}

	@Override
	protected int getSearchType() {
		return 2;
	}

	@Override
	protected void onItemClick(SellerFilterPojo pojo) {
		// Null items are ignored; otherwise the click is logged with the seller id and name before
		// the detail screen opens.
		if (pojo != null) {
			HashMap<String,String> hm = new HashMap<>();
			hm.put("seller_id",""+pojo.seller_id);
			hm.put("title",pojo.name);
			MHLStat.onEvent("search_list_seller_click",hm);

			BusinessDetailActivity.openActivity(mContext, pojo.seller_id, currentInfo);
		}
	}

	@Override
	protected ArrayBaseAdapter<SellerFilterPojo> getAdapter() {
		return new SellerSearchAdapter(mContext);
	}

	@Override
	protected String getNoMatchTips() {
		return ToolBox.getString(R.string.no_match_seller_tip);
	}
}
