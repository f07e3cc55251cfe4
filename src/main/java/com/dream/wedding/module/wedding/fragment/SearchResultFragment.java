/*
 * A search screen that shows case results and seller results as two ViewPager pages, kept in step
 * with a RadioGroup. doSearch sends the query as page 1 through CaseController. searchCb passes
 * the response to setData, which gives each child fragment either its matched list, with paging
 * on, or a hot recommendation list, with paging off. The views are injected by the Butter Knife
 * binder, and onActivityCreated builds the pages before wiring the radio buttons.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.SearchResultPagerAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CaseFilterPojo;
import com.dream.wedding.pojo.SearchResultPojo;
import com.dream.wedding.pojo.SellerFilterPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
    private SearchResultPagerAdapter mAdapter;
    private ArrayList<SearchResultListFragment> mViewList;
    /**
     * The child fragments are created once and reused if onActivityCreated runs again; only the
     * list, adapter and pager wiring are rebuilt.
     */
    private SearchResultListFragment<CaseFilterPojo> caseFragment;

    private SearchResultListFragment<SellerFilterPojo> sellerFragment;

    @BindView(R.id.rg_result)
    RadioGroup rgResult;
    @BindView(R.id.rb_case_result)
    RadioButton rbCaseResult;
    @BindView(R.id.rb_seller_result)
    RadioButton rbSellerResult;
    @BindView(R.id.list_container)
    ViewPager vpContainer;

    /**
     * The current query parameters, handed to both children with each result so they can request
     * further pages.
     */
    private HashMap<String, Object> searchParams = new HashMap<String, Object>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_search_result;
    }

    @Override
    protected String getPageName()
    {
        return SearchResultFragment.class.getName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initSubViews();
        // The listener is attached before the case button is checked, so that check runs
        // onCheckedChanged and selects page 0.
        rgResult.setOnCheckedChangeListener(this);
        rbCaseResult.setChecked(true);
    }

    private void initSubViews()
    {
        if (caseFragment == null)
        {
            // Casting the host activity assumes it is a BaseFragmentActivity.
            caseFragment = CaseSearchResultListFragment.create(((BaseFragmentActivity) getActivity()).getCurrentInfo());
        }
        if (sellerFragment == null)
        {
            sellerFragment = SellerSearchResultListFragment.create(((BaseFragmentActivity) getActivity()).getCurrentInfo());
        }

        // The insertion order fixes the page indices: 0 is cases and 1 is sellers, which is what
        // onCheckedChanged and onPageSelected rely on.
        mViewList = new ArrayList<SearchResultListFragment>();
        mViewList.add(caseFragment);
        mViewList.add(sellerFragment);
        mAdapter = new SearchResultPagerAdapter(getChildFragmentManager(), mViewList);
        vpContainer.setAdapter(mAdapter);
        vpContainer.setOnPageChangeListener(this);
    }

    public void doSearch(String content)
    {
        // Clearing first drops any keys left from the previous search before the new value and
        // page 1 are set.
        searchParams.clear();
        searchParams.put("search_value", content);
        searchParams.put("page", 1);
        CaseController.SearchList(searchParams, searchCb);
    }

    NetCallBack<SearchResultPojo> searchCb = new NetCallBack<SearchResultPojo>(manager)
    {
        // Failures are ignored, so both pages keep their previous results.
        @Override
        public void onFailure(Throwable e)
        {
        }

        @Override
        public void onResponse(SearchResultPojo obj, String msg, int status)
        {
            if (obj == null || obj.resp == null)
            {
                return;
            }
            setData(obj.resp);
        }
    };

    private void setData(SearchResultPojo.SearchResult resp)
    {
        // A non-empty match list is passed with paging enabled; otherwise the recommendations are
        // shown with paging disabled.
        if (!ToolBox.isEmpty(resp.article_list))
        {
            caseFragment.setRefreshData(resp.article_list, true, searchParams);
        }
        else
        {
            //热门推荐，不支持分页
            caseFragment.setRefreshData(resp.hot_recommend_case_vo_list, false, searchParams);

        }
        if (!ToolBox.isEmpty(resp.seller_list))
        {
            sellerFragment.setRefreshData(resp.seller_list, true, searchParams);
        }
        else
        {
            //热门推荐，不支持分页
            sellerFragment.setRefreshData(resp.hot_recommend_seller_vo_list, false, searchParams);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.rb_case_result:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.rb_seller_result:
                vpContainer.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Each page change logs a statistics event and checks the matching button; the resulting
        // onCheckedChanged asks for the page that is already showing, so the two listeners do not
        // keep calling each other.
        if (position == 0)
        {
            MHLStat.onEvent("search_list_case");
            rbCaseResult.setChecked(true);
        }
        else if (position == 1)
        {
            MHLStat.onEvent("search_list_seller");
            rbSellerResult.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
