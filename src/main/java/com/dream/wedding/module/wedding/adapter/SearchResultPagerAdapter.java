package com.dream.wedding.module.wedding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;

import java.util.List;

/**
 * Pager of the search result lists, one page per result kind.
 */
public class SearchResultPagerAdapter extends HomeFragmentAdapter {
    public SearchResultPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
