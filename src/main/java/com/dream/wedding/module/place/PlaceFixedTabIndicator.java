/*
 * A horizontal bar of equal-width filter tabs with a single drop-down popup. Each tab is a
 * TextView inside a RelativeLayout, with a right-hand level drawable whose level 1 means open and
 * 0 means closed. The popup holds four panels in one FrameLayout, indexed like the tabs: place,
 * table range, type and price, and sort. Only the panel for the tapped position is shown. A
 * selection writes into the shared FilterState, updates the tab text and closes the popup through
 * the FilterDoneListener. The call order is setTitles, then loadAppConfig with tagList filled,
 * then initFilterPopup, and only then showFilterPopup.
 */
package com.dream.wedding.module.place;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.MaxOrMin;
import com.dream.wedding.bean.pojo.PlaceFilterTag;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerListFilterPojo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterDoneListener;
import unnamed.FilterEvent;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.FilterState;
import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.ItemSelectListener;

public class PlaceFixedTabIndicator extends LinearLayout {

    /**
     * dividerColor paints the vertical dividers between tabs and lineColor paints the top and
     * bottom borders; dividerPadding is given in dp here and becomes pixels in init.
     */
    private int dividerColor = 0xffdddddd;
    private int dividerPadding = 13;// 分割线上下边距
    private float lineWidth = 1;
    private int lineColor = 0xffeeeeee;

    /**
     * Applied in sp units in createTabView.
     */
    private int tabTextSize = 14;
    /**
     * 画笔
     */
    private Paint fillPaint, linePaint;
    /**
     * 条目数量
     */
    private int tabCount;
    /**
     * 默认条目位置
     */
    private int currentIndex, lastIndex;

    /**
     * 字体颜色
     */
    private int selectedTextColor = 0xff383838;
    /**
     * Both colors hold the same value, so the open and closed states differ only by the drawable
     * level, not by text color.
     */
    private int normalTextColor = 0xff383838;
    /**
     * 图片padding
     */
    private int drawablePadding = 10;

    /**
     * Cached in onMeasure so onDraw can place the dividers and borders without measuring again.
     */
    private int measuredHeight, measuredWidth;

    /**
     * When false, onTabClicked ignores every tap, so tabs neither toggle nor notify the listener.
     */
    private boolean filterClickable = true;

    private Context context;
    /**
     * Filled by loadAppConfig and read by createTypePriceView and createRangeView, so it must be
     * loaded before initFilterPopup.
     */
    AppConfigResponse.AppConfigBean appConfig;
    SearchTypeAndPriceView typePriceView;
    private SingleListView<RangeItem> rangeListView;
    private SingleListView<PlaceFilterTag> sortListView;
    private DoubleListView<PlaceFilterTag, PlaceFilterTag> placeListView;
    /**
     * 条目点击监听
     */
    private OnTabClickListener onTabClickListener;
    private FilterDoneListener filterDoneListener;
    private FilterPopupWindow filterPopup;
    private FrameLayout filterContainer;
    /**
     * Province tags whose subTags are the cities; createPlaceView and updateFilterData index it
     * directly with provinceIndex, so it must have that entry before either runs.
     */
    List<PlaceFilterTag> tagList = new ArrayList<>();
    SellerListFilterPojo sellerFilter;
    public void setFilterClickable(boolean filterClickable) {
        this.filterClickable = filterClickable;
    }

    public PlaceFixedTabIndicator(Context context) {
        this(context, null);
    }

    public PlaceFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceFixedTabIndicator(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 条目点击监听接口
     */
    public interface OnTabClickListener {
        void onTabClick(View view, int position, boolean expanded);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // ViewGroups skip onDraw by default, and without this call the dividers and borders would
        // never be drawn.
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(dividerColor);

        linePaint = new Paint();
        linePaint.setColor(lineColor);

        // Converted once per instance, because init runs exactly once from whichever constructor
        // is used.
        dividerPadding = CommonUtils.dp2px(dividerPadding);
        drawablePadding = CommonUtils.dp2px(drawablePadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画分割线
        for (int i = 0; i < tabCount - 1; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                canvas.drawLine(child.getRight(), dividerPadding,
                        child.getRight(), measuredHeight - dividerPadding,
                        fillPaint);
            }
        }
        // 画上下线
        canvas.drawRect(0, 0, measuredWidth, lineWidth, linePaint);
        canvas.drawRect(0, measuredHeight - lineWidth, measuredWidth, measuredHeight, linePaint);
    }

    /**
     * 设置搜索条件
     */
    public void setTitles(List<String> filterData) {
        // An empty title list is rejected, because the layout and its dividers depend on at least
        // one tab.
        if (filterData == null || filterData.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }
        // The child index and the view id both equal the tab position; getTabView and the click
        // handler rely on that.
        removeAllViews();
        tabCount = filterData.size();

        for (int i = 0; i < tabCount; i++) {
            addView(createTabView(filterData.get(i), i));

        }
        postInvalidate();
    }

    public void setTitles(String[] filterData) {
        setTitles(Arrays.asList(filterData));
    }


    public void setOnFilterDoneListener(FilterDoneListener listener) {
        filterDoneListener = listener;
    }

    private void onTabClicked(int position) {
        if (!filterClickable) return;
        TextView tabView = this.getTabView(position);
        // Index 2 of the compound drawables is the right-hand level_filter drawable set in
        // createTabView.
        Drawable rightDrawable = tabView.getCompoundDrawables()[2];
        int level = rightDrawable.getLevel();
        // A tap while the popup is open only closes it; the dismiss listener then resets the
        // current tab through refreshCurrentTab.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        // The place panel is re-synced from FilterState before it opens, so it shows the last
        // confirmed province and city.
        if (position == 0) {
            updateFilterData();
        }
        if (onTabClickListener != null) {
            // The third argument is true when the arrow level was 1 before this tap; the listener
            // runs before lastIndex changes.
            onTabClickListener.onTabClick(tabView, position, level == 1);
        }
        // Tapping the same tab again flips the level between 0 and 1. Tapping another tab closes
        // the previous one and opens the new one: with lastIndex 0, a tap on tab 2 sets tab 0 to
        // level 0, tab 2 to level 1, and both indices to 2.
        if (lastIndex == position) {
            tabView.setTextColor(level == 0 ? normalTextColor : selectedTextColor);
            rightDrawable.setLevel(1 - level);
        } else {
            currentIndex = position;
            resetTabStyle(lastIndex);
            tabView.setTextColor(normalTextColor);
            tabView.getCompoundDrawables()[2].setLevel(1);
            lastIndex = position;
        }
    }

    private void updateFilterData() {
        // Both indices come from FilterState, and cityIndex is used as the right list's checked
        // position.
        placeListView.setRightList(tagList.get(FilterState.getInstance().provinceIndex).subTags, FilterState.getInstance().cityIndex);
        placeListView.setCheckedPositions(FilterState.getInstance().provinceIndex,FilterState.getInstance().cityIndex);
    }

    /**
     * 重置条目
     */
    public void resetTabStyle(int position) {
        // Level 0 is the closed arrow, which is also what setTabText and refreshCurrentTab leave
        // behind.
        TextView tabView = this.getTabView(position);
        tabView.setTextColor(selectedTextColor);
        tabView.getCompoundDrawables()[2].setLevel(0);
    }

    public void refreshCurrentTab() {
        resetTabStyle(currentIndex);
    }
    /**
     * 获得条目
     */
    public TextView getTabView(int position) {
        // The position must lie between 0 and tabCount-1, and each child must be the
        // RelativeLayout wrapper built by createTabView, with its TextView at index 0.
        ViewGroup group = (ViewGroup) this.getChildAt(position);
        return (TextView) group.getChildAt(0);

    }

    /**
     * 创建并初始化条目
     */
    private View createTabView(String text, int position) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        textView.setTextColor(selectedTextColor);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Titles longer than about six ems are cut to one line ending in an ellipsis.
        textView.setMaxEms(6);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
        textView.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout itemLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams layoutLp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemLayout.addView(textView, layoutLp);

        // The wrapper's id carries its position so the shared click handler can recover which tab
        // was tapped.
        itemLayout.setId(position);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A weight of 1 on every wrapper splits the bar's width equally among the tabs.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        itemLayout.setLayoutParams(lp);
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(v.getId());
            }
        });
        return itemLayout;
    }

    /**
     * 选中条目
     */
    public void selectTab(int position) {
        // Sets the open look without changing currentIndex or lastIndex.
        TextView tabView = this.getTabView(position);
        tabView.setTextColor(normalTextColor);
        tabView.getCompoundDrawables()[2].setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentIndex;
    }

    public void setCurrentText(String text) {
        setTabText(currentIndex, text);
    }


    /**
     * 设置条目中的某一个值
     */
    public void setTabText(int position, String text) {
        // Rejects positions outside 0..tabCount-1; a valid call replaces the text and also closes
        // that tab's arrow.
        if (position < 0 || position > tabCount - 1) {
            throw new IllegalArgumentException("position 越界");
        } else {
            TextView textView = this.getTabView(position);
            textView.setTextColor(selectedTextColor);
            textView.setText(text);
            textView.getCompoundDrawables()[2].setLevel(0);
        }
    }

    public int getLastIndicatorPosition() {
        return lastIndex;
    }

    public void loadAppConfig() {
        appConfig = AppConfigManager.getAppConfig();
    }
    public void initFilterPopup() {
        View popView = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popView.findViewById(R.id.filter_container);
        // Positions 0 to 3 map to the place, table-range, type/price and sort panels, matching the
        // tab positions. Each panel starts hidden, and showFilterPopup reveals one at a time.
        for (int i = 0; i < 4; i++) {
            View child = filterContainer.getChildAt(i);
            if (child == null) {
                switch (i) {
                    case 0:
                        child = createPlaceView();
                        break;
                    case 1:
                        child = createRangeView();
                        break;
                    case 2:
                        child = createTypePriceView();
                        break;
                    case 3:
                        child = createSortView();
                        break;

                }
            }
            filterContainer.addView(child, i);
            child.setVisibility(GONE);
        }

        filterPopup = new FilterPopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // An empty bitmap background lets the outside-touchable setting close the popup on outside
        // touches without drawing anything.
        filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap on the popup root outside any panel closes it.
        popView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
            }
        });
    }

    public void showFilterPopup(int position) {
        // Hides the panel at lastIndex first. When called from the tab listener, that is still the
        // previously opened tab, because onTabClicked updates lastIndex only after notifying the
        // listener.
        filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(View.GONE);
        View filterItem = filterContainer.getChildAt(position);
        if (filterItem != null) {
            filterItem.setVisibility(View.VISIBLE);
        }
        // Drops directly below this bar with no offset.
        filterPopup.showAsDropDown(this, 0, 0);
    }

    private View createTypePriceView() {
        typePriceView = new SearchTypeAndPriceView(context);
        // Fills the type grid from appConfig.sellerFilter.placeTypeList and the price ranges from
        // appConfig.priceOption.
        typePriceView.setTypeGridAdapter(appConfig.sellerFilter.placeTypeList);
        typePriceView.setPriceRangeList(appConfig.priceOption);
        typePriceView.setOnFilterDoneListener(new FilterDoneListener() {
            @Override
            public void onFilterDone() {
                dismissFilterPopup();
            }
        });
        return typePriceView;
    }

    private View createRangeView() {
        rangeListView = new SingleListView<RangeItem>(context)
                .adapter(new FilterItemAdapter(null, context) {

                    @Override
                    public String provideText(Object object) {
                        return label((RangeItem) object);
                    }

                    public String label(RangeItem rangeItem) {
                        return rangeItem.content;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView mTextView) {

                    }
                })
                .onItemClick(new ItemSelectListener<RangeItem>() {
                    @Override
                    public void onItemSelected(RangeItem data, int position) {
                        // The chosen index goes into a static FilterState field, and tableRanges
                        // is cleared so that it holds exactly one min/max pair.
                        FilterState.tableRangeIndex = position;
                        FilterState.getInstance().tableRanges.clear();
                        FilterState.getInstance().tableRanges.add(new MaxOrMin(data.min, data.max));
                        // Event code 1 marks a table-range change, while the place panel posts
                        // code 0.
                        EventBus.getDefault().post(new FilterEvent(1, data.content));
                        setTabText(1, data.content);
                        dismissFilterPopup();
                    }
                });

        // A negative index means no range was chosen, so the tab keeps its title. An item equal to
        // "不限" shows "桌数" on the tab; any other content, empty included, is shown as is.
        if (FilterState.tableRangeIndex >= 0) {
            String item = appConfig.sellerFilter.tableRangeList.get(FilterState.tableRangeIndex).content;
            setTabText(1, CommonUtils.isEmpty(item) || !item.equalsIgnoreCase("不限") ? item : "桌数");
        }
        rangeListView.setList(appConfig.sellerFilter.tableRangeList, FilterState.tableRangeIndex);
        return rangeListView;

    }

    private View createPlaceView() {
        placeListView = new DoubleListView<PlaceFilterTag, PlaceFilterTag>(context)
                .leftAdapter(new FilterItemAdapter(null, context) {

                    @Override
                    public String provideText(Object object) {
                        return label((PlaceFilterTag) object);
                    }

                    public String label(PlaceFilterTag placeFilterTag) {
                        return placeFilterTag.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView mTextView) {

                    }
                })
                .rightAdapter(new FilterItemAdapter(null, context) {
                    @Override
                    public String provideText(Object object) {
                        return label((PlaceFilterTag) object);
                    }

                    public String label(PlaceFilterTag placeFilterTag) {
                        return placeFilterTag.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView mTextView) {

                    }
                })
                .rightListProvider(new DoubleListView.RightListProvider<PlaceFilterTag, PlaceFilterTag>() {
                    @Override
                    public List<PlaceFilterTag> getRightList(PlaceFilterTag item, int position) {
                        return item.subTags;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<PlaceFilterTag, PlaceFilterTag>() {
                    @Override
                    public void onRightItemClick(PlaceFilterTag FirstItem, PlaceFilterTag SecondItem, int firstIndex, int secondIndex) {
                        // When the city name contains "全部", the tab shows the province name
                        // instead.
                        setTabText(0, SecondItem.name.contains("全部") ? FirstItem.name : SecondItem.name);
                        FilterState.getInstance().params.put("province", FirstItem.tagId);
                        FilterState.getInstance().params.put("city", SecondItem.tagId);
                        FilterState.getInstance().provinceIndex = firstIndex;
                        FilterState.getInstance().cityIndex = secondIndex;
                        // The static fields keep the confirmed choice, and createPlaceView later
                        // copies them back into the instance indices.
                        FilterState.provinceId = FirstItem.tagId;
                        FilterState.lastProvinceIndex = firstIndex;
                        FilterState.cityId = SecondItem.tagId;
                        FilterState.lastCityIndex = secondIndex;
                        dismissFilterPopup();
                        // Builds "Province-City", or just "Province" for an entry containing "全部";
                        // for province A and city B the result is "A-B".
                        StringBuilder place = new StringBuilder();
                        place.append(FirstItem.name);
                        if (!SecondItem.name.contains("全部")) {
                            place.append("-").append(SecondItem.name);
                        }
                        FilterState.placeText = place.toString();
                        EventBus.getDefault().post(new FilterEvent(0, place.toString()));
                    }
                });
        // Restores the last confirmed indices before the lists are filled, so a rebuilt panel
        // opens on the previous choice.
        FilterState.getInstance().provinceIndex = FilterState.lastProvinceIndex;
        FilterState.getInstance().cityIndex = FilterState.lastCityIndex;
        placeListView.setLeftList(tagList, FilterState.getInstance().provinceIndex);
        placeListView.setRightList(tagList.get(FilterState.getInstance().provinceIndex).subTags, FilterState.getInstance().cityIndex);

        return placeListView;
    }

    private View createSortView() {
        sortListView = new SingleListView<PlaceFilterTag>(context)
                .adapter(new FilterItemAdapter(null, context) {

                    @Override
                    public String provideText(Object object) {
                        return label((PlaceFilterTag) object);
                    }

                    public String label(PlaceFilterTag placeFilterTag) {
                        return placeFilterTag.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView mTextView) {

                    }
                })
                .onItemClick(new ItemSelectListener<PlaceFilterTag>() {
                    @Override
                    public void onItemSelected(PlaceFilterTag data, int position) {
                        // Stores only the sort id and tab text; unlike the place and range panels,
                        // no FilterEvent is posted.
                        FilterState.getInstance().params.put("sort", data.tagId);
                        setTabText(3, data.name);
                        dismissFilterPopup();
                    }
                });
        // The sort list starts with its first entry checked.
        sortListView.setList(getLocalSxListData(), 0);
        return sortListView;
    }

    private List<PlaceFilterTag> getLocalSxListData() {
        List<PlaceFilterTag> sxList = new ArrayList<>();
        PlaceFilterTag item;
        Resources res = getContext().getResources();
        String[] sx = res.getStringArray(R.array.seller_filter_name);
        if (res != null && sx != null && sx.length > 0) {
            for (int i = 0; i < sx.length; i++) {
                item = new PlaceFilterTag();
                // Ids are 1-based, following the array order: the first name gets tagId 1.
                item.tagId = i + 1;
                item.name = sx[i];
                sxList.add(item);
            }
        }
        return sxList;
    }

    private void dismissFilterPopup() {
        // The listener is notified before the popup is dismissed, and both happen only when a
        // listener is set.
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        }
    }

}
