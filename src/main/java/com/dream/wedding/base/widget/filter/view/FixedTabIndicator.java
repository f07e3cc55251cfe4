/*
 * A horizontal tab bar of equal-width titles, each with a right-hand drawable whose level (0 or 1)
 * marks the active tab. The bar draws dividers between tabs and thin borders at the top and
 * bottom. It builds a popup whose FrameLayout holds up to four filter views indexed by tab:
 * category and location two-level lists, a sort list and a DoubleGridView. Selections in those
 * views write range ids and indices into FilterCache, update the tab title and call
 * notifyFilterDone. That call informs the listener and dismisses the popup, and dismissing resets
 * the current tab's look. loadFilterData must run before createPopup, because the views are only
 * built while filterData is non-null.
 */
package com.dream.wedding.base.widget.filter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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

import unnamed.CommonUtils;
import unnamed.FilterCache;
import unnamed.FilterDoneListener;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.ItemSelectListener;
import unnamed.Prefs;

public class FixedTabIndicator extends LinearLayout {


    private int measuredHeight;
    private int measuredWidth;

    private int dividerColor = 0xFFDDDDDD;
    /**
     * Starts as a dp value and is converted to pixels in init; onDraw uses it as the top and
     * bottom inset of each divider.
     */
    private int dividerHeight = 13;


    /**
     * Used as raw pixels; it is not converted from dp.
     */
    private float borderWidth = 1;
    private int borderColor = 0xFFEEEEEE;


    private int titleCount;
    private int titleTextSize = 14;
    private int unselectedTextColor = 0xFF383838;
    /**
     * Equal to unselectedTextColor, so only the drawable level shows which tab is selected.
     */
    private int selectedTextColor = 0xFF383838;
    private int drawablePadding = 10;
    private int currentIndex;
    private Paint borderPaint;
    private Paint dividerPaint;
    private Context context;
    /**
     * Both indices start at 0; lastIndex is the tab most recently activated by a click, and
     * currentIndex is updated with it when a different tab is clicked.
     */
    private int lastIndex;
    private OnTitleClickListener itemClickListener;


    private FilterPopupWindow popupWindow;


    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public void setOnItemClickListener(OnTitleClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        // A LinearLayout skips onDraw by default; without this the dividers and borders would
        // never be drawn.
        setWillNotDraw(false);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);

        dividerHeight = CommonUtils.dpToPx(dividerHeight);
        drawablePadding = CommonUtils.dpToPx(drawablePadding);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which needs the full size for the borders and the divider length.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws one divider at the right edge of every tab except the last. For example, 4 titles
        // give 3 vertical lines at children 0 to 2, running from dividerHeight down to
        // measuredHeight - dividerHeight. Missing or GONE children are skipped.
        for (int i = 0; i < titleCount - 1; i++) {

            View childAt = getChildAt(i);

            if (childAt == null || childAt.getVisibility() == View.GONE) continue;

            canvas.drawLine(childAt.getRight(), dividerHeight, childAt.getRight(), measuredHeight - dividerHeight, dividerPaint);

        }

        // Two strips borderWidth pixels high, one along the top edge and one along the bottom
        // edge.
        canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
        canvas.drawRect(0, measuredHeight - borderWidth, measuredWidth, measuredHeight, borderPaint);
    }

    public void setTitles(List<String> titles) {
        if (titles == null || titles.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }

        // After the rebuild, child i is the wrapper for title i, and its view id is also i;
        // getTitleView and the click handler both rely on this.
        removeAllViews();
        titleCount = titles.size();
        for (int i = 0; i < titleCount; i++) {
            addView(createTitleView(titles.get(i), i));
        }
        // Redraws so the dividers match the new titleCount.
        postInvalidate();
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    private FilterDoneListener filterDoneListener;

    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }


    /**
     * flag is the arrow drawable's level before the click, 1 when the tab is active. A click while
     * the popup is showing only dismisses it, and the dismiss listener then deactivates the
     * current tab. Otherwise tabs 0 and 1 reload their lists from the indices in FilterCache, the
     * listener gets shown = (flag == 1), and the tab is updated. Clicking the same tab toggles it;
     * clicking another tab deactivates the previous one and activates this one. showPopup is not
     * called here.
     */
    private void onTitleClicked(int id) {
        TextView titleView = getTitleView(id);
        Drawable dr = titleView.getCompoundDrawables()[2];
        int flag = dr.getLevel();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        switch (id) {
            case 0:
                refreshCategoryList();
                break;
            case 1:
                refreshLocationList();
                break;
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(titleView, id, flag == 1);
        }

        // For example, with lastIndex 0, clicking tab 2 at level 0 sends shown=false, deactivates
        // tab 0, sets tab 2 to level 1 and makes currentIndex and lastIndex 2. Clicking tab 2
        // again while no popup is showing sends shown=true and sets its level back to 0.
        if (lastIndex == id) {
            titleView.setTextColor(flag == 0 ? selectedTextColor
                    : unselectedTextColor);
            dr.setLevel(1 - flag);
        } else {
            currentIndex = id;
            deactivateTitle(lastIndex);
            titleView.setTextColor(selectedTextColor);
            titleView.getCompoundDrawables()[2].setLevel(1);
            lastIndex = id;
        }

    }

    private void refreshCategoryList() {
        // Requires categoryList and filterData to be set by createPopup; the stored first index
        // must be a valid position in category_option.
        categoryList.setRightList(filterData.category_option.get(FilterCache.getInstance().categoryFirstIndex).subTags, FilterCache.getInstance().categorySecondIndex);
        categoryList.setCheckedPositions(FilterCache.getInstance().categoryFirstIndex, FilterCache.getInstance().categorySecondIndex);
    }

    private void refreshLocationList() {
        // The same precondition applies here with locationList and location_list.
        locationList.setRightList(filterData.location_list.get(FilterCache.getInstance().locationFirstIndex).subTags, FilterCache.getInstance().locationSecondIndex);
        locationList.setCheckedPositions(FilterCache.getInstance().locationFirstIndex, FilterCache.getInstance().locationSecondIndex);
    }

    /**
     * Puts the tab in its inactive look by setting the arrow drawable to level 0.
     */
    public void deactivateTitle(int id) {
        TextView titleView = getTitleView(id);
        titleView.setTextColor(unselectedTextColor);
        Drawable rightDrawable = titleView.getCompoundDrawables()[2];
        rightDrawable.setLevel(0);
    }

    public void refreshCurrentTitle() {
        // Runs whenever the popup is dismissed, so the tab that opened the popup loses its active
        // look.
        deactivateTitle(currentIndex);
    }

    public TextView getTitleView(int tabIndex) {
        // Assumes child tabIndex is the RelativeLayout from createTitleView and that its first
        // child is the TextView.
        ViewGroup tabItemView = (ViewGroup) getChildAt(tabIndex);
        return (TextView) tabItemView.getChildAt(0);
    }

    private View createTitleView(String title, int index) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        textView.setTextColor(unselectedTextColor);
        textView.setSingleLine();

        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Together with single-line mode, this cuts titles longer than about six ems and ends them
        // with an ellipsis.
        textView.setMaxEms(6);

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.level_filter), null);
        textView.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, relativeParams);
        // The click handler reads this id back as the tab index, so ids run from 0 to titleCount -
        // 1.
        relativeLayout.setId(index);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A weight of 1 on every tab splits the bar's width equally among the titles.
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(params);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClicked(v.getId());
            }
        });
        return relativeLayout;
    }


    /**
     * The counterpart of deactivateTitle: it sets the arrow drawable to level 1 and does not
     * change lastIndex or currentIndex.
     */
    public void activateTitle(int id) {
        TextView titleView = getTitleView(id);
        titleView.setTextColor(selectedTextColor);
        Drawable rightDrawable = titleView.getCompoundDrawables()[2];
        rightDrawable.setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentIndex;
    }

    public void setCurrentText(String text) {
        setTitleText(currentIndex, text);
    }

    /**
     * Valid positions are 0 to titleCount - 1; with 4 titles, position 4 throws. Setting the text
     * also resets the color and the arrow level, so the tab looks inactive afterwards.
     */
    public void setTitleText(int position, String title) {
        if (position < 0 || position > titleCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }

        TextView tabTextView = getTitleView(position);
        tabTextView.setTextColor(unselectedTextColor);
        tabTextView.setText(title);
        Drawable rightDrawable = tabTextView.getCompoundDrawables()[2];
        rightDrawable.setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return lastIndex;
    }


    public void loadFilterData() {
        // If the stored JSON is empty or parses to null, the previous filterData is kept.
        String json = Prefs.getString("filter_seller");
        if (!CommonUtils.isEmpty(json)) {
            SellerListFilterPojo pojo = JSON.parseObject(json, SellerListFilterPojo.class);
            if (pojo != null) {
                filterData = pojo;
            }
        }
    }

    public void createPopup() {

        // A new layout is inflated on each call, so filterContainer and popupWindow are replaced
        // each time.
        View customView = CommonUtils.getLayoutInflater().inflate(R.layout.seller_pop_filter, null);

        filterContainer = (FrameLayout) customView.findViewById(R.id.filter_container);

        // Each view is added at the index of its tab and hidden, so showPopup can find it by tab
        // id. The views are built in tab order because a category selection calls refreshAllLists,
        // which needs the location, sort and grid views. When filterData is null, none of the
        // views is built.
        for (int i = 0; i < 4; i++) {
            View child = filterContainer.getChildAt(i);
            if (child == null && filterData != null) {
                switch (i) {
                    case 0:
                        child = createCategoryView();
                        break;
                    case 1:
                        child = createLocationView();
                        break;
                    case 2:
                        child = createSortView();
                        break;
                    case 3:
                        child = createGridView();
                        break;
                }
            }
            if (child == null) {
                continue;
            }
            filterContainer.addView(child, i);
            child.setVisibility(View.GONE);
        }


        popupWindow = new FilterPopupWindow(customView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable is needed for PopupWindow to dismiss on outside touches
        // on older Android releases; this one has no bitmap and draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        // A tap on the popup's root view, outside the filter views, closes the popup.
        customView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                refreshCurrentTitle();
            }
        });
    }

    /**
     * Null until loadFilterData parses stored JSON; most of the list building is skipped while it
     * is null.
     */
    SellerListFilterPojo filterData;
    private DoubleGridView gridView;

    /**
     * 显示弹窗列表界面
     */
    public void showPopup(int id) {
        // Hides the child at the lastIndex position and shows the child at id; if no view was
        // built for id, the popup opens with nothing visible in the container. It is anchored
        // under this bar with no offset.
        View last = filterContainer.getChildAt(getLastIndicatorPosition());
        if (last != null) {
            last.setVisibility(GONE);
        }
        View child = filterContainer.getChildAt(id);
        if (child != null) {
            child.setVisibility(VISIBLE);
        }
        popupWindow.showAsDropDown(this, 0, 0);

    }

    private FrameLayout filterContainer;

    private DoubleListView<SellerTagPojo, SellerTagPojo> categoryList;
    private DoubleListView<SellerTagPojo, SellerTagPojo> locationList;
    private SingleListView<SellerTagPojo> sortList;


    private View createCategoryView() {


        // The left list shows category_option, and a left click swaps the right list to that
        // item's subTags.
        categoryList = new DoubleListView<SellerTagPojo, SellerTagPojo>(context)
                .leftAdapter(new FilterItemAdapter(null, context) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView c) {
                    }

                    @Override
                    public String getItemText(Object t) {
                        return getContent((SellerTagPojo) t);
                    }

                    public String getContent(SellerTagPojo item) {
                        return item.content;
                    }
                }).rightAdapter(new FilterItemAdapter(null, context) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView c) {
                    }

                    @Override
                    public String getItemText(Object t) {
                        return getContent((SellerTagPojo) t);
                    }

                    public String getContent(SellerTagPojo item) {
                        return item.content;
                    }
                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<SellerTagPojo, SellerTagPojo>() {
                    @Override
                    public List<SellerTagPojo> provideRightList(SellerTagPojo topItem, int position) {
                        return topItem.subTags;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<SellerTagPojo, SellerTagPojo>() {
                    @Override
                    public void onRightItemClick(SellerTagPojo topItem, SellerTagPojo bottomItem, int topIndex, int bottomIndex) {
                        // If the picked sub-item's content contains "全部", the tab shows the
                        // parent's content instead; for example, parent "X" with child "全部" gives
                        // the title "X".
                        setTitleText(0, bottomItem.content.contains("全部") ? topItem.content : bottomItem.content);
                        FilterCache.getInstance().params.put("seller_category_first", topItem.range_id);
                        FilterCache.getInstance().params.put("seller_category_second", bottomItem.range_id);
                        FilterCache.getInstance().categoryFirstIndex = topIndex;
                        FilterCache.getInstance().categorySecondIndex = bottomIndex;

                        // A category change resets the other filters through refreshAllLists
                        // before the listener is told.
                        refreshAllLists();

                        notifyFilterDone();

                    }
                });

        // The first category and its first sub-item are always preselected here, whatever
        // FilterCache held before.
        if (filterData != null) {
            FilterCache.getInstance().categoryFirstIndex = 0;
            categoryList.setLeftList(filterData.category_option, FilterCache.getInstance().categoryFirstIndex);

            categoryList.setRightList(filterData.category_option.get(FilterCache.getInstance().categoryFirstIndex).subTags, 0);
            FilterCache.getInstance().categorySecondIndex = 0;
        }


        return categoryList;
    }

    /**
     * Calls FilterCache.reset and then returns the location lists, the sort list (checked at 0)
     * and tabs 1 and 2 to their defaults. The grid is then refilled for the current category with
     * no bottom list, so the bottom grid is hidden. Requires locationList, sortList, gridView and
     * filterData to exist.
     */
    private void refreshAllLists() {

        FilterCache.getInstance().reset();

        locationList.setLeftList(filterData.location_list, FilterCache.DEFAULT_LOCATION_INDEX);
        locationList.setRightList(filterData.location_list.get(0).subTags, FilterCache.DEFAULT_LOCATION_SUB_INDEX);
        sortList.setList(getLocalSxListData(), 0);

        setTitleText(1, FilterCache.DEFAULT_LOCATION_TITLE);
        setTitleText(2, "综合排序");

        // The cast unboxes the stored value, so params must hold an Integer under this key when
        // this runs.
        int categoryId = (int) FilterCache.getInstance().params.get("seller_category_first");

        // category 9 filters by table count instead of price
        if (categoryId == 9) {
            gridView.setTopData(true, filterData.table_option, null);
        } else {
            gridView.setTopData(false, getPriceOptions((int) FilterCache.getInstance().params.get("seller_category_first")), null);
        }

    }

    /**
     * Sets the category from SellerHeadInfo: tab 0 gets its title, the first index is found by
     * catId, and the second category param becomes -1. The other filters are then reset. Requires
     * the popup views to be built already.
     */
    public void applyHeadInfo(SellerHeadInfo info) {
        setTitleText(0, info.title);
        FilterCache.getInstance().categoryFirstIndex = findCategoryIndex(info);
        FilterCache.getInstance().categorySecondIndex = 0;
        FilterCache.getInstance().params.put("seller_category_first", info.catId);
        FilterCache.getInstance().params.put("seller_category_second", -1);

        refreshAllLists();


    }

    /**
     * A linear search on range_id; it returns 0 both when no option matches and when
     * category_option is empty.
     */
    private int findCategoryIndex(SellerHeadInfo info) {

        for (int i = 0; i < filterData.category_option.size(); i++) {

            if (filterData.category_option.get(i).range_id == info.catId) {
                return i;
            }
        }

        return 0;

    }

    /**
     * Built the same way as the category view, but a pick only stores province and city and their
     * indices; it does not call refreshAllLists, so the other filters are kept.
     */
    private View createLocationView() {
        locationList = new DoubleListView<SellerTagPojo, SellerTagPojo>(context)
                .leftAdapter(new FilterItemAdapter(null, context) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView c) {
                    }

                    @Override
                    public String getItemText(Object t) {
                        return getContent((SellerTagPojo) t);
                    }

                    public String getContent(SellerTagPojo item) {
                        return item.content;
                    }
                }).rightAdapter(new FilterItemAdapter(null, context) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView c) {
                    }

                    @Override
                    public String getItemText(Object t) {
                        return getContent((SellerTagPojo) t);
                    }

                    public String getContent(SellerTagPojo item) {
                        return item.content;
                    }
                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<SellerTagPojo, SellerTagPojo>() {
                    @Override
                    public List<SellerTagPojo> provideRightList(SellerTagPojo topItem, int position) {
                        return topItem.subTags;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<SellerTagPojo, SellerTagPojo>() {


                    @Override
                    public void onRightItemClick(SellerTagPojo topItem, SellerTagPojo bottomItem, int topIndex, int bottomIndex) {
                        setTitleText(1, bottomItem.content.contains("全部") ? topItem.content : bottomItem.content);
                        FilterCache.getInstance().params.put("province", topItem.range_id);
                        FilterCache.getInstance().params.put("city", bottomItem.range_id);
                        FilterCache.getInstance().locationFirstIndex = topIndex;
                        FilterCache.getInstance().locationSecondIndex = bottomIndex;


                        notifyFilterDone();
                    }
                });

        if (filterData != null) {

            FilterCache.getInstance().locationFirstIndex = FilterCache.DEFAULT_LOCATION_INDEX;
            FilterCache.getInstance().locationSecondIndex = FilterCache.DEFAULT_LOCATION_SUB_INDEX;
            locationList.setLeftList(filterData.location_list, FilterCache.getInstance().locationFirstIndex);
            locationList.setRightList(filterData.location_list.get(FilterCache.getInstance().locationFirstIndex).subTags, FilterCache.getInstance().locationSecondIndex);
            setTitleText(1, FilterCache.DEFAULT_LOCATION_TITLE);
        }


        return locationList;
    }


    /**
     * A pick stores the item's range_id under "sort" and shows its content on tab 2.
     */
    private View createSortView() {
        sortList = new SingleListView<SellerTagPojo>(context)
                .adapter(

                        new FilterItemAdapter(null, context) {
                            @Override
                            protected void initCheckedTextView(FilterCheckedTextView c) {
                            }

                            @Override
                            public String getItemText(Object t) {
                                return getContent((SellerTagPojo) t);
                            }

                            public String getContent(SellerTagPojo item) {
                                return item.content;
                            }

                        }).onItemClick(new ItemSelectListener<SellerTagPojo>() {
                    @Override
                    public void onItemSelected(SellerTagPojo item, int position) {
                        FilterCache.getInstance().params.put("sort", item.range_id);
                        setTitleText(2, item.content);

                        notifyFilterDone();
                    }
                });

        sortList.setList(getLocalSxListData(), 0);
        return sortList;
    }

    /**
     * Builds the sort options from a string array resource; range_id is the position plus one, so
     * 3 names get ids 1, 2 and 3.
     */
    private List<SellerTagPojo> getLocalSxListData() {
        List<SellerTagPojo> sortFilter = new ArrayList<>();
        Resources res = getContext().getResources();
        String[] name = res.getStringArray(R.array.seller_filter_name);

        if (res == null || name == null || name.length <= 0) return sortFilter;

        for (int i = 0; i < name.length; i++) {
            SellerTagPojo pojo = new SellerTagPojo();
            pojo.range_id = i + 1;
            pojo.content = name[i];
            sortFilter.add(pojo);
        }

        return sortFilter;
    }


    private View createGridView() {
        gridView = new DoubleGridView(context);

        if (filterData != null) {
            // The cast unboxes params' "seller_category_first", so it must hold an Integer
            // whenever filterData is set. Category 9 uses table_option; every other category uses
            // its price options. Both paths hide the bottom grid.
            if ((int) FilterCache.getInstance().params.get("seller_category_first") == 9) {
                gridView.setTopList(true, filterData.table_option);
                gridView.setBottomGridList(null);
            } else {
                gridView.setTopList(false, getPriceOptions((int) FilterCache.getInstance().params.get("seller_category_first")));
                gridView.setBottomGridList(null);
            }

            // Only attached when filterData is present; a confirm in the grid then passes through
            // notifyFilterDone.
            gridView.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onFilterDone() {

                    notifyFilterDone();
                }
            });

        }


        return gridView;
    }

    /**
     * The popup is only dismissed when a listener is set; the dismiss then triggers
     * refreshCurrentTitle.
     */
    private void notifyFilterDone() {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Copies the subTags of the first price_option entry whose range_id equals the category id.
     * For example, category 3 uses the entry with range_id 3. With no match the list is empty, and
     * setTopList then keeps the old tags and only changes the label.
     */
    private List<SellerTagPojo> getPriceOptions(int categoryFirst) {
        List<SellerTagPojo> price = new ArrayList<>();
        if (filterData != null && !CommonUtils.isEmpty(filterData.price_option)) {
            for (SellerTagPojo ite : filterData.price_option) {
                if (ite.range_id == categoryFirst) {
                    price.addAll(ite.subTags);
                    break;
                }
            }
        }
        return price;
    }


    public interface OnTitleClickListener {
        /**
         * shown is true when the clicked tab's arrow was at level 1 before the click.
         */
        void onItemClick(View view, int position, boolean shown);
    }

}
