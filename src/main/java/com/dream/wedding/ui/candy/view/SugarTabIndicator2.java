/*
 * Builds a horizontal bar of filter tabs and a drop-down popup that holds one filter pane per tab.
 * The popup panes write the user's choices into a shared SearchParam and report them to listeners.
 * Callers must call setParam first, then setTitles to create the tabs, then initPopup, which
 * resolves the starting location, builds the panes and popup window, and starts the first filter
 * load through FilterPresenter. A tab click flips that tab's arrow drawable, and showPopup reveals
 * the pane with the same index. When the user makes a choice, the pane's listener updates param,
 * retitles tabs, calls notifyFilterDone and plays the exit animation that dismisses the popup.
 * Filter data that arrives from the presenter fills the price, sort and filter panes and is passed
 * on to ExtCallback.
 */
package com.dream.wedding.ui.candy.view;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FilterPopupWindow;
import unnamed.FilterSelectListener;
import unnamed.ComboToggleListener;
import unnamed.LocationUtil;
import unnamed.SearchParam;
import unnamed.FilterPresenter;
import unnamed.LocationDataHelper;

/**
 * 自定义tab indicator
 */

public class SugarTabIndicator2 extends LinearLayout {
    /**
     * Kept from init and used to build every child view, toast and animation.
     */
    private Context context;
    /**
     * Told of each tab click before the arrow changes; its isFilter argument is true when the
     * arrow was already at level 1.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Number of titled tabs from the last setTitles; the extra list-style tab is not counted, so
     * this bounds divider drawing, the setTabTitle range check and the pane-building loop.
     */
    private int tabCount;
    private Paint linePaint;
    private Paint borderPaint;
    private int lineColor = 0xFFDDDDDD;
    /**
     * Given in dp and converted to px once in init; each divider starts this far below the top and
     * ends this far above the bottom.
     */
    private int lineMargin = 13;           //画笔的上下margin
    /**
     * Used as raw pixels, with no dp conversion.
     */
    private float borderWidth = 1.0f;       //顶部和底部线的宽度
    private int borderColor = 0xFFEEEEEE;     //顶部和底部线的颜色
    /**
     * Applied in sp units by createTabView.
     */
    private int tabTextSize = 14;           //字体大小
    private int tabTextColor = 0xFF333333;
    /**
     * Given in dp and converted to px once in init.
     */
    private int tabDrawablePadding = 4;
    /**
     * Measured size cached by onMeasure for use in onDraw.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Changes only when a different tab is clicked; setCurrentTitle targets this tab, and the
     * popup's onDismiss resets its arrow.
     */
    private int currentIndicatorPosition;       //当期点击的indicator
    /**
     * Tab whose arrow was last opened; it starts at 0, so the first click on tab 0 flips its own
     * arrow instead of resetting another tab. showPopup hides the pane at this index.
     */
    private int lastIndicatorPosition;

    //popup
    private FrameLayout filterContainer;
    /**
     * Root view inflated from the popup layout; taps on it outside the container dismiss the
     * popup, and the alpha animations run on it.
     */
    private View popupView;
    /**
     * Stays null until initPopup runs, which is why the dismiss helpers check it.
     */
    private FilterPopupWindow popupWindow;


    //展示动画
    private Animation enterAnim;
    /**
     * When this starts it fades popupView out, and when it ends it dismisses the window.
     */
    private Animation exitAnim;
    /**
     * Starting this also slides filterContainer in, so showing the popup needs only this one call.
     */
    private Animation alphaInAnim;
    private Animation alphaOutAnim;

    //搜索参数
    private SearchParam param;
    /**
     * Its callbacks are handled in initFilterPresenter.
     */
    private FilterPresenter filterPresenter;
    private LocationView locationView;
    private AreaView areaView;

    //location
    private List<LocationItem> locationItems;

    private SortView sortView;
    /**
     * Rebuilt on every getSortData call; a location change restores param.sort to this item's
     * tagId.
     */
    private ItemBean defaultSortItem;

    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;

    //筛选条件改变时
    private FilterSelectListener filterDoneListener;
    /**
     * True from the start of the exit animation until onDismiss; while set, repeated taps do not
     * restart the exit animation.
     */
    private boolean exiting;
    /**
     * Derived in setParam from beanSecondId being 2 or 5. It picks the sort list and the divider
     * rule, decides whether the list-style tab is added, and decides whether the area tab may
     * show.
     */
    private boolean isSpecialType;
    /**
     * Last ext list from the presenter; it is sent along with picked items to ExtCallback.
     */
    public List<ItemBean> extItems;
    public ComboToggleListener changeListStyleListener;
    public ExtCallback extCallback;

    /**
     * Delegates to the two-argument constructor, so init runs exactly once.
     */
    public SugarTabIndicator2(Context context){
        this(context,null);
    }

    public SugarTabIndicator2(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public SugarTabIndicator2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Sets up paints, converts dp dimensions and loads animations before any layout or draw.
     * setWillNotDraw(false) makes sure onDraw runs, which draws the dividers and borders.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;

        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        setWillNotDraw(false);

        linePaint =new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);


        lineMargin = CommonUtils.dp2px(lineMargin);
        tabDrawablePadding = CommonUtils.dp2px(tabDrawablePadding);
        initAnimations();
    }

    /**
     * Chains the animations so callers start only one of them. Showing the popup starts
     * alphaInAnim, which slides the container in. Hiding it starts exitAnim, which fades the root
     * and dismisses the window when it ends. The listeners read filterContainer and popupView when
     * they fire, so these animations work only after initFilterPopupRef has set both.
     */
    private void initAnimations() {
        this.enterAnim = AnimationUtils.loadAnimation(context,R.anim.popup_enter_translate_anim);
        this.exitAnim = AnimationUtils.loadAnimation(context,R.anim.popup_exit_translate_anim);

        this.alphaInAnim = AnimationUtils.loadAnimation(context,R.anim.popup_anim_alpha_in);
        this.alphaOutAnim = AnimationUtils.loadAnimation(context,R.anim.popup_anim_alpha_out);

        this.alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                filterContainer.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the slide-out to finish; onDismiss then clears exiting and
                // resets the arrow.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Caches the final size so onDraw does not query it each frame.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    /**
     * When beanId is 9 and the type is not special, setTitles added a list-style tab after the
     * titled ones, so every titled tab gets a divider on its right edge, the last one included. In
     * all other cases the last titled tab is rightmost and gets none. For example, 5 titles give 5
     * dividers in the first case and 4 otherwise. Hidden tabs get no divider. Top and bottom
     * borders are then drawn across the full width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (param == null) return;
        if (param.beanId ==9 && !isSpecialType) {
            for(int i=0;i<tabCount;i++) {
                View child = getChildAt(i);
                if(child != null && child.getVisibility() != GONE)
                    canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight-lineMargin, linePaint);
            }
        }else {
            //除去排序的分隔线
            for(int i=0;i<tabCount-1;i++) {
                View child = getChildAt(i);
                if(child != null && child.getVisibility() != GONE)
                    canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight-lineMargin, linePaint);
            }
        }
        canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
        canvas.drawRect(0,measuredHeight-borderWidth,measuredWidth,measuredHeight,borderPaint);

    }

    public void setTitles(String[] titles) {
        // Arrays.asList wraps the array without copying it.
        setTitles(Arrays.asList(titles));
    }

    /**
     * Replaces every tab with one tab per title, giving each tab its index as view id;
     * onIndicatorClick reads that id back. It throws on a null or empty list and reads param, so
     * setParam must come first.
     */
    public void setTitles(List<String> titles) {
        if (titles == null || titles.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }

        removeAllViews();
        this.tabCount = titles.size();
        for (int i=0;i<tabCount;i++) {
            addView(createTabView(titles.get(i),i));
        }
        // The list-style tab sits at index tabCount and is not counted in tabCount.
        if (param.beanId ==9 && !isSpecialType) {
            addView(createListStyleTab());
        }
        // Redraws the bar so the dividers match the new children.
        postInvalidate();
    }

    public void setOnFilterDoneListener(FilterSelectListener listener) {
        this.filterDoneListener = listener;
    }

    public void setChangeListStyleListener(ComboToggleListener listener) {
        this.changeListStyleListener = listener;
    }

    /**
     * Keeps the caller's object itself, so the pane listeners' writes are visible through the
     * caller's reference until the filter pane replaces param.
     */
    public void setParam(SearchParam param) {
        this.param = param;
        isSpecialType = param.beanSecondId == 2 || param.beanSecondId == 5;
    }

    /**
     * Reads the arrow, which is the right compound drawable (index 2), before changing anything:
     * level 1 means open and 0 means closed. If the popup is showing, the click only dismisses it,
     * and onDismiss resets the arrow. Otherwise the listener is told first, then either the same
     * tab's arrow flips or the previous tab's arrow is reset and the new one opened. The popup
     * itself is not opened here.
     */
    private void onIndicatorClick(int tabId) {
        TextView tv = getTabTextView(tabId);
        Drawable drawable = tv.getCompoundDrawables()[2];
        int level = drawable.getLevel();

        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
            return;
        }

        if (itemClickListener != null) itemClickListener.onItemClick(tv,tabId,level==1);

        if (lastIndicatorPosition == tabId) {
            // Flips the level between 0 and 1, e.g. 0 becomes 1 and 1 becomes 0.
            int newLevel = 1-level;
            drawable.setLevel(newLevel);
        } else {
            this.currentIndicatorPosition = tabId;
            //重置
            resetIndicator(lastIndicatorPosition);
            //展开
            TextView view = getTabTextView(tabId);
            view.getCompoundDrawables()[2].setLevel(1);
            lastIndicatorPosition = tabId;
        }
    }

    /**
     * Closes the arrow of the given titled tab without touching its text.
     */
    public void resetIndicator(int tabId) {
        TextView tv = getTabTextView(tabId);
        Drawable drawable = tv.getCompoundDrawables()[2];
        drawable.setLevel(0);
    }

    public void resetCurrentIndicator() {
        resetIndicator(currentIndicatorPosition);
    }

    public void setIndicatorUp(int tabId) {
        TextView tv = getTabTextView(tabId);
        Drawable drawable = tv.getCompoundDrawables()[2];
        drawable.setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentIndicatorPosition;
    }

    public void setCurrentTitle(String title, boolean highLight) {
        setTabTitle(currentIndicatorPosition,title,highLight);
    }

    /**
     * @param tabId 位置
     * visible 是否可见
     */
    public void setTabVisible(int tabId, boolean visible) {
        if (visible) {
            getChildAt(tabId).setVisibility(VISIBLE);
        }else {
            getChildAt(tabId).setVisibility(GONE);
        }
    }

    /**
     * Rejects indexes outside the titled tabs. Highlighted text is red; otherwise it is the same
     * dark gray as tabTextColor. The arrow is always closed afterwards.
     */
    public void setTabTitle(int tabId,String title, boolean highLight) {
        if (tabId <0 || tabId>tabCount-1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView view = getTabTextView(tabId);
        if (highLight) {
            view.setTextColor(Color.parseColor("#ED3943"));
        }else {
            view.setTextColor(Color.parseColor("#333333"));
        }
        view.setText(title);
        view.getCompoundDrawables()[2].setLevel(0);
    }

    /**
     * Each titled tab is a RelativeLayout whose first child is the TextView. The list-style tab
     * holds an ImageView instead, so the cast fails for that index.
     */
    public TextView getTabTextView(int position) {
        ViewGroup viewGroup = (ViewGroup) getChildAt(position);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        return textView;
    }
    /**
     * Wraps a single-line TextView, ellipsized past six ems, in a RelativeLayout that centres it.
     * The wrapper takes the tab's share of width and carries the position as its id for click
     * routing.
     */
    private View createTabView(String text, int position) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tv.setTextColor(tabTextColor);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxEms(6);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
        tv.setCompoundDrawablePadding(tabDrawablePadding);

        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(tv,parentParams);
        parent.setId(position);
        LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Titled tabs use weight 8 and the list-style tab uses weight 9, so the widths are split
        // by these relative weights.
        tabParams.weight=8.0f;
        tabParams.gravity=Gravity.CENTER;
        parent.setLayoutParams(tabParams);

        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the click handling.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onIndicatorClick(view.getId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return parent;
    }

    /**
     * Builds the trailing toggle tab with id tabCount, one past the last titled tab. The
     * ImageView's selected state holds the toggle. A click flips it and reports the new state, but
     * only when a listener is set; without one, clicks change nothing.
     */
    private View createListStyleTab() {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.list_style_selector);
        imageView.setSelected(false);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(imageView,parentParams);
        parent.setId(tabCount);
        LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        tabParams.weight=9.0f;
        tabParams.gravity=Gravity.CENTER;
        parent.setLayoutParams(tabParams);

        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (changeListStyleListener != null) {
                    if (imageView.isSelected()) {
                        changeListStyleListener.onToggle(false);
                        imageView.setSelected(false);
                    } else {
                        changeListStyleListener.onToggle(true);
                        imageView.setSelected(true);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return parent;
    }


    public int getLastIndicatorPosition() {
        return lastIndicatorPosition;
    }


    /**
     * 加载popup 布局
     */
    public void initPopup() {
        initLocation();
        initFilterPopupRef();
        initFilterPresenter();
    }

    /**
     * Builds one pane for each titled tab index: 0 location, 1 area, 2 price, 3 filter and 4 sort.
     * Indexes above 4 get no pane unless the layout supplies one. Created panes are inserted at
     * their tab index and start hidden, so showPopup can address a pane by tab position.
     */
    private void initFilterPopupRef() {
        this.popupView = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
        this.filterContainer = (FrameLayout) popupView.findViewById(R.id.filter_container);
        //tabview 绑定

        for (int i = 0; i < tabCount; i++) {
            View v = filterContainer.getChildAt(i);
            if (v==null) {
                switch (i) {
                    case 0:
                        v = createLocationTab();
                        break;
                    case 1:
                        v = createAreaTab();
                        break;
                    case 2:
                        v = createPriceTab();
                        break;
                    case 3:
                        v = createFilterTab();
                        break;
                    case 4:
                        v = createSortTab();
                        break;

                }
            }
            if (v!=null) {
                filterContainer.addView(v, i);
                v.setVisibility(GONE);
            }

        }
        this.popupWindow = new FilterPopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        // Taps on the area around the container reach popupView and close the popup with the
        // animation.
        this.popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (popupWindow != null) {
                    dismissPopup();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Resets the arrow of currentIndicatorPosition and clears exiting so the next dismiss can
        // animate.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //还原状态,筛选图标
                resetCurrentIndicator();
                exiting = false;
            }
        });
        // Sets the area tab's visibility for the starting location, using the list that
        // createLocationTab loaded.
        setAreaIsVisible(LocationDataHelper.findLocation(param.location.locationId,locationItems));

    }

    /**
     * Starts the exit animation at most once per showing; the window itself closes when that
     * animation ends.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() && !exiting) {
            exiting = true;
            filterContainer.startAnimation(exitAnim);
        }
    }
    /**
     * Choosing the current location again only retitles tab 0 and closes the popup. A new location
     * writes its id into param and resets tab 1. It then refreshes the area tab, clears the picked
     * filters and price ranges, resets the sort to the default, retitles tabs 2 to 4, reloads the
     * filter data, notifies and closes.
     */
    private View createLocationTab() {
        this.locationView = new LocationView(context);
        locationItems = LocationDataHelper.getLocationList(param.location.locationId, param.beanId, 2,param.beanId,true);
        locationView.setLocationData(param.location,locationItems);

        locationView.setOnLocationClickListener(new LocationView.LocationClickListener() {
            @Override
            public void onLocationClick(LocationItem item) {
                //不变
                if (param.location.locationId == item.locationId) {
                    setTabTitle(0, item.locationName, true);
                    dismissPopupIfShowing();
                }else { //更新
                    param.location.locationId = item.locationId;
                    setTabTitle(0,item.locationName,true);

                    setTabTitle(1,"商圈",false);
                    setAreaIsVisible(item); //选择更新
                    param.filterItemList.clear();
                    // With the filter list just cleared, this sets priceType to -1.
                    updatePriceType();
                    param.priceRangeList.clear();
                    // defaultSortItem is set by getSortData, which createSortTab calls when the
                    // sort pane is built.
                    param.sort= defaultSortItem.tagId;
                    setTabTitle(2,"价格",false);
                    setTabTitle(3,"筛选",false);
                    setTabTitle(4,defaultSortItem.name,false);

                    //更新filter
                    filterPresenter.loadFilter(param.beanId,param.beanSecondId,item.locationId,param.channelId);
                    //ui更新
                    notifyFilterDone(param);
                    dismissPopupIfShowing();
                }


            }
        });
        return locationView;
    }

    /**
     * An area choice overwrites param.location.locationId with the area's id. Picking the current
     * id only closes the popup, and a null name falls back to the default area title.
     */
    private View createAreaTab() {
        //商圈的FrameLayout加View
        areaView = new AreaView(context);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaItemClick(int position, int locationId, String locationName) {
                if( param.location.locationId==locationId){
                    dismissPopupIfShowing();
                    return;
                }
                param.location.locationId = locationId;
                setTabTitle(1,locationName == null ? "商圈" : locationName,true);
                notifyFilterDone(param);
                dismissPopupIfShowing();
            }
        });
        return areaView;
    }

    /**
     * Keeps at most one price range. Picking the range already stored first only closes the popup;
     * otherwise the list is replaced and the tab shows the range's text.
     */
    private View createPriceTab() {
        sortPriceView = new SortPriceView(context);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem rangeItem) {
                if ( (!CommonUtils.isEmptyList(param.priceRangeList) && param.priceRangeList.get(0).equals(rangeItem))) {
                    dismissPopupIfShowing();
                    return;
                }
                param.priceRangeList.clear();
                param.priceRangeList.add(rangeItem);
                setTabTitle(2,rangeItem.content,true);
                notifyFilterDone(param);
                dismissPopupIfShowing();
            }
        });

        return sortPriceView;

    }

    /**
     * Wires the filter pane's three callbacks. onPicked replaces param with the pane's object.
     * onItemsPicked stores the picked items and retitles tab 3 with their count. onItemsChanged
     * retitles and notifies only for beanSecondId 3 or 6, which skip notifying in onPicked.
     */
    private View createFilterTab() {
        sugarFilterView = new SugarFilterView(context);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onPicked(SearchParam searchParam) {
                // From here on the bar reads and writes the pane's object, not the one passed to
                // setParam.
                param = searchParam;
                if (param.beanSecondId != 3 && param.beanSecondId !=6) {
                    updatePriceType();
                    notifyFilterDone(param);
                }
                dismissPopupIfShowing();
            }

            @Override
            public void onItemsPicked(List<ItemBean> items) {
                notifyExtChanged(extItems,items);
                if (items.size() > 0) {
                    // For example, 2 picked items give a highlighted title with the count 2; an
                    // empty list restores the plain title.
                    setTabTitle(3,String.format("筛选(%s)", items.size()),true);
                } else {
                    setTabTitle(3,"筛选",false);
                }
                refreshFilter(items);
                param.filterItemList = items;
                updatePriceType();
                if (param.beanSecondId == 3 || param.beanSecondId == 6) {

                   filterPresenter.loadFilterByItems(param.beanId, param.beanSecondId, param.location.locationId, param.channelId, items);

                }

            }

            @Override
            public void onItemsChanged(List<ItemBean> items) {
                if (param.beanSecondId == 3 || param.beanSecondId == 6) {
                    if (items.size() > 0) {
                        setTabTitle(3,String.format("筛选(%s)", items.size()),true);
                    } else {
                        setTabTitle(3,"筛选",false);
                    }
                    notifyFilterDone(param);

                }
            }
        });
        return sugarFilterView;
    }

    /**
     * Tag 5857 alone sets priceType 1, tag 5858 alone sets 2, and both together set -1. An empty
     * filterItemList, or one with neither tag, also sets -1.
     */
    private void updatePriceType() {
        boolean sellerType = false;
        boolean buyerType = false;
        // Scans every item, so order and duplicates do not change the result.
        for (int i = 0; i < param.filterItemList.size(); i++) {
            if (param.filterItemList.get(i).tagId==5857) {
                sellerType = true;
            }
            if (param.filterItemList.get(i).tagId==5858) {
                buyerType = true;
            }
        }
        if ( buyerType&& !sellerType) {
            param.priceType = 2;
        }else if (!buyerType && sellerType) {
            param.priceType = 1;
        }else {
            param.priceType = -1;
        }
    }
    /**
     * Picking the current sort only retitles tab 4 highlighted and closes the popup; a new sort is
     * written to param and reported.
     */
    private View createSortTab() {

        sortView = new SortView(context);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String content) {
                if ( param.sort ==sort) {
                    setTabTitle(4,content,true);
                    dismissPopupIfShowing();
                    return;
                }
                param.sort =sort;
                setTabTitle(4,content,true);
                notifyFilterDone(param);
                dismissPopupIfShowing();
            }
        });
        // Position 0 selects the default item, which is first in every list.
        sortView.setSortData(getSortData(),0);
        return sortView;
    }

    /**
     * Picks one of four sort lists by isSpecialType and beanId; each starts with the default item
     * with id 1, which is kept as defaultSortItem. Each branch also resets tab 4's title
     * unhighlighted, so this needs at least five titled tabs. Because the first filter load calls
     * this again, that load clears a highlighted sort title.
     */
    private List<ItemBean> getSortData() {
        List<ItemBean> data = new ArrayList<>();
        if (isSpecialType) {
            if (param.beanId != 2) {
                defaultSortItem = new ItemBean(1,"综合排序");
                setTabTitle(4, "综合排序", false);
                data.add(defaultSortItem);
                data.add(new ItemBean(9, "均价正序"));
                data.add(new ItemBean(7, "好评优先"));
                data.add(new ItemBean(6, "预约优先"));
                data.add(new ItemBean(10, "日记最多"));
                data.add(new ItemBean(11, "离我最近"));
            } else {
                defaultSortItem = new ItemBean(1,"综合排序");
                setTabTitle(4,"综合排序",false);
                data.add(defaultSortItem);
                data.add(new ItemBean(7,"好评优先"));
                data.add(new ItemBean(6,"预约优先"));
                data.add(new ItemBean(10,"日记最多"));
                data.add(new ItemBean(11,"离我最近"));
            }
        }else {
            if (param.beanId != 9) {
                defaultSortItem = new ItemBean(1,"综合排序");
                setTabTitle(4, "综合排序", false);
                data.add(defaultSortItem);
                data.add(new ItemBean(2, "价格正序"));
                data.add(new ItemBean(3, "价格倒序"));
                data.add(new ItemBean(4, "最新发布"));
                data.add(new ItemBean(6, "预约最多"));
                data.add(new ItemBean(11, "离我最近"));
            }else {
                defaultSortItem = new ItemBean(1,"综合排序");
                setTabTitle(4,"综合排序",false);
                data.add(defaultSortItem);
                data.add(new ItemBean(4,"最新发布"));
                data.add(new ItemBean(6,"预约最多"));
                data.add(new ItemBean(11,"离我最近"));
                data.add(new ItemBean(2,"价格正序"));
                data.add(new ItemBean(3,"价格倒序"));
            }
        }
        return data;
    }

    /**
     * Does nothing before initPopup. It hides the pane at lastIndicatorPosition, shows the pane at
     * position, drops the window below this bar and fades it in, which also slides the container
     * in.
     */
    public void showPopup(int position) {
        if (filterContainer != null) {
            if(filterContainer.getChildAt(getLastIndicatorPosition()) != null)
                filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(View.GONE);
            View view=filterContainer.getChildAt(position);
            if(view!=null)
            view.setVisibility(View.VISIBLE);
            popupWindow.showAsDropDown(this,0,0);
            popupView.startAnimation(alphaInAnim);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position,boolean isFilter);
    }


    /**
     * On the first load, fills the price options and rebuilds the sort list. On every load, shows
     * tab 3 only when filter items exist, stores the ext list and reports it with no picked items.
     * onLoadFailed does nothing, so the tabs keep their previous state.
     */
    private void initFilterPresenter() {
        this.filterPresenter = new FilterPresenter(new FilterPresenter.Callback() {

            @Override
            public void onFilterLoaded(SugarFilterItem filterItem, boolean firstLoad) {

                if (firstLoad) {
                    //更新价格short数据
                    sortPriceView.setData(filterItem.priceOption);
                    sortView.setSortData(getSortData(),0);

                }
                if (!CommonUtils.isEmptyList(filterItem.filterItem)) {
                    setTabVisible(3,true);
                    sugarFilterView.setFilterData(filterItem.filterItem,param);
                }else {
                    setTabVisible(3,false);
                }
                extItems = filterItem.ext;
                notifyExtChanged(filterItem.ext,null);
            }

            @Override
            public void onLoadFailed(boolean isException) {

            }
        });
        // The first load uses the location that initLocation just resolved.
        filterPresenter.loadFilter(param.beanId,param.beanSecondId,param.location.locationId,param.channelId);

    }

    /**
     * Resolves the starting location and titles tab 0 unhighlighted. beanId 11 gets id 100000, and
     * beanId 12 gets id 0. Other beans take the current selection from LocationUtil when location
     * is open for them, or id 1 with the nationwide name when it is not. Each fixed case builds a
     * one-item selected list.
     */
    private void initLocation() {
        LocationDataHelper.initLocations(param.beanId,param.beanSecondId);

        if (param.beanId == 11) {
            param.location.locationAllName = "海外";
            param.location.locationId = 100000;
            LinkedList<LocationItem> selectLoc = new LinkedList<>();
            LocationItem locationItem = new LocationItem(1, 100000, param.location.locationAllName, 100000);
            selectLoc.add(locationItem);
            param.location.selectedList = selectLoc;
            setTabTitle(0,"海外",false);
        } else if (param.beanId == 12) {
            param.location.locationAllName = "全部";
            param.location.locationId = 0;
            LinkedList<LocationItem> selectLoc = new LinkedList<>();
            LocationItem locationItem = new LocationItem(1, 0, param.location.locationAllName, 0);
            selectLoc.add(locationItem);
            param.location.selectedList = selectLoc;
            setTabTitle(0,"全部",false);
        } else {
            if (LocationUtil.isLocationOpen(param.beanId)) {
                LinkedList<LocationItem> locationItemList = LocationUtil.selectedLocations;
                String stringLoc = LocationUtil.getLocationName();
                // An empty name from LocationUtil keeps the name param already had.
                if (!CommonUtils.isEmptyText(stringLoc) ) {
                    param.location.locationAllName = stringLoc;
                }
                param.location.locationId = LocationUtil.getLocationId(locationItemList);
                param.location.selectedList = LocationUtil.selectedLocations;
                setTabTitle(0,param.location.locationAllName,false);

            } else {
                param.location.locationAllName = "全国";
                param.location.locationId = 1;
                LinkedList<LocationItem> selectLoc = new LinkedList<>();
                LocationItem locationItem = new LocationItem(1, 1, param.location.locationAllName, 1);
                selectLoc.add(locationItem);
                param.location.selectedList = selectLoc;
                setTabTitle(0,"全国",false);
            }
        }

        // Shows a centred custom toast whenever location is not open for this bean, whichever
        // branch ran above.
        if (!LocationUtil.isLocationOpen(param.beanId)) {
            Toast toast = new Toast(context);
            TextView toastView = new TextView(context);
            toastView.setBackgroundResource(R.drawable.toast_black);
            toastView.setGravity(Gravity.CENTER);
            toastView.setTextColor(Color.WHITE);
            toastView.setText(context.getText(R.string.city_not_open_tips));
            toastView.setPadding(40, 20, 40, 20);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }

    /**
     * Reloads filter data for the given items only when beanId is 9 and beanSecondId is 6; every
     * other combination does nothing.
     */
    public void refreshFilter(List<ItemBean> itemBeanList) {
        if (param.beanId == 9 && param.beanSecondId ==6) {
            filterPresenter.loadFilterByItems( param.beanId,param.beanSecondId,param.location.locationId,param.channelId,itemBeanList);
        }

        }

    private void notifyFilterDone(SearchParam param) {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone(param);
        }
    }

    /**
     * Skips the call when the popup was never created or is already hidden.
     */
    private void dismissPopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        }
    }

    /**
     * The area tab shows only for special types when the location has a non-empty area list and
     * the area pane exists; it is hidden in every other case where tab 1 exists. A null location
     * hides it.
     */
    private void setAreaIsVisible(LocationItem locationItem) {
        if (!isSpecialType) {
            setTabVisible(1, false);
        }else {
            if (locationItem == null && getChildAt(1)!= null) {
                setTabVisible(1,false);
            }else { //locationLocationItem 不同 和  是否显示
                List<LocationItem> locationItems = LocationDataHelper.getAreaList(locationItem);
                if (!CommonUtils.isEmptyList(locationItems) && getChildAt(1) != null && areaView!=null) {
                    setTabVisible(1,true);
                    areaView.setData(locationItems);
                }else {
                    if (getChildAt(1) != null) {
                        setTabVisible(1,false);
                    }
                }
            }
        }
    }

    /**
     * Needs the filter pane, which initPopup builds only when there are at least four titled tabs.
     */
    public void setFilterItems(List<ItemBean> itemBeanList) {
        sugarFilterView.setSelectedItems(itemBeanList);
    }

    private void notifyExtChanged(List<ItemBean> exts, List<ItemBean> filteredItems) {
        if (extCallback != null) {
            extCallback.onExtChanged(exts,filteredItems);
        }
    }

    public void setOnExtCallBack(ExtCallback callback) {
        this.extCallback = callback;
    }

    /**
     * filteredItems is null when the call comes from a filter load, and it is the picked list when
     * it comes from a pick.
     */
    public interface ExtCallback {
        void onExtChanged(List<ItemBean> exts, List<ItemBean> filteredItems);
    }
}
