/*
 * Shows the wedding dress products in a ProductResultView, with three panels (category, rent/sale
 * and filter) that take turns in one shared popup, swapped in by showTab. initFilterData reads the
 * categories from the app config and picks a starting category before initViews builds the panels,
 * so the panels and the first load see that state. Each panel's listener writes its choice into
 * filterParams, closes the popup and reloads the list. The category and rent/sale panels also
 * rename the tab that opened them, through currentTab, and refill the filter panel with the set
 * that fits the new category and priceType.
 */
package com.dream.wedding.ui.all;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.ProductCategoryView;
import com.dream.wedding.ui.all.view.ProductFilterView;
import com.dream.wedding.ui.all.view.ProductResultView;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.FilterPopupWindow;
import unnamed.ProductFilterParam;

/**
 * The "单品" tab of the dress catalogue: the wedding dress products, with a category, a
 * rent/sale and a filter drop-down over the list; every choice goes into one filterParams before
 * the list reloads.
 */
public class AllProductFragment extends BaseFragment {

    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * The order matches tabViews: tab position i opens tabViews.get(i).
     */
    private final String[] tabTitles = {"全部分类", "租赁/售卖", "筛选"};
    private final List<View> tabViews = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    private FilterPopupWindow popupWindow;
    private FrameLayout popupContent;
    /**
     * The tab opened last; setTabText renames this one, so showTab must set it before a panel's
     * listener runs.
     */
    private int currentTab;
    private DotFilterInfo filterInfo;
    private ProductFilterView filterView;
    private ProductResultView resultView;
    private ItemBean selectedCategory;
    private List<ItemBean> categories;
    /**
     * One object shared by every panel and passed to every reload, so choices made in different
     * tabs apply together.
     */
    private ProductFilterParam filterParams = new ProductFilterParam();

    public static AllProductFragment newInstance() {
        return new AllProductFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come first, because initViews reads categories and filterInfo and the first
        // load reads the priceType set there.
        initFilterData();
        initViews();
    }

    /**
     * The categories of the dress products come from the app config; the first category's first
     * child gives the starting filters. priceType -1 is "rent and sale".
     */
    private void initFilterData() {
        // Set before getFilterInfo is called below, so the starting filters are the category's
        // rentSale set.
        filterParams.priceType = -1;
        AppConfigResponse.AppConfigBean bean = AppConfigManager.getConfig();
        // If any link in the config chain is missing, categories, selectedCategory and filterInfo
        // stay null, and the panels are given null.
        if (bean != null && bean.candyPageFilter != null && bean.candyPageFilter.weddingDress != null
                && bean.candyPageFilter.weddingDress.product != null
                && !CommonUtils.isEmpty(bean.candyPageFilter.weddingDress.product.category)) {
            categories = bean.candyPageFilter.weddingDress.product.category;
            selectedCategory = categories.get(0).childNode.get(0);
            filterInfo = getFilterInfo(selectedCategory);
        }
    }

    private void initViews() {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        resultView = new ProductResultView(activity);
        container.addView(resultView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The first load uses the starting filterParams, with priceType -1.
        resultView.loadData(filterParams);

        ProductCategoryView categoryView = new ProductCategoryView(activity);
        categoryView.setProductData(categories);
        categoryView.setOnProductClickListener(new ProductCategoryView.OnProductClickListener() {
            @Override
            public void onProductClick(ItemBean label, ItemBean category) {
                // Index 0 is the parent label's tag, index 1 the child's.
                filterParams.selectedCategoryList.clear();
                filterParams.selectedCategoryList.add(0, label.tagId);
                filterParams.selectedCategoryList.add(1, category.tagId);
                // When the child is named "全部", the tab shows the parent label's name instead.
                setTabText(category.name.equals("全部") ? label.name : category.name);
                selectedCategory = category;
                // The filter panel is refilled for the new category under the current priceType.
                filterView.setData(getFilterInfo(selectedCategory));
                popupWindow.dismiss();
                resultView.loadData(filterParams);
            }
        });

        SortView sortView = new SortView(activity);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int priceType, String title) {
                filterParams.priceType = priceType;
                setTabText(title);
                // A new priceType changes which of the category's filter sets applies, so the
                // filter panel is refilled.
                filterView.setData(getFilterInfo(selectedCategory));
                popupWindow.dismiss();
                resultView.loadData(filterParams);
            }
        });
        // The ids are priceType values: -1 rent and sale, 1 rent, 2 sale.
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(-1, "租赁/售卖"));
        list.add(new ItemBean(1, "租赁"));
        list.add(new ItemBean(2, "售卖"));
        sortView.setData(list, 0);

        filterView = new ProductFilterView(activity);
        filterView.setOnPickListener(new ProductFilterView.PickListener() {
            @Override
            public void onPick(List<RangeItem> priceRanges, HashMap<String, List<Integer>> topic) {
                // Each collection is cleared and then copied, so a pick replaces the earlier
                // ranges and topics instead of adding to them.
                filterParams.selectedTopicMap.clear();
                filterParams.selectedTopicMap.putAll(topic);
                filterParams.priceRangeList.clear();
                filterParams.priceRangeList.addAll(priceRanges);
                resultView.loadData(filterParams);
                popupWindow.dismiss();
            }
        });
        filterView.setData(filterInfo);
        // These are added in tab order, because showTab looks panels up by tab position.
        tabViews.add(categoryView);
        tabViews.add(sortView);
        tabViews.add(filterView);
        initPopup();
        initTabs();
    }

    private void initPopup() {
        popupContent = new FrameLayout(getActivity());
        popupContent.setBackgroundColor(Color.parseColor("#80000000"));
        popupContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dim area outside the panel closes the popup.
                popupWindow.dismiss();
            }
        });
        popupWindow = new FilterPopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets PopupWindow react to outside touches on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getActivity());
            tab.setText(tabTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
            // A width of 0 with weight 1 gives each of the three tabs an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabTexts.add(tab);
        }
    }

    /**
     * Opens the drop-down of a tab under the tab row.
     */
    private void showTab(int position) {
        currentTab = position;
        // Only one panel sits in the popup at a time.
        popupContent.removeAllViews();
        View panel = tabViews.get(position);
        // A view can have only one parent, so the panel is detached from where it was before it is
        // added again.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        popupContent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow.showAsDropDown(tabs, 0, 0);
    }

    private void setTabText(String text) {
        // The text goes to the tab at currentTab, which is the one showTab last opened.
        tabTexts.get(currentTab).setText(text);
    }

    /**
     * The open drop-down; Back on the host closes it first.
     */
    public FilterPopupWindow getPopupView() {
        return popupWindow;
    }

    /**
     * Null when there is no category or it has no filter info; 0 and unlisted priceTypes fall
     * back to the rent filters.
     */
    private DotFilterInfo getFilterInfo(ItemBean category) {
        if (category == null || category.filterInfo == null) {
            return null;
        }
        // For example, priceType -1 gives rentSale, 2 gives sale, and 1 gives rent.
        switch (filterParams.priceType) {
            case -1:
                return category.filterInfo.rentSale;
            case 2:
                return category.filterInfo.sale;
            default:
                return category.filterInfo.rent;
        }
    }
}
