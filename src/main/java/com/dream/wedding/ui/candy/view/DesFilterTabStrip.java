package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FilterSelectListener;
import unnamed.SearchParam;

/**
 * The filter tab strip of a destination page: {@link SugarFilterTabStrip} set up with the
 * destination's seller and combo queries, in one chain ending with {@link #build()}.
 */
public class DesFilterTabStrip extends SugarFilterTabStrip {

    /** The destination whose lists the strip filters. */
    private long spaceId;

    public DesFilterTabStrip(Context context) {
        super(context);
    }

    public DesFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DesFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DesFilterTabStrip setQueries(SearchParam primary, SearchParam secondary) {
        setFilterParams(primary, secondary);
        return this;
    }

    public DesFilterTabStrip setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public DesFilterTabStrip setViewPager(ViewPager pager) {
        setContentPager(pager);
        return this;
    }

    public DesFilterTabStrip setTabClickListener(final DesTabIndicator.OnTabClickListener listener) {
        setItemClickListener(new SugarTabIndicator.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean flag) {
                listener.onTabClick(view, position, flag);
            }
        });
        return this;
    }

    public DesFilterTabStrip setFilterSelectListener(FilterSelectListener listener) {
        setFilterListener(listener);
        return this;
    }

    public void build() {
        buildTabs();
    }

    /** The filter indicator of the content page at position. */
    public DesTabIndicator getTab(int position) {
        return new DesTabIndicator(getIndicator(position));
    }
}
