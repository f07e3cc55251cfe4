/*
 * Builds the wedding-dress product list screen: a title bar with a search button, plus a drop-down
 * menu with three tabs (category, rent/sale sort, detailed filter) over a result list. Category,
 * sort type and filter picks all write into the one shared ProductFilterParam, and each change
 * reloads the result view with it. The config's category tree supplies the tabs' data, and the
 * filter tab's contents depend on both the chosen category and the sort's priceType.
 * initFilterData must run before initViews, because the views are built from the categories and
 * filterInfo it sets.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.ProductCategoryView;
import com.dream.wedding.ui.all.view.ProductFilterView;
import com.dream.wedding.ui.all.view.ProductResultView;
import com.dream.wedding.ui.place.filtrate.SortView;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ThrottleClickListener;
import unnamed.PageJump;
import unnamed.AppConfigManager;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.ProductFilterParam;

public class AllProductActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    private String[] tabTitles = {"全部分类", "租赁/售卖", "筛选"};
    private DotFilterInfo filterInfo;
    private ProductFilterView filterView;
    private ProductResultView resultView;
    private ItemBean selectedCategory;
    private List<ItemBean> categories;
    private ProductFilterParam filterParams = new ProductFilterParam();
    private List<View> tabViews = new ArrayList<>();

    /**
     * Opens this screen, passing pageJump as the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity, PageJump pageJump) {
        Intent intent = new Intent(activity, AllProductActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "findDressworks";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        // Must come first: initViews reads categories and filterInfo from here.
        initFilterData();
        initViews();
    }

    private void initFilterData() {
        // Each level of the config is null-checked, so a missing branch leaves categories and
        // filterInfo null and the tabs start with no data.
        AppConfigResponse.AppConfigBean bean = AppConfigManager.getConfig();
        if (bean != null) {
            if (bean.candyPageFilter != null && bean.candyPageFilter.weddingDress != null && bean.candyPageFilter.weddingDress.product != null) {
                if (!CommonUtils.isEmpty(bean.candyPageFilter.weddingDress.product.category)) {
                    categories = bean.candyPageFilter.weddingDress.product.category;
                    // The first child of the first category seeds the filter tab's initial
                    // contents.
                    filterInfo = getFilterInfo(categories.get(0).childNode.get(0));
                }

            }
        }
        // -1 selects the combined rent/sale filter set in getFilterInfo and matches the first sort
        // entry.
        filterParams.priceType = -1;
    }
    private void initViews() {
        titleView.setStyle(TitleView.STYLE_DEFAULT)
                .setRightIcon(R.drawable.serach_black_icon)
                .setTitle("婚纱礼服")
                .setRightClickListener(new ThrottleClickListener(this, 2000L) {
                    @Override
                    public void onThrottledClick(View v) {
                        SearchActivity.start(AllProductActivity.this, pageJump, 9, 1);
                    }
                });
        resultView = new ProductResultView(this);
        // The first load runs with the default params: no category, priceType -1 and empty filter
        // picks.
        resultView.loadData(filterParams);
        ProductCategoryView productCategoryView = new ProductCategoryView(this);
        productCategoryView.setProductData(categories);
        productCategoryView.setOnProductClickListener(new ProductCategoryView.OnProductClickListener() {
            @Override
            public void onProductClick(ItemBean label, ItemBean categary) {
                // The category list is rebuilt as [parent tagId, child tagId], e.g. a label with
                // tag 3 and a child with tag 12 gives [3, 12].
                filterParams.selectedCategoryList.clear();
                filterParams.selectedCategoryList.add(0, label.tagId);
                filterParams.selectedCategoryList.add(1, categary.tagId);

                // Picking the child named "全部" shows the parent label's name on the tab; any other
                // child shows its own name.
                dropDownMenu.setTabText(categary.name.equals("全部")?label.name:categary.name);
                selectedCategory = categary;
                // filterView is only assigned further down in initViews, but this runs on a click,
                // after it is set; the filter tab is refilled for the new category.
                filterView.setData(getFilterInfo(selectedCategory));
                dropDownMenu.closeMenu();
                resultView.loadData(filterParams);
            }
        });

        SortView mSortView = new SortView(this);
        mSortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int priceType, String title) {
                filterParams.priceType = priceType;
                dropDownMenu.setTabText(title);
                // A change of priceType can switch between the rent, sale and rent/sale filter
                // sets, so the filter tab is refilled for the current category.
                filterView.setData(getFilterInfo(selectedCategory));
                dropDownMenu.closeMenu();
                resultView.loadData(filterParams);
            }
        });
        List<ItemBean> list = new ArrayList<>();
        // The ids -1, 1 and 2 are the priceType values that getFilterInfo maps to rentSale, rent
        // and sale.
        list.add(new ItemBean(-1, "租赁/售卖"));
        list.add(new ItemBean(1, "租赁"));
        list.add(new ItemBean(2, "售卖"));
        mSortView.setData(list, 0);

        //init filterView
        filterView = new ProductFilterView(this);
        filterView.setOnPickListener(new ProductFilterView.PickListener() {
            @Override
            public void onPick(List<RangeItem> priceRanges, HashMap<String, List<Integer>> topic) {
                // The picked collections are copied into the params, not kept, because the filter
                // view goes on changing its own lists.
                filterParams.selectedTopicMap.clear();
                filterParams.selectedTopicMap.putAll(topic);
                filterParams.priceRangeList.clear();
                filterParams.priceRangeList.addAll(priceRanges);
                resultView.loadData(filterParams);
                dropDownMenu.closeMenu();
            }
        });
        filterView.setData(filterInfo);
        tabViews.add(productCategoryView);
        tabViews.add(mSortView);
        tabViews.add(filterView);
        // The order of tabViews must match tabTitles: category, sort, filter.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, resultView);
    }

    /**
     * Maps the current priceType to one of the category's filter sets: -1 gives rentSale, 0 and 1
     * give rent, 2 gives sale, and any other value falls back to rent. Returns null when there is
     * no category or it has no filterInfo, which ProductFilterView.setData ignores.
     */
    private DotFilterInfo getFilterInfo(ItemBean category) {
        if(category == null ||category.filterInfo == null){
            return null;
        }
        switch (filterParams.priceType) {
            case 0:
                return category.filterInfo.rent;
            case -1:
                return category.filterInfo.rentSale;
            case 1:
                return category.filterInfo.rent;
            case 2:
                return category.filterInfo.sale;
        }
        return category.filterInfo.rent;
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drop-down first, and only leaves the screen when none is showing.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
