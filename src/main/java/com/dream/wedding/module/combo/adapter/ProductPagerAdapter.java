package com.dream.wedding.module.combo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the parts of a product or combo detail, with a tab title for each.
 */
public class ProductPagerAdapter extends MHLFragmentPagerAdapter {
    public ProductPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
