package com.dream.wedding.module.wedding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;

import java.util.ArrayList;

/**
 * Pager of the fragments of a main tab, in list order.
 */
public class TabFragmentPagerAdapter extends HomeFragmentAdapter {
    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
