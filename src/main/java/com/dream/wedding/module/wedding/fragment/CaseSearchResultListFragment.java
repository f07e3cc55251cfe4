/*
 * Case-search version of the generic search result list. It supplies the base fragment with the
 * page name, search type 1, the adapter, the no-match text and the statistics events, and it reads
 * case items from the article_list of each search response. Instances are built through create,
 * which stores the previous page's jump info in the arguments under Constans.INTENT_PAGE_JUMP.
 * Tapping a case records a click event with its id and title, then opens the case detail screen.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.CaseDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.wedding.adapter.CaseSearchAdapter;
import com.dream.wedding.pojo.CaseFilterPojo;
import com.dream.wedding.pojo.SearchResultPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseSearchResultListFragment extends SearchResultListFragment<CaseFilterPojo> {
    public static SearchResultListFragment create(PageJump preInfo) {
        SearchResultListFragment<CaseFilterPojo> f = new CaseSearchResultListFragment();
        Bundle b = new Bundle();
        b.putSerializable(Constans.INTENT_PAGE_JUMP, preInfo);
        f.setArguments(b);
        return f;
    }

    @Override
    protected String getPageName() {
        return "search_case";
    }

    @Override
    protected void addMoMatchStat() {
        MHLStat.onEvent("search_list_case_empty");
    }

    @Override
    protected void addLoadMoreStat() {
        MHLStat.onEvent("search_list_case_view");
    }


    @Override
    protected List<CaseFilterPojo> getMoreData(SearchResultPojo.SearchResult resp) {
        // A null response gives a new empty list rather than null.
        return resp != null ? resp.article_list : new ArrayList<>();
    }

    @Override
    protected int getSearchType() {
        return 1;
    }

    @Override
    protected void onItemClick(CaseFilterPojo item) {
        // Null items are ignored: no event is logged and no screen is opened.
        if (item != null) {
            HashMap<String, String> hm = new HashMap<>();
            // article_id is turned into a string by concatenating it with "", because the stats
            // map holds only strings.
            hm.put("article_id", "" + item.article_id);
            hm.put("title", item.title);
            MHLStat.onEvent("search_list_case_click", hm);
            CaseDetailActivity.openActivity(mContext, item.img_url, item.article_id,
                    item.title, currentInfo);
        }
    }

    @Override
    protected ArrayBaseAdapter<CaseFilterPojo> getAdapter() {
        return new CaseSearchAdapter(mContext);

    }

    @Override
    protected String getNoMatchTips() {
        return ToolBox.getString(R.string.no_match_case_tip);
    }
}
