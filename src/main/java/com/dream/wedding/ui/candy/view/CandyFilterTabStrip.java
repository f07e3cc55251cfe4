package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FilterDoneListener;
import unnamed.FilterSelectListener;
import unnamed.SearchParam;

/**
 * The filter tab strip of a category ("candy") page: {@link SugarFilterTabStrip} set up for the
 * page's category (view type), in one chain ending with {@link #build()}.
 */
public class CandyFilterTabStrip extends SugarFilterTabStrip {

    public CandyFilterTabStrip(Context context) {
        super(context);
    }

    public CandyFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandyFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The category the lists show: the seller list (second id 5) and the combo list (second id 6
     * for category 9, else 4), with no channel (sugar position 3), sorted by default (1).
     */
    public CandyFilterTabStrip setViewType(int viewType) {
        SearchParam sellerParam = new SearchParam();
        sellerParam.beanId = viewType;
        sellerParam.beanSecondId = 5;
        sellerParam.sugarPosition = 3;
        sellerParam.sort = 1;
        SearchParam comboParam = new SearchParam();
        comboParam.beanId = viewType;
        comboParam.beanSecondId = viewType == 9 ? 6 : 4;
        comboParam.sugarPosition = 3;
        comboParam.sort = 1;
        setFilterParams(sellerParam, comboParam);
        return this;
    }

    public CandyFilterTabStrip setViewPager(ViewPager pager) {
        setContentPager(pager);
        return this;
    }

    public CandyFilterTabStrip setTabClickListener(final CandyFixedTabIndicator.OnTabClickListener listener) {
        setItemClickListener(new SugarTabIndicator.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean flag) {
                listener.onTabClick(view, position, flag);
            }
        });
        return this;
    }

    /** Told when a filter of any tab is applied. */
    public CandyFilterTabStrip setFilterDoneListener(final FilterDoneListener listener) {
        setFilterListener(new FilterSelectListener() {
            @Override
            public void onFilterSelected(SearchParam param) {
                listener.onFilterDone();
            }
        });
        return this;
    }

    public void build() {
        buildTabs();
    }

    /** The filter indicator of the content page at position. */
    public CandyFixedTabIndicator getTabView(int position) {
        return new CandyFixedTabIndicator(getIndicator(position));
    }
}
