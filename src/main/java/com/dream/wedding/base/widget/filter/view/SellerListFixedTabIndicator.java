/*
 * Builds a horizontal filter bar for a seller list, where each tab opens a matching panel in a
 * popup, and saves the chosen filter values into AppState.getInstance().filterParams. setTitles
 * makes one equally weighted tab per title; each tab is a RelativeLayout whose id is its index and
 * whose first child is a TextView with a level-switched indicator on its right. loadFilterData
 * must run before initPopup, because the category, location, sort and price panels are only
 * created when cached filter data exists. Each panel is placed in filterContainer at the index of
 * its tab. A choice in a panel updates the tab text and filterParams, then calls notifyFilterDone,
 * which tells the FilterDoneListener and closes the popup; closing the popup resets the current
 * tab's look.
 */
package com.dream.wedding.base.widget.filter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.bean.pojo.SellerHeadInfo;
import com.dream.wedding.bean.pojo.SellerListFilterPojo;
import com.dream.wedding.bean.pojo.SellerTagPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterItemAdapter;
import unnamed.FilterConfig;
import unnamed.AppState;
import unnamed.FilterDoneListener;
import unnamed.ItemSelectListener;
import unnamed.FilterPopupWindow;
import unnamed.Prefs;
import unnamed.CommonUtils;

/**
 * 卖家列表自定义 头部的筛选
 */
public class SellerListFixedTabIndicator extends LinearLayout {

    /**
     * Delegates to the two-argument constructor so that initView also runs for instances built in
     * code.
     */
    public SellerListFixedTabIndicator(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read; all styling comes from the field defaults that initView applies.
     */
    public SellerListFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerListFixedTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Kept for building the tab TextViews and the filter panels.
     */
    private Context context;
    /**
     * Set by setTitles; it limits the divider loop in onDraw and the range check in setTabText.
     */
    private int tabCount;
    /**
     * The tab that onTabClick last switched to; refreshCurrentTab resets this tab when the popup
     * closes.
     */
    private int currentPosition;
    /**
     * Starts at 0, so a first click on tab 0 goes down the toggle branch of onTabClick, not the
     * switch branch.
     */
    private int lastPosition;
    /**
     * The divider colour, written as ARGB.
     */
    private int lineColor = 0xffdddddd;
    /**
     * Given in dp here; initView replaces it with the pixel value, so initView must run only once
     * per instance.
     */
    private int lineInset = 13;
    /**
     * The height in pixels of the top and bottom border strips drawn in onDraw.
     */
    private float borderWidth = 1f;
    private int borderColor = 0xffeeeeee;
    /**
     * Applied with COMPLEX_UNIT_SP in createTabView, so it is a size in sp.
     */
    private int tabTextSize = 14;
    private int normalTextColor = 0xff383838;
    /**
     * Equal to normalTextColor, so a selected tab differs only by its indicator drawable level.
     */
    private int selectedTextColor = 0xff383838;
    /**
     * The gap between the tab text and its indicator; initView converts it from dp.
     */
    private int drawablePadding = 10;
    private Paint linePaint;
    private Paint borderPaint;

    /**
     * Cached in onMeasure so that onDraw can place the dividers and the bottom border.
     */
    private int measuredHeight;
    private int measuredWidth;

    private OnItemClickListener itemClickListener;
    /**
     * Stays null until initPopup runs; onTabClick, the popup root click handler and
     * notifyFilterDone all check for null.
     */
    private FilterPopupWindow popupWindow;
    /**
     * Holds the panels; the child index equals the tab id that showPopup receives.
     */
    private FrameLayout filterContainer;


    // 品类数据列表
    SellerListFilterPojo filter;

    // 品类控件,地区
    private SingleListView<SellerTagPojo> sortList;
    /**
     * Set by createCategoryView; it stays null when filter was null at initPopup time.
     */
    private DoubleListView<SellerTagPojo, SellerTagPojo> categoryList;
    private DoubleListView<SellerTagPojo, SellerTagPojo> locationList;
    /**
     * Set by createPriceView; updateFilterViews fills its top data from the current category.
     */
    private DoubleGridView priceGrid;


    /**
     * 当 Item 被点击时回调接口
     */
    public interface OnItemClickListener {
        /**
         * selectState is true when the tab's indicator was at level 1, the selected level, before
         * this click.
         */
        void onItemClick(View view, int position, boolean selectState);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * setWillNotDraw(false) makes sure onDraw runs, so the dividers and borders appear.
     */
    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // Converts the dp field values in place; the divider and padding code after this point
        // works in pixels.
        lineInset = CommonUtils.dp2px(lineInset);
        drawablePadding = CommonUtils.dp2px(drawablePadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the cached size then frames the lines drawn in
        // onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws tabCount - 1 dividers, one at the right edge of every tab except the last, and
        // skips GONE tabs. With 4 tabs, lines go after tabs 0, 1 and 2, inset lineInset pixels
        // from the top and the bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tabView_i = getChildAt(i);
            if (tabView_i == null || tabView_i.getVisibility() == GONE) {
                continue;
            }
            canvas.drawLine(tabView_i.getRight(), lineInset, tabView_i.getRight(), measuredHeight - lineInset, linePaint);
        }
        // Top border strip, borderWidth pixels high.
        canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
        canvas.drawRect(0, measuredHeight - borderWidth, measuredWidth, measuredHeight, borderPaint);// 底部边线
    }

    /**
     * Throws on a null or empty list; otherwise replaces every tab, so each tab id equals its
     * index in titles. postInvalidate redraws the dividers for the new tabCount.
     */
    public void setTitles(List<String> titles) {
        if (titles == null || titles.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }

        removeAllViews();
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            addView(createTabView(titles.get(i), i));
        }
        postInvalidate();
    }

    public void setTitles(String[] titles) {
        // A null array fails inside Arrays.asList with a NullPointerException, not with the
        // IllegalStateException above.
        setTitles(Arrays.asList(titles));
    }

    private FilterDoneListener filterDoneListener;

    public void setOnFilterDoneListener(FilterDoneListener onFilterDoneListener) {
        filterDoneListener = onFilterDoneListener;
    }

    /**
     * The indicator level is read before any change, so both the listener and the toggle see the
     * state from before the click.
     */
    private void onTabClick(int tabId) {
        final TextView tabText = getTabTextView(tabId);
        final Drawable textDrawable = tabText.getCompoundDrawables()[2];
        int textDrawableLevel = textDrawable.getLevel();

        // While the popup is open, a click only closes it; the dismiss listener then deselects
        // currentPosition, and no item listener is called.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // Only tabs 0 and 1 sync their panel's checked rows with the positions stored in AppState;
        // this needs filter and both panels to be non-null.
        switch (tabId) {
            case 0:
                updateCategoryOptions();
                break;
            case 1:
                updateLocationOptions();
                break;

            default:
                break;
        }


        // Called before the tab's look changes, with selectState taken from the level read above.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(tabText, tabId, textDrawableLevel == 1);
        }

        // A click on the same tab toggles it: level 0 becomes level 1 with the selected colour,
        // and level 1 becomes level 0 with the normal colour.
        if (lastPosition == tabId) {
            tabText.setTextColor(textDrawableLevel == 0 ? selectedTextColor : normalTextColor);
            textDrawable.setLevel(1 - textDrawableLevel);
            return;
        }

        // A click on a different tab resets the previous tab, marks this one at level 1 and makes
        // it the new lastPosition.
        currentPosition = tabId;
        deselectTab(lastPosition);
        tabText.setTextColor(selectedTextColor);
        tabText.getCompoundDrawables()[2].setLevel(1);
        lastPosition = tabId;
    }

    /**
     * 更新品类选项
     */
    private void updateCategoryOptions() {
        // Rebuilds the right column from the subTags of the stored left row, then checks both
        // stored rows, so reopening the panel shows the last category choice.
        categoryList.setRightList(filter.category_option.get(AppState.getInstance().categoryFirstPosition).subTags,
                AppState.getInstance().categorySecondPosition);
        categoryList.setCheckedPositions(
                AppState.getInstance().categoryFirstPosition,
                AppState.getInstance().categorySecondPosition);

    }

    /**
     * 更新地区选项
     */
    private void updateLocationOptions() {
        // Same restore step for the location panel, using the stored province and city positions.
        locationList.setRightList(filter.location_list.get(AppState.getInstance().provincePosition).subTags,
                AppState.getInstance().cityPosition);
        locationList.setCheckedPositions(
                AppState.getInstance().provincePosition,
                AppState.getInstance().cityPosition);
    }


    /**
     * tabId must be the index of an existing tab; getTabTextView does no range check.
     */
    public void deselectTab(int tabId) {
        TextView tabText = getTabTextView(tabId);
        tabText.setTextColor(normalTextColor);
        Drawable textDrawable = tabText.getCompoundDrawables()[2];
        textDrawable.setLevel(0);
    }

    /**
     * Run from the popup's dismiss listener; it restores the normal colour and level 0 but keeps
     * the tab's text.
     */
    public void refreshCurrentTab() {
        deselectTab(currentPosition);
    }

    /**
     * Depends on the layout built by createTabView, where the child at tabId is a ViewGroup whose
     * first child is the TextView. An index with no child fails with a NullPointerException.
     */
    public TextView getTabTextView(int tabId) {
        ViewGroup relativeLayout = (ViewGroup) getChildAt(tabId);
        return (TextView) relativeLayout.getChildAt(0);
    }

    private View createTabView(String text, int tabId) {
        TextView tabText = new TextView(context);
        tabText.setGravity(Gravity.CENTER);
        tabText.setText(text);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tabText.setTextColor(normalTextColor);
        tabText.setSingleLine();
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        // Together with single line and end ellipsizing, this cuts long titles to about six ems
        // followed by an ellipsis.
        tabText.setMaxEms(6);
        Drawable indicator = getResources().getDrawable(R.drawable.level_filter);
        // The indicator sits in slot 2, the right slot, which is the index every other method
        // reads from getCompoundDrawables().
        tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, indicator, null);
        tabText.setCompoundDrawablePadding(drawablePadding);
        RelativeLayout layout = new RelativeLayout(context);

        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(tabText, tvParams);
        // The click handler below gets the tab index back from this id.
        layout.setId(tabId);

        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Every tab gets weight 1, so the tabs share the bar's width equally.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;

        layout.setLayoutParams(lp);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(v.getId());
            }
        });
        return layout;
    }


    /**
     * Shows the selected look without changing currentPosition or lastPosition.
     */
    public void selectTab(int tabId) {
        TextView tabText = getTabTextView(tabId);
        tabText.setTextColor(selectedTextColor);
        tabText.getCompoundDrawables()[2].setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentPosition;
    }

    public void setCurrentText(String text) {
        // Goes through setTabText, so the current tab also returns to its normal colour and level
        // 0.
        setTabText(currentPosition, text);
    }

    /**
     * @param tabId
     * @param text  tabId  指定指示器的值
     */
    public void setTabText(int tabId, String text) {
        // Ids outside 0 to tabCount - 1 are ignored; before setTitles, tabCount is 0, so every
        // call is ignored.
        if (tabId < 0 || tabId > tabCount - 1) {
            return;
        }
        TextView tabText = getTabTextView(tabId);

        // A text change also resets the tab to its unselected look, because a panel choice closes
        // the popup.
        tabText.setTextColor(normalTextColor);
        tabText.setText(text);

        // 更新图标
        final Drawable textDrawable = tabText.getCompoundDrawables()[2];
        textDrawable.setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return lastPosition;
    }

    /**
     * Reads the string stored under "filter_seller" and parses it with fastjson; empty data or a
     * null parse result leaves the previous filter unchanged.
     */
    public void loadFilterData() {
        // 本地获取 品类筛选数据
        String data = Prefs.getString("filter_seller");
        if (!CommonUtils.isEmpty(data)) {
            SellerListFilterPojo pojo = JSON.parseObject(data,
                    SellerListFilterPojo.class);
            if (pojo != null) {
                filter = pojo;
            }
        }
    }

    /**
     * 初始化筛选 栏目
     */
    public void initPopup() {
        // Each call inflates a new layout and creates a new popup, which replaces the previous
        // popupWindow and filterContainer.
        LayoutInflater inflater = CommonUtils.getInflater();
        View weddingTableLayout = inflater.inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) weddingTableLayout.findViewById(R.id.filter_container);

        // 品类筛选数据只初始化一次
        for (int i = 0; i < 4; i++) {
            View child = filterContainer.getChildAt(i);
            if (child == null && filter != null) {
                switch (i) {
                    case 0://品类
                        child = createCategoryView();
                        break;
                    case 1://地区
                        child = createLocationView();
                        break;
                    case 2://排序单列
                        child = createSortView();
                        break;
                    case 3://预算
                        child = createPriceView();
                        break;

                }
            }

            if (child != null) {
                filterContainer.addView(child, i);
                child.setVisibility(GONE);
            }
        }

        // Full-screen and focusable, so the popup covers the screen below the anchor and takes
        // input.
        popupWindow = new FilterPopupWindow(weddingTableLayout,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//设置点击popupwindow外层视图的时候  window层消失
        // A background drawable is set because PopupWindow relies on one for outside-touch
        // dismissal on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(),
                (Bitmap) null));
        // A click on the inflated root, outside the shown panel, closes the popup.
        weddingTableLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Every way of closing the popup (re-clicking a tab, touching outside, or making a choice)
        // resets the current tab's look.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
            }
        });
    }


    /**
     * 弹出 当前点击的 栏目
     *
     * @param position
     */
    public void showPopup(int position) {
        // Only one panel may be visible at a time, so the panel at lastPosition is hidden first.
        // Panel indexes match tab ids; without filter data no panel exists.
        View last = filterContainer.getChildAt(this.getLastIndicatorPosition());
        if (last != null) {
            last.setVisibility(GONE);
        }
        // A position with no panel still opens the popup, but it shows no panel.
        View view = filterContainer.getChildAt(position);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }


    /**
     * 创建品类 第一个 品类
     *
     * @return
     */
    private View createCategoryView() {
        // Both columns show each item's content. A left click takes the right column from that
        // item's subTags, and only a right click commits a choice.
        categoryList = new DoubleListView<SellerTagPojo, SellerTagPojo>(context)
                .leftAdapter(new FilterItemAdapter<SellerTagPojo>(null, context) {
                    @Override
                    protected void initTextView(FilterCheckedTextView text) {
                    }

                    @Override
                    public String getItemText(SellerTagPojo item) {
                        return contentOf(item);
                    }

                    public String contentOf(SellerTagPojo item) {
                        return item.content;
                    }

                }).rightAdapter(new FilterItemAdapter<SellerTagPojo>(null, context) {
                    @Override
                    protected void initTextView(FilterCheckedTextView text) {
                    }

                    @Override
                    public String getItemText(SellerTagPojo item) {
                        return contentOf(item);
                    }

                    public String contentOf(SellerTagPojo item) {
                        return item.content;
                    }

                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<SellerTagPojo, SellerTagPojo>() {
                    @Override
                    public List<SellerTagPojo> provideRightList(SellerTagPojo item,
                                                                int position) {
                        return item.subTags;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<SellerTagPojo, SellerTagPojo>() {

                    @Override
                    public void onRightItemClick(SellerTagPojo leftItem, SellerTagPojo rightItem, int leftPosition, int rightPosition) {
                        // When the right label contains "全部", the tab shows the left item's name
                        // instead, so an all-entry shows its parent category.
                        setTabText(0,
                                rightItem.content.contains("全部") ? leftItem.content : rightItem.content);
                        // Saves both range_ids for the request and both row positions so that
                        // updateCategoryOptions can restore the checked rows.
                        AppState.getInstance().filterParams.put(
                                "seller_category_first",
                                leftItem.range_id);
                        AppState.getInstance().filterParams.put(
                                "seller_category_second",
                                rightItem.range_id);
                        AppState.getInstance().categoryFirstPosition = leftPosition;
                        AppState.getInstance().categorySecondPosition = rightPosition;
                        // 更新 价格和品类其他option
                        updateFilterViews();
                        notifyFilterDone();
                    }

                });
        // The initial state checks left row 0 and its right row 0, and AppState records the same
        // positions.
        if (filter != null) {
            AppState.getInstance().categoryFirstPosition = 0;
            categoryList.setLeftList(filter.category_option,
                    0);
            categoryList.setRightList(filter.category_option.get(0).subTags,
                    0);
            AppState.getInstance().categorySecondPosition = 0;

        }
        return categoryList;
    }


    /**
     * Resets AppState and the location, sort and price panels, plus the tab 1 and tab 2 texts. The
     * price top data depends on the current category: id 9 uses table_option with the flag true,
     * and any other id, for example 3, uses getPriceSubTags(3). This needs every panel created and
     * "seller_category_first" holding an Integer.
     */
    private void updateFilterViews() {
        AppState.getInstance().reset();
        locationList.setLeftList(filter.location_list,
                AppState.getInstance().defaultProvincePosition);
        locationList.setRightList(filter.location_list.get(0).subTags,
                AppState.getInstance().defaultCityPosition);
        sortList.setList(getLocalSxListData(), 0);
        setTabText(
                1,
                AppState.defaultLocationName);
        setTabText(
                2, "综合排序");
        if ((Integer) AppState.getInstance().filterParams.get(
                "seller_category_first") == 9) {
            priceGrid.setTopData(true, filter.table_option, null);
        } else {
            priceGrid.setTopData(
                    false,
                    getPriceSubTags((Integer) AppState.getInstance().filterParams
                            .get("seller_category_first")),
                    null);
        }
    }

    /**
     * 处理来自 外部的选项
     *
     * @param option
     */
    public void applyHeadInfo(SellerHeadInfo option) {
        // Applies a category chosen outside this bar. The tab text comes from option.title, and
        // the second level is stored as -1. It refreshes the other panels but does not call
        // notifyFilterDone.
        setTabText(0,
                option.title);
        AppState.getInstance().categoryFirstPosition = findCategoryIndex(option);
        AppState.getInstance().categorySecondPosition = 0;
        AppState.getInstance().filterParams
                .put("seller_category_first",
                        Integer.valueOf(option.catId));
        AppState.getInstance().filterParams
                .put("seller_category_second", -1);
        updateFilterViews();
    }

    /**
     * Returns the first left row whose range_id equals catId, or 0 when no row matches; filter
     * must be loaded.
     */
    private int findCategoryIndex(SellerHeadInfo info) {
        for (int i = 0; i < filter.category_option.size(); i++) {
            if (filter.category_option.get(i).range_id == info.catId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 创建地区
     *
     * @return
     */
    private View createLocationView() {
        // Works like the category panel, but a right click here changes only location state and
        // leaves the other panels as they are.
        locationList = new DoubleListView<SellerTagPojo, SellerTagPojo>(context)
                .leftAdapter(new FilterItemAdapter<SellerTagPojo>(null, context) {

                    @Override
                    protected void initTextView(FilterCheckedTextView text) {

                    }

                    @Override
                    public String getItemText(SellerTagPojo item) {
                        return contentOf(item);
                    }

                    public String contentOf(SellerTagPojo item) {
                        return item.content;
                    }


                })
                .rightAdapter(new FilterItemAdapter<SellerTagPojo>(null, context) {

                    @Override
                    protected void initTextView(FilterCheckedTextView text) {

                    }

                    @Override
                    public String getItemText(SellerTagPojo item) {
                        return contentOf(item);
                    }

                    public String contentOf(SellerTagPojo item) {
                        return item.content;
                    }


                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<SellerTagPojo, SellerTagPojo>() {

                    @Override
                    public List<SellerTagPojo> provideRightList(SellerTagPojo item,
                                                                int position) {
                        return item.subTags;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<SellerTagPojo, SellerTagPojo>() {

                    @Override
                    public void onRightItemClick(SellerTagPojo leftItem, SellerTagPojo rightItem, int leftPosition, int rightPosition) {
                        // Uses the same "全部" rule: an all-entry shows the province name on the
                        // tab.
                        setTabText(1,
                                rightItem.content.contains("全部") ? leftItem.content : rightItem.content
                        );
                        // Saves the request values as "province" and "city", and saves the row
                        // positions for updateLocationOptions.
                        AppState.getInstance().filterParams.put("province", leftItem.range_id);
                        AppState.getInstance().filterParams.put("city", rightItem.range_id);
                        AppState.getInstance().provincePosition = leftPosition;
                        AppState.getInstance().cityPosition = rightPosition;
                        // 数据改变
                        notifyFilterDone();
                    }
                });

        // Starts from AppState's default province and city rows and writes them into the current
        // positions first, so that updateLocationOptions restores the same rows later.
        if (filter != null) {
            AppState.getInstance().provincePosition = AppState.getInstance().defaultProvincePosition;
            AppState.getInstance().cityPosition = AppState.getInstance().defaultCityPosition;
            locationList.setLeftList(filter.location_list, AppState.getInstance().provincePosition);
            locationList.setRightList(filter.location_list.get(AppState.getInstance().provincePosition).subTags,
                    AppState.getInstance().cityPosition);
            setTabText(
                    1,
                    FilterConfig.defaultLocationText);
        }
        return locationList;
    }

    /**
     * 创建综合排序
     *
     * @return
     */
    private View createSortView() {
        // The options come from a local string array, not from filter, and row 0 is checked at the
        // start.
        sortList = new SingleListView<SellerTagPojo>(context).adapter(new FilterItemAdapter<SellerTagPojo>(
                        null, context) {
                    @Override
                    protected void initTextView(FilterCheckedTextView text) {
                    }

                    @Override
                    public String getItemText(SellerTagPojo item) {
                        return contentOf(item);
                    }

                    public String contentOf(SellerTagPojo item) {
                        return item.content;
                    }

                })
                .onItemClick(new ItemSelectListener<SellerTagPojo>() {
                    @Override
                    public void onItemSelect(SellerTagPojo item, int position) {
                        // Stores a range_id that getLocalSxListData sets to the option's index
                        // plus one.
                        AppState.getInstance().filterParams.put(
                                "sort",
                                item.range_id);
                        setTabText(
                                2,
                                item.content);
                        notifyFilterDone();
                    }
                });

        sortList.setList(getLocalSxListData(), 0);
        return sortList;
    }


    /**
     * 获取本地排序数据
     *
     * @return
     */
    private List<SellerTagPojo> getLocalSxListData() {
        // Makes one option per entry in R.array.seller_filter_name, with range_id = index + 1; an
        // array of three names gives ids 1, 2 and 3, and an empty array gives an empty list.
        List<SellerTagPojo> options = new ArrayList<>();
        Resources res = getContext().getResources();
        String[] filters = res.getStringArray(R.array.seller_filter_name);
        if (res != null && filters != null && filters.length > 0) {
            for (int i = 0; i < filters.length; i++) {
                SellerTagPojo option = new SellerTagPojo();
                option.range_id = i + 1;
                option.content = filters[i];
                options.add(option);
            }
        }
        return options;
    }

    /**
     * 根据品类id 获 subTags 取
     *
     * @param categoryId
     * @return
     */
    private List<SellerTagPojo> getPriceSubTags(int categoryId) {
        // Returns a new list holding the subTags of the first price_option entry whose range_id
        // equals categoryId. It returns an empty list when filter or price_option is missing or no
        // entry matches.
        List<SellerTagPojo> rightList = new ArrayList<SellerTagPojo>();
        if (filter == null || CommonUtils.isEmptyList(filter.price_option)) {
            return rightList;
        }

        for (SellerTagPojo option : filter.price_option) {
            if (option.range_id == categoryId) {
                rightList.addAll(option.subTags);
                break;
            }
        }

        return rightList;
    }

    /**
     * Category id 9 fills the top list from table_option with the flag true; other categories get
     * their price subTags. The listener is attached only when filter is loaded.
     */
    private View createPriceView() {
        priceGrid = new DoubleGridView(context);
        if (filter != null) {
            if ((Integer) AppState.getInstance().filterParams.get("seller_category_first") == 9) {
                priceGrid.setTopList(true, filter.table_option);
                priceGrid.setBottomGridList(null);
            } else {
                priceGrid
                        .setTopList(
                                false,
                                getPriceSubTags((Integer) AppState.getInstance().filterParams
                                        .get("seller_category_first")));
                priceGrid.setBottomGridList(null);
            }
            priceGrid.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onFilterDone() {
                    notifyFilterDone();
                }
            });
        }
        return priceGrid;
    }

    /**
     * The popup is closed only when a FilterDoneListener is set; closing it runs refreshCurrentTab
     * through the dismiss listener.
     */
    private void notifyFilterDone() {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

}
