/*
 * Hands a view pager its pages straight from the given fragment list, page i being element i, and
 * counts the pages from the same list, so the list's order and size are the pager's.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the fragments of a tab page, in list order.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager then never calls getItem.
        return fragments == null ? 0 : fragments.size();
    }
}
