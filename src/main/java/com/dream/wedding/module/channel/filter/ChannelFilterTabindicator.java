/*
 * Draws a horizontal strip of equal-width tabs, each a centred title with a two-level arrow
 * drawable, and manages a drop-down popup that holds one filter panel per slot. onTabClicked
 * tracks the open tab through lastIndex and currentIndex and toggles its colour and arrow level,
 * while showPopup swaps which panel is visible. initPopupWindow builds the panels from the
 * CaseFilter that loadCaseFilter fetches, using filterMode, priceFilterType and weddingDress, so
 * those must be set first. Grid panels write choices to ChannelFilterStore and close the popup via
 * dismissWithCallback. Any dismissal resets the current tab, and refreshTitles rebuilds the titles
 * from the stored tags.
 */
package com.dream.wedding.module.channel.filter;

import android.content.Context;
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

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.CaseFilter;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.ChannelFilterStore;
import unnamed.CommonUtils;
import unnamed.FilterDoneListener;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.ItemSelectListener;

/**
 * 顶部指示菜单
 */
public class ChannelFilterTabindicator extends LinearLayout {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_SORT = 1;
    public static final int MODE_NORMAL = 0, MODE_WEDDING = 1, MODE_EXTRA = 2;
    /**
     * ARGB colours for the dividers, the top and bottom border lines, and the title text in its
     * selected and normal states.
     */
    private int dividerColor = 0xffdddddd, lineColor = 0xffeeeeee, selectedColor = 0xff383838, titleColor = 0xff383838;
    /**
     * dividerMargin starts in dp and init converts it to pixels once. onMeasure caches the
     * measured sizes for onDraw. lastIndex and currentIndex both start at 0, so tab 0 counts as
     * the previous tab on the first click.
     */
    private int dividerMargin = 13, measuredHeight, measuredWidth, tabCount, lastIndex, currentIndex;
    private int titleTextSize = 14, drawablePadding = 10;
    /**
     * Border thickness in pixels, not converted from dp.
     */
    private float lineWidth = 1.0f;
    private Context context;
    private SingleListView<ItemBean> sortList;
    private ChannelFilterGridView priceGrid, styleGrid, placeGrid, colorGrid;
    private OnTabClickListener itemClickListener;
    private FilterPopupWindow popupWindow;
    private Paint fillPaint, linePaint;
    private FrameLayout filterContainer;
    private FilterDoneListener filterDoneListener;
    /**
     * Null until loadCaseFilter runs; while it is null, initPopupWindow creates no panels.
     */
    CaseFilter caseFilter;
    /**
     * filterMode 0 gives price and sort tabs; any other value gives style, place, colour and sort
     * tabs. priceFilterType 0, 1 or 2 picks the plain, photo combo or lease cost tags for the
     * price panel.
     */
    private int filterMode, priceFilterType;
    private boolean weddingDress;
    private long channelId;

    public void setWeddingDress(boolean weddingDress) {
        this.weddingDress = weddingDress;
    }

    public void setPriceFilterType(int priceFilterType) {
        this.priceFilterType = priceFilterType;
    }

    public ChannelFilterTabindicator(Context context) {
        this(context, null);
    }

    public ChannelFilterTabindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelFilterTabindicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnItemClickListener(OnTabClickListener l) {
        itemClickListener = l;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // LinearLayout skips onDraw unless this flag is cleared, and the dividers and borders are
        // drawn there.
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(dividerColor);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        dividerMargin = CommonUtils.dp2px(dividerMargin);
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
        // A divider goes at the right edge of each tab except the last, inset by dividerMargin at
        // top and bottom, so three tabs give two lines. Tabs set to GONE get none.
        for (int i = 0; i < tabCount - 1; i++) {
            View view = getChildAt(i);
            if (view != null && view.getVisibility() != GONE) {
                canvas.drawLine(view.getRight(), dividerMargin, view.getRight(), measuredHeight - dividerMargin, fillPaint);
            }

        }
        canvas.drawRect(0, 0, measuredWidth, lineWidth, linePaint);
        canvas.drawRect(0, measuredHeight - lineWidth, measuredWidth, measuredHeight, linePaint);
    }

    public void setTitles(List<String> titles) {
        // tabCount, set below, bounds setTabTitle and the divider loop, so titles must be set
        // before either is used.
        if (titles == null || titles.isEmpty()) throw new IllegalStateException("条目数量位空");
        removeAllViews();
        View view;
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            view = createTabView(titles.get(i), i);
            addView(view);
        }
        postInvalidate();
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    public void setOnFilterDoneListener(FilterDoneListener listener) {
        this.filterDoneListener = listener;
    }

    /**
     * Example: with tab 0 last selected, clicking tab 2 reports isReset false, greys tab 0,
     * highlights tab 2 with arrow level 1 and sets both indexes to 2. Clicking tab 2 again with no
     * popup open flips its arrow level and colour instead.
     */
    private void onTabClicked(final int position) {
        TextView tabView = getTabView(position);
        // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow added in
        // createTabView; level 1 marks the tab as open.
        final Drawable drawable = tabView.getCompoundDrawables()[2];
        int level = drawable.getLevel();
        // While the popup is open, a tab click only closes it; the dismiss listener then resets
        // the current tab, so the panel is not switched in the same click.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // The listener runs before lastIndex changes, so a showPopup call made from it hides the
        // panel of the previously selected tab.
        if (itemClickListener != null) {
            itemClickListener.onTabClick(tabView, position, level == 1);
        }
        // currentIndex moves only in the else branch, so re-clicking the same tab leaves it
        // unchanged.
        if (lastIndex == position) {
            tabView.setTextColor(level == 0 ? selectedColor : titleColor);
            drawable.setLevel(1 - level);
        } else {
            currentIndex = position;
            resetTab(lastIndex);
            tabView.setTextColor(selectedColor);
            tabView.getCompoundDrawables()[2].setLevel(1);
            lastIndex = position;
        }
    }

    //重置tab
    public void resetTab(int position) {
        TextView preTab = getTabView(position);
        preTab.setTextColor(titleColor);
        preTab.getCompoundDrawables()[2].setLevel(0);
    }

    public void refreshCurrentTab() {
        resetTab(currentIndex);
    }

    public TextView getTabView(int position) {
        // Relies on each child being the RelativeLayout from createTabView, with the title as its
        // first child.
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(0);
    }

    private View createTabView(String text, int position) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tab.setTextColor(titleColor);
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setMaxEms(6);
        // The class only ever sets level 0 or 1 on this arrow drawable.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.level_filter), null);
        tab.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(tab, layoutParams);
        // The tab's index doubles as its view id, so the click handler below can pass it straight
        // to onTabClicked; ids run from 0 to tabCount - 1.
        layout.setId(position);


        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on MATCH_PARENT children splits the row into equal shares.
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(v.getId());
            }
        });
        return layout;
    }

    /**
     * Highlights a tab without touching lastIndex or currentIndex.
     */
    public void selectTab(int position) {
        TextView tabView = getTabView(position);
        tabView.setTextColor(selectedColor);
        tabView.getCompoundDrawables()[2].setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentIndex;
    }

    public void setCurrentText(String data) {
        setTabTitle(currentIndex, data);
    }

    public void setTabTitle(int position, String data) {
        if (position < 0 || position > tabCount - 1)
            throw new IllegalArgumentException("position 越界");
        // Besides the new text, the tab is greyed and its arrow set to level 0, so a title change
        // also clears the highlight.
        TextView tabView = getTabView(position);
        tabView.setTextColor(titleColor);
        tabView.setText(data);
        tabView.getCompoundDrawables()[2].setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return lastIndex;
    }

    public void loadCaseFilter() {
        caseFilter = AppConfigManager.getInstance().caseFilter;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void initPopupWindow() {
        LayoutInflater layoutInflater = CommonUtils.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) view.findViewById(R.id.filter_container);
        View child;
        // Slots are filled in container order: with filterMode 0 price, sort, colour, sort;
        // otherwise style, place, colour, sort. Each new panel is added at its slot index and
        // stays hidden until showPopup picks it.
        for (int i = 0; i < 4; i++) {
            child = filterContainer.getChildAt(i);
            if (child == null && caseFilter != null) {
                switch (i) {
                    case 0:
                        if (filterMode == 0)
                            child = createPriceView();
                        else
                            child = createStyleView();
                        break;
                    case 1:
                        if (filterMode == 0)
                            child = createSortView();
                        else
                            child = createPlaceView();
                        break;
                    case 2:
                        child = createColorView();
                        break;
                    case 3:
                        child = createSortView();
                        break;
                }
            }
            if (child != null) {
                filterContainer.addView(child, i);
                child.setVisibility(GONE);
            }
        }
        popupWindow = new FilterPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Clicks that reach the inflated root, rather than a panel inside it, close the popup.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        // Every dismissal greys the current tab and lowers its arrow, however the popup was
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
            }
        });
    }


    /**
     * Requires initPopupWindow first. The panel at lastIndex is hidden and the one at position
     * shown, so one panel is visible at a time; the popup drops down under the tab strip with no
     * offset.
     */
    public void showPopup(int position) {
        filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
        View itemView = filterContainer.getChildAt(position);
        if (itemView != null) itemView.setVisibility(VISIBLE);
        popupWindow.showAsDropDown(this, 0, 0);
    }

    private View createPriceView() {
        priceGrid = new ChannelFilterGridView(context);
        priceGrid.setFilterType(0);
        priceGrid.setFillterMode(filterMode);
        // The tag list that priceFilterType reads must be non-empty. Otherwise the grid is
        // returned empty and has no done listener.
        if (caseFilter != null && !CommonUtils.isEmpty(priceFilterType == 1 ? caseFilter.photoComboCostTags : priceFilterType == 2 ? caseFilter.leaseCostTags : caseFilter.costTags)) {
            // For case 0 the grid keeps its default priceType of 0 and writes plain costIds; 1 and
            // 2 send the ids to photo combo and lease cost ids.
            switch (priceFilterType) {
                case 0:
                    priceGrid.setTopGridData(caseFilter.costTags);
                    break;
                case 1:
                    priceGrid.setPriceType(1);
                    priceGrid.setTopGridData(caseFilter.photoComboCostTags);
                    break;
                case 2:
                    priceGrid.setPriceType(2);
                    priceGrid.setTopGridData(caseFilter.leaseCostTags);
                    break;
            }
            priceGrid.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onDone() {
                    dismissWithCallback();
                }
            });
        }
        return priceGrid;
    }


    private View createStyleView() {
        styleGrid = new ChannelFilterGridView(context);
        styleGrid.setFilterType(0);
        styleGrid.setFillterMode(filterMode);
        if (caseFilter != null && !CommonUtils.isEmpty(caseFilter.styleTags)) {
            styleGrid.setTopGridData(caseFilter.styleTags);
            styleGrid.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onDone() {
                    dismissWithCallback();
                }
            });
        }
        return styleGrid;
    }

    private View createSortView() {
        sortList = new SingleListView<ItemBean>(context).adapter(new FilterItemAdapter<ItemBean>(null, context) {
            @Override
            public String getItemText(ItemBean item) {
                return getItemName(item);
            }

            public String getItemName(ItemBean bean) {
                return bean.name;
            }

            @Override
            protected void setupItemView(FilterCheckedTextView view) {
            }
        }).onItemClick(new ItemSelectListener<ItemBean>() {
            @Override
            public void onItemSelected(ItemBean itemBean, int position) {
                // The sort title sits on tab 1 when filterMode is 0 and on tab 3 otherwise,
                // matching the slots initPopupWindow fills.
                if (filterMode == 0)
                    setTabTitle(1, itemBean.name);
                else
                    setTabTitle(3, itemBean.name);
                // The chosen item's tagId becomes the sort parameter in the shared store.
                ChannelFilterStore.getInstance().params.put("sort", itemBean.tagId);
                dismissWithCallback();
            }
        });
        // Building the list also writes its default sort into the store, replacing any earlier
        // choice. Index 1 of the dress list is the entry with id 6 and index 0 of the other list
        // has id 1, so the second setList argument points at the row that matches that default.
        if (weddingDress) {
            ChannelFilterStore.getInstance().params.put("sort", 6);
            sortList.setList(getDressLocalSxListData(), 1);
        } else {
            ChannelFilterStore.getInstance().params.put("sort", 1);
            sortList.setList(getLocalSxListData(), 0);
        }
        return sortList;
    }

    /**
     * The numbers line up with the defaults in createSortView: 1 heads the general list, and 6 is
     * the second row of the dress list.
     */
    private List<ItemBean> getLocalSxListData() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(1, "综合排序"));
        list.add(new ItemBean(5, "收藏最多"));
        list.add(new ItemBean(4, "最新发布"));
        return list;
    }

    private List<ItemBean> getDressLocalSxListData() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(1, "综合排序"));
        list.add(new ItemBean(6, "预约最多"));
        list.add(new ItemBean(4, "最新发布"));
        return list;
    }

    private View createPlaceView() {
        placeGrid = new ChannelFilterGridView(context);
        placeGrid.setFilterType(1);
        placeGrid.setFillterMode(filterMode);
        if (caseFilter != null && !CommonUtils.isEmpty(caseFilter.placeTags)) {
            placeGrid.setTopGridData(caseFilter.placeTags);
            placeGrid.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onDone() {
                    dismissWithCallback();
                }
            });
        }
        return placeGrid;
    }

    private View createColorView() {
        colorGrid = new ChannelFilterGridView(context);
        colorGrid.setFilterType(2);
        colorGrid.setFillterMode(filterMode);
        if (caseFilter != null && !CommonUtils.isEmpty(caseFilter.colorTags)) {
            colorGrid.setTopGridData(caseFilter.colorTags);
            colorGrid.setOnFilterDoneListener(new FilterDoneListener() {
                @Override
                public void onDone() {
                    dismissWithCallback();
                }
            });
        }
        return colorGrid;
    }

    /**
     * Acts only when a done listener is set. The listener is told first and the popup closes
     * after, so the onDismiss tab reset runs after it. With no listener the popup stays open after
     * a choice.
     */
    private void dismissWithCallback() {
        if (filterDoneListener != null) {
            filterDoneListener.onDone();
            if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        }
    }

    /**
     * Titles come from the store's tag lists: a fixed label when a list is empty, the joined tag
     * names otherwise. Mode 0 has one filter tab and the other mode three, and setTabTitle also
     * greys each one.
     */
    public void refreshTitles() {
        if (filterMode == 0) {
            setTabTitle(0, CommonUtils.isEmpty(ChannelFilterStore.getInstance().priceTags) ? "全部价格" : ChannelFilterStore.getInstance().joinTagNames(ChannelFilterStore.getInstance().priceTags));
        } else {
            setTabTitle(0, CommonUtils.isEmpty(ChannelFilterStore.getInstance().styleTags) ? "全部风格" : ChannelFilterStore.getInstance().joinTagNames(ChannelFilterStore.getInstance().styleTags));
            setTabTitle(1, CommonUtils.isEmpty(ChannelFilterStore.getInstance().placeTags) ? "全部场景" : ChannelFilterStore.getInstance().joinTagNames(ChannelFilterStore.getInstance().placeTags));
            setTabTitle(2, CommonUtils.isEmpty(ChannelFilterStore.getInstance().colorTags) ? "全部颜色" : ChannelFilterStore.getInstance().joinTagNames(ChannelFilterStore.getInstance().colorTags));
        }
    }

    public interface OnTabClickListener {
        /**
         * isReset is true when the tab's arrow was at level 1 at the moment of the click.
         */
        void onTabClick(View view, int position, boolean isReset);
    }

}
