/*
 * A pager over a fixed list of fragments, assembled with Builder. Each add appends one fragment,
 * and build hands the builder's list to the adapter, whose page positions follow the order of the
 * add calls.
 */
package com.dream.wedding.module.discovery.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of content fragments, built page by page in the order they are added.
 */
public class ContentFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    private ContentFragmentAdapter(Builder builder) {
        super(builder.fm);
        // The adapter keeps the builder's own list rather than a copy, so it holds exactly the
        // fragments that were added.
        this.fragments = builder.fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager passes a position between 0 and getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static class Builder {
        private final FragmentManager fm;
        private final List<Fragment> fragments = new ArrayList<>();

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder add(Fragment fragment) {
            fragments.add(fragment);
            return this;
        }

        public ContentFragmentAdapter build() {
            return new ContentFragmentAdapter(this);
        }
    }
}
