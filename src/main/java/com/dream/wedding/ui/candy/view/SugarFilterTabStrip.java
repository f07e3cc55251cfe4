/*
 * Builds a tab strip above a small ViewPager whose pages hold filter indicators: a primary and a
 * secondary extended indicator plus a plain one, or, when primaryFilterParam.beanId is 2, only the
 * secondary extended one and the plain one. Callers set params, listeners and an optional content
 * pager through the chaining setters and then call buildTabs, which wires each extended indicator
 * to a horizontal list of extra filter chips. When an indicator reports chips, refreshExtFilter
 * shows them and grows the pager from 40dp to 85dp. Tapping a chip goes through applyFilter, which
 * stores the selection in the matching SearchParam, retitles the indicator's filter tab and
 * notifies the FilterSelectListener.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ItemBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComboToggleListener;
import unnamed.CommonUtils;
import unnamed.FilterSelectListener;
import unnamed.SearchParam;

public class SugarFilterTabStrip extends LinearLayout {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager indicatorPager;
    /**
     * Optional; when set before buildTabs, the indicator pager's page changes are linked to it and
     * the tab strip is bound to it.
     */
    private ViewPager contentPager;
    /**
     * Page order: extended containers first (indices 0 and 1, or only 0 when beanId is 2), then
     * the plain indicator last; updatePagerHeight and getIndicator index into this list.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * primaryIndicator is driven by secondaryFilterParam and secondaryIndicator by
     * primaryFilterParam; buildTabs and applyFilter both keep this pairing.
     */
    private SugarTabIndicator primaryIndicator;//主分类
    private SugarTabIndicator secondaryIndicator;//二级分类
    private SugarTabIndicator plainIndicator;//仅过滤
    private SearchParam primaryFilterParam;//一级分类
    private SearchParam secondaryFilterParam;//二级分类
    private FilterSelectListener filterListener;
    private SugarTabIndicator.ItemClickListener itemClickListener;
    private ComboToggleListener listStyleListener;
    private Context context;

    public SugarFilterTabStrip(Context context) {
        this(context, null);
    }

    public SugarFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SugarFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating without a parent drops the root's layout params, so the view is added with
     * match-parent width and wrap-content height given here.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.candy_filter_tab_strip, null);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_strip);
        indicatorPager = (ViewPager) view.findViewById(R.id.indicator_pager);
        setBgColor(getResources().getColor(R.color.color_F7F3F3));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBgColor(@ColorInt int color) {
        tabStrip.setBackgroundColor(color);
        indicatorPager.setBackgroundColor(color);
    }

    /**
     * Must be called before buildTabs, which reads primaryFilterParam.beanId at once.
     */
    public SugarFilterTabStrip setFilterParams(SearchParam primary, SearchParam secondary) {
        primaryFilterParam = primary;
        secondaryFilterParam = secondary;
        return this;
    }

    public SugarFilterTabStrip setContentPager(ViewPager pager) {
        contentPager = pager;
        return this;
    }

    public SugarFilterTabStrip setFilterListener(FilterSelectListener listener) {
        filterListener = listener;
        return this;
    }

    public SugarFilterTabStrip setListStyleListener(ComboToggleListener listStyleListener) {
        this.listStyleListener = listStyleListener;
        return this;
    }

    public SugarFilterTabStrip setItemClickListener(SugarTabIndicator.ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void buildTabs() {

        // beanId 2 gives two pages, the secondary extended indicator and the plain one; any other
        // value gives three, with the primary one first.
        if (primaryFilterParam.beanId == 2) {
            LinearLayout primarContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            secondaryIndicator = (SugarTabIndicator) primarContainer.findViewById(R.id.tab_indicator);
            secondaryIndicator.setParam(primaryFilterParam);
            setupIndicator(secondaryIndicator);
            bindIndicator(true, secondaryIndicator, primarContainer);

            plainIndicator = (SugarTabIndicator) LayoutInflater.from(context).inflate(R.layout.sugar_indicator, null);

            pageViews.add(primarContainer);//一级品类扩展指示器
            pageViews.add(plainIndicator);//普通指示器
        } else {
            LinearLayout primarContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            primaryIndicator = (SugarTabIndicator) primarContainer.findViewById(R.id.tab_indicator);
            primaryIndicator.setChangeListStyleListener(listStyleListener);
            primaryIndicator.setParam(secondaryFilterParam);
            setupIndicator(primaryIndicator);
            bindIndicator(false, primaryIndicator, primarContainer);

            //副品类指示器，请勿删除
            LinearLayout secondaryContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            secondaryIndicator = (SugarTabIndicator) secondaryContainer.findViewById(R.id.tab_indicator);
            secondaryIndicator.setParam(primaryFilterParam);
            setupIndicator(secondaryIndicator);
            bindIndicator(true, secondaryIndicator, secondaryContainer);

            plainIndicator = (SugarTabIndicator) LayoutInflater.from(context).inflate(R.layout.sugar_indicator, null);

            pageViews.add(primarContainer);
            pageViews.add(secondaryContainer);
            pageViews.add(plainIndicator);
        }

        // With at most three pages, a limit of 2 keeps every page attached, so indicators and
        // their chip lists keep their state while swiping.
        indicatorPager.setOffscreenPageLimit(2);
        TabPagerAdapter indicatorPagerAdapter = new TabPagerAdapter(pageViews);
        indicatorPager.setAdapter(indicatorPagerAdapter);
        if (contentPager != null) {
            indicatorPager.addOnPageChangeListener(new TabPageChangeListener(indicatorPager, contentPager));
            tabStrip.setViewPager(contentPager);
        }

        // Starts collapsed at 40dp; a page grows only after its indicator reports chips.
        updatePagerHeight(false, 0);
    }

    /**
     * 自适应扩展指示器高度
     */
    private void updatePagerHeight(boolean isSelected, int pagerPosition) {
        View extIndicator = pageViews.get(pagerPosition);
        RecyclerView extRecyclerView = (RecyclerView) extIndicator.findViewById(R.id.ext_filter_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorPager.getLayoutParams();
        if (!isSelected || extRecyclerView == null || extRecyclerView.getLayoutManager() == null ||
                extRecyclerView.getAdapter().getItemCount() == 0) {
            // 扩展指示器为null或者为空，使用普通指示器高度
            params.height = CommonUtils.dp2px(40.0F);
        } else {
            params.height = CommonUtils.dp2px(85.0F);
        }
        indicatorPager.setLayoutParams(params);
    }

    /**
     * 绑定并装配扩展过滤指示器
     */
    public void bindIndicator(final boolean isSecondaryExtIndicator, SugarTabIndicator extIndicator, LinearLayout extIndicatorContainer) {
        final RecyclerView recyclerView = (RecyclerView) extIndicatorContainer.findViewById(R.id.ext_filter_layout);
        final ExtFilterAdapter extFilterAdapter = new ExtFilterAdapter(isSecondaryExtIndicator);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(0.0F), CommonUtils.dp2px(0.0F), CommonUtils.dp2px(0.0F)));
        }
        recyclerView.setAdapter(extFilterAdapter);
        // The indicator calls back with its chips and the ones already chosen, which refreshes
        // this list and the pager height.
        extIndicator.setOnExtCallBack(new SugarTabIndicator.ExtChangeCallback() {
            @Override
            public void onExtChanged(List<ItemBean> extItems, List<ItemBean> selectedExtItems) {
                refreshExtFilter(recyclerView, extFilterAdapter, extItems, selectedExtItems, isSecondaryExtIndicator);
            }
        });
    }

    /**
     * @param extFilterRecylcerView 扩展过滤容器
     * @param adapter               扩展过滤适配器
     * @param items                 扩展过滤子项
     * @param selectedExtItems      已选中地扩展过滤子项
     * @param isSecondary           是否是二级品类
     */
    private void refreshExtFilter(RecyclerView extFilterRecylcerView, ExtFilterAdapter adapter, List<ItemBean> items, List<ItemBean> selectedExtItems, boolean isSecondary) {
        // Null or empty items hide the list and collapse the pager.
        if (CommonUtils.isEmpty(items)) {
            extFilterRecylcerView.setVisibility(GONE);
            // Index 1 is for the secondary and 0 for the primary extended indicator, matching the
            // three-page order; with beanId 2 the secondary one is page 0.
            updatePagerHeight(false, isSecondary && primaryFilterParam.beanId != 2 ? 1 : 0);//扩展过滤更新处罚点
        } else {
            extFilterRecylcerView.setVisibility(VISIBLE);
            // The selection is set before the data, so freshly bound chips show the right state.
            adapter.setSelectedItems(selectedExtItems);
            adapter.setNewData(items);
            updatePagerHeight(true, isSecondary && primaryFilterParam.beanId != 2 ? 1 : 0);
        }

    }

    /**
     * 保存扩展过滤选中项，刷新筛选标题并通知监听
     */
    private void applyFilter(List<ItemBean> filterItems, boolean isSecondaryCategory) {
        if (isSecondaryCategory) {
            primaryFilterParam.filterItemList = filterItems;
            secondaryIndicator.setFilterItems(primaryFilterParam.filterItemList);
            if (primaryFilterParam.filterItemList.size() > 0) {
                secondaryIndicator.updateTitle(3,
                        String.format("筛选(%s)", primaryFilterParam.filterItemList.size()), true);
            } else {
                secondaryIndicator.updateTitle(3, "筛选", false);
            }
            if (filterListener != null) {
                filterListener.onFilterSelected(primaryFilterParam);
            }
        } else {
            secondaryFilterParam.filterItemList = filterItems;
            primaryIndicator.setFilterItems(secondaryFilterParam.filterItemList);
            if (secondaryFilterParam.filterItemList.size() > 0) {
                primaryIndicator.updateTitle(3,
                        String.format("筛选(%s)", secondaryFilterParam.filterItemList.size()), true);
            } else {
                primaryIndicator.updateTitle(3, "筛选", false);
            }
            if (filterListener != null) {
                filterListener.onFilterSelected(secondaryFilterParam);
            }
            // Only the primary indicator is also asked to refetch with the chosen chips; the
            // secondary branch ends with the listener.
            primaryIndicator.requestFilteredItems(filterItems);
        }
    }

    @SuppressWarnings("unchecked")
    public void setupIndicator(SugarTabIndicator indicator) {
        // Index 3 of these titles is the one applyFilter rewrites, so the order matters.
        indicator.setTitles(new String[]{"城市", "商圈", "价格", "筛选", "排序"});
        // setup runs after the titles are set; the listeners are copied now, so setter calls made
        // later do not reach this indicator.
        indicator.setup();
        indicator.setOnFilterDoneListener(filterListener);
        indicator.setOnItemClickListener(itemClickListener);
    }

    /**
     * Serves the prebuilt views instead of creating pages: each view is added on instantiate,
     * removed on destroy and is itself the page key.
     */
    class TabPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public TabPagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View pageView = pageViews.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    @NBSInstrumented
    class TabPageChangeListener extends LinkPageChangeListener {
        public TabPageChangeListener(ViewPager indicatorPager, ViewPager contentPager) {
            super(indicatorPager, contentPager);
        }

        @Override
        public void onPageSelected(int position) {
            // Only the extended pages are resized here: page 0, and page 1 when beanId is not 2,
            // grow to 85dp when their indicator has chips.
            super.onPageSelected(position);
            if (primaryFilterParam.beanId == 2) {
                if (position == 0) {
                    if (CommonUtils.isEmpty(secondaryIndicator.extItems)) {
                        updatePagerHeight(false, 0);
                    } else {
                        updatePagerHeight(true, 0);
                    }
                }
            } else {
                if (position == 0) {
                    if (CommonUtils.isEmpty(primaryIndicator.extItems)) {
                        updatePagerHeight(false, 0);
                    } else {
                        updatePagerHeight(true, 0);
                    }
                } else if (position == 1) {
                    if (CommonUtils.isEmpty(secondaryIndicator.extItems)) {
                        updatePagerHeight(false, 1);
                    } else {
                        updatePagerHeight(true, 1);
                    }
                }
            }
        }
    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return tabStrip;
    }

    public ViewPager getIndicatorViewPager() {
        return indicatorPager;
    }

    /**
     * Looks up tab_indicator inside the page at position; valid only after buildTabs has filled
     * pageViews.
     */
    public SugarTabIndicator getIndicator(int position) {
        return (SugarTabIndicator) pageViews.get(position).findViewById(R.id.tab_indicator);
    }

    /**
     * 存储扩展过滤项的指示器
     */
    class ExtFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        /**
         * setSelectedItems puts the caller's list itself here, not a copy, so chip taps change
         * that list.
         */
        private List<ItemBean> selectedItems = new ArrayList<>();
        private boolean isSecondary;//是否是二级分类扩展过滤器

        public ExtFilterAdapter(boolean isSecondary) {
            super(R.layout.ext_filter_item);
            this.isSecondary = isSecondary;
        }

        /**
         * A null or empty list is ignored and the current selection stays.
         */
        public void setSelectedItems(List<ItemBean> selectedItems) {
            if (!CommonUtils.isEmpty(selectedItems)) {
                this.selectedItems = selectedItems;
            }
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(final WeddingBaseViewHolder holder, final ItemBean item) {
            // The item layout's root must be a TextView, as the whole item view is cast to one.
            final TextView textView = (TextView) holder.itemView;
            textView.setText(String.format("%s", item.name));
            if (this.selectedItems.contains(item)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is tested with contains, so chips match the selection by ItemBean
                    // equality.
                    if (selectedItems.contains(item)) {
                        textView.setSelected(false);
                        selectedItems.remove(item);
                    } else {
                        textView.setSelected(true);
                        selectedItems.add(item);
                    }
                    // Each tap pushes the whole selection through applyFilter at once; chips have
                    // no confirm step.
                    applyFilter(selectedItems, isSecondary);
                }
            });
        }

    }

}
