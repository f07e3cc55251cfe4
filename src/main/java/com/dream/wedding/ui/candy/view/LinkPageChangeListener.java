package com.dream.wedding.ui.candy.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps two pagers on the same page: added to the first, it turns the second to the page the
 * first selects.
 */
public class LinkPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    protected final ViewPager pager;
    protected final ViewPager linkedPager;

    public LinkPageChangeListener(ViewPager pager, ViewPager linkedPager) {
        this.pager = pager;
        this.linkedPager = linkedPager;
    }

    @Override
    public void onPageSelected(int position) {
        if (linkedPager != null && linkedPager.getCurrentItem() != position) {
            linkedPager.setCurrentItem(position);
        }
    }
}
