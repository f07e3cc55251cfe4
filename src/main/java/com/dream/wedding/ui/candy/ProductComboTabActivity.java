/*
 * Hosts two list fragments under a two-tab strip and switches between them by hiding both, then
 * adding or showing the chosen one in a single transaction. The starting tab comes from the
 * launching intent's tab index extra. initTabs reuses any fragments the fragment manager already
 * holds under their tags, builds the tabs, selects the starting one and shows its fragment.
 * currentTab is shared state: the tab listener updates it, and onBackPressed reads it to close the
 * visible fragment's popup before leaving the page.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.all.AllComboFragment;
import com.dream.wedding.ui.all.AllProductFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.PageJump;
import unnamed.StatusBarHelper;

/**
 * 单品和套餐标签页
 */
public class ProductComboTabActivity extends BaseFragmentActivity {
    /**
     * These values serve both as tab positions in topTabLayout and as the cases in showFragment,
     * so tab order must match them.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_COMBO = 1;

    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;
    private FragmentManager fragmentManager;
    private AllProductFragment productFragment;
    private AllComboFragment comboFragment;

    private int currentTab = TAB_PRODUCT;

    /**
     * The tab index goes under "intent_tab_index", which readTabIndexFromIntent reads back. Any
     * index other than TAB_PRODUCT or TAB_COMBO leaves showFragment adding no fragment.
     */
    public static void launch(BaseFragmentActivity activity, PageJump pageJump, int currentTab) {
        Intent intent = new Intent(activity, ProductComboTabActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_tab_index", currentTab);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readTabIndexFromIntent();
        super.onCreate(savedInstanceState);

        initBaseView();

        StatusBarHelper.setStatusBar(this, Color.WHITE, true, llTitleLayout);
        initTabs();
    }

    @Override
    protected String getPageName() {
        return "findDressWorks";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_combo_tab;
    }

    private void readTabIndexFromIntent() {
        currentTab = getIntent().getIntExtra("intent_tab_index", TAB_PRODUCT);
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold fragments under
        // these tags. Reusing them keeps showFragment from adding a second copy on top.
        productFragment = (AllProductFragment) fragmentManager.findFragmentByTag("tab_product");
        comboFragment = (AllComboFragment) fragmentManager.findFragmentByTag("tab_combo");
        String[] tabsText = new String[]{"单品", "套餐"};
        for (String tabText : tabsText) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tabName = tabView.findViewById(R.id.home_tab_name);
            tabName.setText(tabText);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(tabView);
            topTabLayout.addTab(tab);
        }
        // The listener is attached only after this select, so selecting here does not call
        // showFragment. The explicit showFragment(currentTab) at the end of initTabs shows the
        // first fragment instead.
        TabLayout.Tab initialTab = topTabLayout.getTabAt(currentTab);
        if (initialTab != null) {
            initialTab.select();
        }

        // Whatever tab.getPosition() returns is used both as the fragment index and as currentTab, which
        // onBackPressed uses to choose whose popup to close.
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        showFragment(currentTab);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: {
                finish();
                break;
            }
            case R.id.iv_search_btn: {
                SearchActivity.launch(this, pageJump, 9, 1);
                break;
            }
            default:
        }
    }

    /**
     * Each fragment is created at most once and keeps its state while hidden. For example,
     * switching to TAB_COMBO while only productFragment exists hides the product fragment and adds
     * a new combo fragment tagged "tab_combo". The next switch back only calls show on the product
     * fragment.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (index) {
            case TAB_PRODUCT: {
                if (productFragment == null) {
                    productFragment = AllProductFragment.newInstance();
                    ft.add(R.id.fragment_container, productFragment, "tab_product");
                } else {
                    ft.show(productFragment);
                }
                break;
            }
            case TAB_COMBO: {
                if (comboFragment == null) {
                    comboFragment = AllComboFragment.newInstance();
                    ft.add(R.id.fragment_container, comboFragment, "tab_combo");
                } else {
                    ft.show(comboFragment);
                }
                break;
            }
            default:
                break;
        }
        // Because the commit allows state loss, the switch still goes through after state has been
        // saved, but that change is not kept in the saved state.
        ft.commitAllowingStateLoss();
    }

    public void hideFragments(FragmentTransaction ft) {
        if (comboFragment != null) {
            ft.hide(comboFragment);
        }
        if (productFragment != null) {
            ft.hide(productFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open popup of the fragment on the current tab. Only when
        // no popup is showing does the activity's normal back handling run.
        if (currentTab == TAB_PRODUCT &&
                productFragment.getPopupView() != null &&
                productFragment.getPopupView().isShowing()) {
            productFragment.getPopupView().dismiss();
            return;
        }

        if (currentTab == TAB_COMBO &&
                comboFragment.getPopupView() != null &&
                comboFragment.getPopupView().isShowing()) {
            comboFragment.getPopupView().dismiss();
            return;
        }

        super.onBackPressed();
    }

}
