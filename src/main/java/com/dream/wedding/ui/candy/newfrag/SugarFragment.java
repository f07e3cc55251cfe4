/*
 * Hosts a service category as a pager of tab fragments inside an outer scroll view, under a filter
 * strip. onActivityCreated reads the tab and view type, fills the two SearchParams, then builds
 * the tabs, which receive those params when they are created. The strip gets the same two params.
 * A picked filter goes to the tab in view through updateSearchParam, and the list style switch
 * goes to the product tab when there is one. Page changes move the outer scroll's target to the
 * tab in view and hide the strip's indicator pager on the last tab. Pull-to-refresh cannot be
 * started by a pull.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ComboToggleListener;
import unnamed.FilterSelectListener;
import unnamed.LocationUtil;
import unnamed.RefreshHandler;
import unnamed.SearchParam;

/**
 * A service category of the home sugar grid: the tabs "商品", "商家" and "精选日记" under one filter
 * strip. viewType 2 (婚宴场地) has no "商品" tab. The filters of the strip go to the tab shown.
 */
public class SugarFragment extends BaseFragment implements RefreshHandler {

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.sugar_strip)
    SugarFilterTabStrip sugarStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    private int viewType;
    /**
     * Index into fragments of the tab shown; onPageSelected keeps it up to date.
     */
    private int tabIndex = 0;
    /**
     * In tab order: the product tab only when viewType is not 2, then the seller tab, then the
     * diary tab, so the diary tab is last.
     */
    private List<BaseTabScrollFragment> fragments;
    private SearchParam sellerSearchParam = new SearchParam();
    private SearchParam comboSearchParam = new SearchParam();

    /**
     * Opens on the first tab.
     */
    public static SugarFragment newInstance(int viewType) {
        return newTabInstance(0, viewType);
    }

    /**
     * tabIndex must be below the tab count of viewType (3, or 2 when viewType is 2).
     */
    public static SugarFragment newTabInstance(int tabIndex, int viewType) {
        SugarFragment fragment = new SugarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_tab_index", tabIndex);
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sugar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("intent_tab_index");
            viewType = getArguments().getInt("view_type");
        }
        // The params must be filled before setupViewPager, which hands them to the tab fragments
        // and to the strip.
        initSearchParams();
        setupViewPager();
    }

    /**
     * The same params as a channel page without a channel: position 3, default sort 1, and the
     * place the category is searched in.
     */
    private void initSearchParams() {
        // Example: viewType 9 gives the product search beanSecondId 6, and any other type gives 4;
        // sellers use 5 in every case.
        comboSearchParam.beanSecondId = viewType == 9 ? 6 : 4;
        sellerSearchParam.beanSecondId = 5;
        comboSearchParam.sugarPosition = 3;
        sellerSearchParam.sugarPosition = 3;
        comboSearchParam.beanId = viewType;
        sellerSearchParam.beanId = viewType;
        comboSearchParam.sort = 1;
        sellerSearchParam.sort = 1;
        int locationId;
        // Location: viewType 11 and 12 use fixed ids, types that need a location take the one
        // LocationUtil holds, and all other types use 1.
        if (viewType == 11) {
            locationId = 100000;
        } else if (viewType == 12) {
            locationId = 0;
        } else if (LocationUtil.needLocation(viewType)) {
            locationId = LocationUtil.getLocationId(LocationUtil.locationItems);
        } else {
            locationId = 1;
        }
        comboSearchParam.location.locationId = locationId;
        sellerSearchParam.location.locationId = locationId;
    }

    private void setupViewPager() {
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        // Because checkCanDoRefresh returns false, a pull never starts a refresh, so
        // onRefreshBegin has nothing to do.
        pflRoot.setPullToRefresh(false);

        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (viewType != 2) {
            titles.add("商品");
            fragments.add(SugarTabComboFragment.newInstance(comboSearchParam));
        }
        titles.add("商家");
        fragments.add(SugarTabSellerFragment.newInstance(sellerSearchParam));
        titles.add("精选日记");
        fragments.add(SugarTabDiaryFragment.newInstance(viewType));
        // A limit of 2 keeps every tab alive, since there are at most three tabs.
        fragmentViewpager.setOffscreenPageLimit(2);
        fragmentViewpager.setAdapter(new MHLFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        fragmentViewpager.setCurrentItem(tabIndex);
        // The outer scroll view passes scrolling on to the tab shown, which here is the opening
        // tab.
        scroll.getHelper().setScrollTarget(fragments.get(tabIndex));

        sugarStrip.setBgColor(getResources().getColor(R.color.white));
        sugarStrip.setFilterParams(sellerSearchParam, comboSearchParam)
                .setContentPager(fragmentViewpager)
                .setItemClickListener(new SugarTabIndicator.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, boolean isSubIndicator) {
                        int[] location = new int[2];
                        sugarStrip.getLocationOnScreen(location);
                        // Scrolls the outer view to 5000 px below the strip's current screen
                        // position, then opens the panel of the tapped filter on the indicator of
                        // the tab shown.
                        scroll.scrollTo(0, location[1] + 5000);
                        sugarStrip.getIndicator(fragmentViewpager.getCurrentItem()).showFilterPanel(position);
                    }
                })
                .setFilterListener(new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(SearchParam param) {
                        // The picked filter is handed only to the tab in view.
                        fragments.get(fragmentViewpager.getCurrentItem()).updateSearchParam(param);
                    }
                })
                .setListStyleListener(new ComboToggleListener() {
                    @Override
                    public void onStyleChanged(boolean isSimpleStyle) {
                        // The product tab is at index 0 only when it exists; for viewType 2, index
                        // 0 is the seller tab and the switch does nothing.
                        if (fragments.get(0) instanceof SugarTabComboFragment) {
                            ((SugarTabComboFragment) fragments.get(0)).setSimpleStyle(isSimpleStyle);
                        }
                    }
                })
                .buildTabs();
        // Selection is followed through the strip's tab strip, not through the pager itself.
        sugarStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabIndex = position;
                scroll.getHelper().setScrollTarget(fragments.get(position));
                // The diary tab is always last and has no filters.
                if (!CommonUtils.isEmpty(fragments) && position == fragments.size() - 1) {
                    // Hiding the indicator pager removes the filter row on the diary tab; moving
                    // back to another tab shows it again.
                    sugarStrip.getIndicatorViewPager().setVisibility(View.GONE);
                } else {
                    sugarStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, sugarStrip.getIndicatorViewPager()));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
