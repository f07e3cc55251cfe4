package com.dream.wedding.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of fragments with a tab title for each page (titles in page order).
 */
public class MHLFragmentPagerAdapter extends HomeFragmentAdapter {
    private final List<String> titles;

    public MHLFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
