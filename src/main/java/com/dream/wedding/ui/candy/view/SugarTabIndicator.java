/*
 * Builds a horizontal filter bar of tab titles, each with a level-switched arrow, that opens a
 * drop-down PopupWindow holding one filter panel per tab (location, area, price, filter tags and
 * sort) and writes picks into a shared SearchParam. Callers must call setParam before setTitles
 * and setTitles before setup, which in turn resolves the default location, builds the popup panels
 * and starts the first FilterPresenter request. Location, area, price and sort picks edit
 * filterParam, rewrite the matching tab title and, when the value changed, report through
 * FilterSelectListener before closing the popup. Opening and closing each chain two animations,
 * and the dismiss listener resets the active arrow.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.FilterPopupWindow;
import unnamed.CommonUtils;
import unnamed.SearchParam;
import unnamed.FilterPresenter;
import unnamed.LocationDataHelper;
import unnamed.LocationUtil;
import unnamed.ComboToggleListener;
import unnamed.FilterSelectListener;

/**
 * Children at indices 0 to titleCount-1 are title containers whose view id equals their index;
 * when beanId is 9 and isSecondSpecial is false, a list-style toggle sits at index titleCount.
 */
public class SugarTabIndicator extends LinearLayout {
    /**
     * 分割线颜色
     */
    private int lineColor = 0xFFDDDDDD;
    /**
     * margin
     */
    private int lineMargin = 13;
    /**
     * 分割线宽度
     */
    private float lineWidth = 1;
    /**
     * 边线颜色
     */
    private int borderColor = 0xFFEEEEEE;
    /**
     * title字体大小
     */
    private int titleTextSize = 14;
    /**
     * title字体颜色
     */
    private int titleTextColor = 0xFF333333;
    /**
     * drawablePadding
     */
    private int drawablePadding = 4;
    /**
     * Stays null until setup runs, so the popup guards treat a bar without setup as closed.
     */
    private FilterPopupWindow popupWindow;
    private Paint linePaint;
    private Paint borderPaint;
    /**
     * Cached in onMeasure so onDraw can place the dividers and the two border strips.
     */
    private int measuredHeight;
    private int measuredWidth;
    private int titleCount;
    /**
     * Updated only when a different tab is clicked, and read by the dismiss listener to lower that
     * tab's arrow.
     */
    private int currentIndicatorPosition;
    /**
     * Still holds the previous tab while ItemClickListener runs, because onIndicatorClick updates
     * it after the callback.
     */
    private int lastIndicatorPosition;
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * Holds the filter panels at the same index as their tab, so showFilterPanel can take a tab
     * position directly.
     */
    private FrameLayout filterContainer;
    private View popupView;
    private Animation enterAnim;
    private Animation exitAnim;
    private Animation alphaInAnim;
    private Animation alphaOutAnim;
    private LocationView locationView;
    private AreaView areaView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    private SortView sortView;
    private SearchParam filterParam;
    private FilterSelectListener filterDoneListener;
    /**
     * Filled by createLocationView and read by setAreaIsVisible at the end of initPopupWindow.
     */
    private List<LocationItem> locationItems;
    public ComboToggleListener changeListStyleListener;

    /**
     * True for beanSecondId 2 or 5; it decides whether the area tab can show, which sort list is
     * used and whether the list-style toggle is added.
     */
    private boolean isSecondSpecial;
    /**
     * Assigned by getSortData; a new location pick resets filterParam.sort and the sort title to
     * it.
     */
    private ItemBean defaultSortItem;
    private FilterPresenter filterPresenter;
    public List<ItemBean> extItems;
    /**
     * Set while the exit animation runs, so repeated dismiss requests don't restart it; cleared in
     * the dismiss listener.
     */
    private boolean isDismissing;
    public ExtChangeCallback extCallBack;

    public SugarTabIndicator(Context context) {
        this(context, null);
    }

    public SugarTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SugarTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Converts the dp defaults to pixels once, so calling init a second time would scale
     * lineMargin and drawablePadding again.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // Lets onDraw run for this layout, which the dividers and borders need.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);

        lineMargin = CommonUtils.dp2px(lineMargin);
        drawablePadding = CommonUtils.dp2px(drawablePadding);

        initAnimations();

    }

    /**
     * Open chain: the fade-in start triggers the panel slide-in. Close chain: the slide-out start
     * triggers the fade-out, and the slide-out end dismisses the window.
     */
    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter_translate_anim);
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit_translate_anim);
        alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_out);
        alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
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
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only after the slide-out finishes, which fires the
                // OnDismissListener that clears isDismissing.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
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
        // Nothing is drawn until setParam has run, since the branch below reads beanId.
        if (filterParam == null) {
            return;
        }
        // With the toggle present, one divider more is drawn, after the last title, to separate it
        // from the toggle; for example, 5 titles give 5 dividers here and 4 otherwise.
        if (filterParam.beanId == 9 && !isSecondSpecial) {
            for (int i = 0; i < titleCount; i++) {
                View view = getChildAt(i);
                if (view != null && view.getVisibility() != GONE) {
                    // Each divider runs along a visible title's right edge, inset by lineMargin at
                    // top and bottom; hidden (GONE) tabs get none.
                    canvas.drawLine(view.getRight(), lineMargin, view.getRight(), measuredHeight - lineMargin, linePaint);
                }
            }
        } else {
            for (int i = 0; i < titleCount - 1; i++) {
                View view = getChildAt(i);
                if (view != null && view.getVisibility() != GONE) {
                    canvas.drawLine(view.getRight(), lineMargin, view.getRight(), measuredHeight - lineMargin, linePaint);
                }
            }
        }

        // lineWidth is used in raw pixels, so each border strip is one pixel high.
        canvas.drawRect(0, 0, measuredWidth, lineWidth, borderPaint);
        canvas.drawRect(0, measuredHeight - lineWidth, measuredWidth, measuredHeight, borderPaint);
    }

    public void setTitles(String[] strings) {
        setTitles(Arrays.asList(strings));
    }

    public void setTitles(List<String> strings) {
        // An empty or null list throws, because the bar and its popup panels are laid out per
        // title.
        if (strings == null || strings.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }
        // Clears old tabs, including any list-style toggle, before the new titles are added.
        removeAllViews();
        titleCount = strings.size();
        for (int i = 0; i < titleCount; i++) {
            addView(createTitleView(strings.get(i), i));
        }
        // Reads filterParam, so setParam must come first or this throws a NullPointerException.
        if (filterParam.beanId == 9 && !isSecondSpecial) {
            //增加一个列表样式开关
            addView(createListStyleView());
        }
        postInvalidate();
    }

    public void setOnFilterDoneListener(FilterSelectListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }

    public void setChangeListStyleListener(ComboToggleListener changeListStyleListener) {
        this.changeListStyleListener = changeListStyleListener;
    }

    public void setParam(SearchParam param) {
        this.filterParam = param;
        // Keeps the parameter object itself, so later panel picks change the caller's SearchParam
        // in place.
        this.isSecondSpecial = param.beanSecondId == 2 || param.beanSecondId == 5;
    }

    /**
     * Handles a tab tap. An open popup is only closed, whose dismiss listener lowers the arrow;
     * otherwise the listener is told and the arrow levels are updated.
     */
    private void onIndicatorClick(int position) {
        TextView title = getTitleView(position);
        // Index 2 of the compound drawables is the right-hand arrow set in createTitleView; its
        // level 1 marks an active tab and 0 an idle one.
        Drawable compoundDrawable = title.getCompoundDrawables()[2];
        int level = compoundDrawable.getLevel();
        if (popupWindow != null && popupWindow.isShowing()) {//如果弹窗正在显示
            dismissPopup();
            return;
        }

        if (itemClickListener != null) {
            // The flag is the arrow state before this click, so true means the tab was already
            // active.
            itemClickListener.onItemClick(title, position, level == 1);
        }
        // Re-tapping the current tab flips its arrow, for example from 1 to 0, and leaves both
        // positions as they are.
        if (lastIndicatorPosition == position) {
            compoundDrawable.setLevel(1 - level);
            return;
        }
        currentIndicatorPosition = position;
        // The previous tab's arrow is lowered before the new one is raised, so only one tab shows
        // level 1.
        resetIndicatorLevel(lastIndicatorPosition);

        TextView titleView = getTitleView(position);
        titleView.getCompoundDrawables()[2].setLevel(1);
        lastIndicatorPosition = position;
    }

    public void resetIndicatorLevel(int position) {
        TextView titleView = getTitleView(position);
        titleView.getCompoundDrawables()[2].setLevel(0);
    }


    public void resetCurrentIndicator() {
        resetIndicatorLevel(currentIndicatorPosition);
    }

    public void activateIndicator(int pos) {
        TextView titleView = getTitleView(pos);
        titleView.getCompoundDrawables()[2].setLevel(1);
    }


    public int getCurrentIndicatorPosition() {
        return currentIndicatorPosition;
    }

    public void updateCurrentTitle(String title, boolean isSelected) {
        updateTitle(currentIndicatorPosition, title, isSelected);
    }

    /**
     * Takes a child index of this bar; GONE removes the tab from the weighted layout so the others
     * share its width.
     */
    public void setChildVisible(int child, boolean visible) {
        if (visible) {
            getChildAt(child).setVisibility(View.VISIBLE);
        } else {
            getChildAt(child).setVisibility(View.GONE);
        }
    }

    public void updateTitle(int position, String title, boolean isSelected) {
        // Valid positions run from 0 to titleCount-1, for example 0 to 4 for five titles, which
        // excludes the list-style toggle.
        if (position < 0 || position > titleCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView titleView = getTitleView(position);
        if (isSelected) {
            // A red text color marks a tab with an active pick and dark gray an idle one; the
            // arrow is always lowered.
            titleView.setTextColor(Color.parseColor("#ED3943"));
        } else {
            titleView.setTextColor(Color.parseColor("#333333"));
        }
        titleView.setText(title);
        titleView.getCompoundDrawables()[2].setLevel(0);
    }

    public TextView getTitleView(int position) {
        // Assumes a title position: no range check is made, and the toggle container's first child
        // is an ImageView, so the cast fails there.
        ViewGroup titleContainer = (ViewGroup) getChildAt(position);
        TextView textView = (TextView) titleContainer.getChildAt(0);
        return textView;
    }


    private View createTitleView(String titleString, int id) {
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleString);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTextColor(titleTextColor);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // One line, at most six ems and ended with an ellipsis, keeps long titles from squeezing
        // the other tabs.
        titleView.setMaxEms(6);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
        titleView.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(titleView, layoutParams);
        // The id is the tab index, which the click listener passes to onIndicatorClick as the
        // position.
        relativeLayout.setId(id);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // All titles share weight 8 and so split the width evenly among themselves.
        layoutParams1.weight = 8f;
        layoutParams1.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(layoutParams1);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndicatorClick(v.getId());
            }
        });

        return relativeLayout;
    }

    private View createListStyleView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.list_style_selector);
        imageView.setSelected(false);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(imageView, layoutParams);
        // Its id is titleCount, one past the last title index.
        relativeLayout.setId(titleCount);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 9 against the titles' 8 gives the toggle a slightly wider share; for example,
        // with five titles it takes 9/49 of the width.
        layoutParams1.weight = 9f;
        layoutParams1.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(layoutParams1);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListStyleListener != null) {
                    // The listener gets the new state before the image's selected state flips, and
                    // without a listener the toggle does nothing.
                    if (imageView.isSelected()) {
                        changeListStyleListener.onToggle(false);
                        imageView.setSelected(false);
                    } else {
                        changeListStyleListener.onToggle(true);
                        imageView.setSelected(true);
                    }
                }
            }
        });
        return relativeLayout;
    }

    public int getLastIndicatorPosition() {
        return lastIndicatorPosition;
    }

    public void setup() {
        // The order matters: initLocation sets the location that the location panel and the area
        // check read, and initFilterPresenter's callback uses the panels that initPopupWindow
        // creates.
        initLocation();
        initPopupWindow();
        initFilterPresenter();
    }

    private void initPopupWindow() {
        popupView = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popupView.findViewById(R.id.filter_container);
        // Only panels up to titleCount are built; since updateTitle and getSortData touch tab 4,
        // the sort panel needs a fifth title.
        for (int i = 0; i < titleCount; i++) {
            View child = filterContainer.getChildAt(i);
            if (child == null) {
                // Indices above 4 have no panel and are skipped by the null check below.
                switch (i) {
                    case 0:
                        child = createLocationView();
                        break;
                    case 1:
                        child = createAreaView();
                        break;
                    case 2:
                        child = createPriceView();
                        break;
                    case 3:
                        child = createFilterView();
                        break;
                    case 4:
                        child = createSortView();
                        break;
                }
            }
            if (child != null) {
                // Inserting at index i keeps each panel at its tab's index, and every panel starts
                // hidden.
                filterContainer.addView(child, i);
                child.setVisibility(GONE);
            }
        }

        popupWindow = new FilterPopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets the PopupWindow react to taps outside its
        // content.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Tapping the backdrop of the full-screen popup plays the exit chain instead of closing at
        // once.
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    dismissPopup();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetCurrentIndicator();
                isDismissing = false;
            }
        });
        // Uses the list that createLocationView stored to decide whether the area tab shows for
        // the starting location.
        setAreaIsVisible(LocationDataHelper.findLocation(filterParam.location.locationId, locationItems));
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() && !isDismissing) {
            isDismissing = true;
            // Starts the slide-out; the listeners in initAnimations then fade the backdrop and
            // dismiss the window.
            filterContainer.startAnimation(exitAnim);
        }
    }

    private View createLocationView() {
        locationView = new LocationView(context);
        locationItems = LocationDataHelper.getLocationList(filterParam.location.locationId, filterParam.beanId, 2, filterParam.beanId, true);
        locationView.setLocationData(filterParam.location, locationItems);
        locationView.setOnLocationClickListener(new LocationView.LocationClickListener() {
            @Override
            public void onLocationClick(LocationItem locationItem) {
                // Picking the same location only restores the red title and closes the popup; no
                // request or notification is sent.
                if (filterParam.location.locationId == locationItem.locationId) {
                    updateTitle(0, locationItem.locationName, true);
                    dismissPopupIfShowing();
                    return;
                }
                // A new location invalidates the area, filter tags, price range and sort, so all
                // of them are reset with their titles.
                filterParam.location.locationId = locationItem.locationId;
                updateTitle(0, locationItem.locationName, true);
                updateTitle(1, "商圈", false);
                setAreaIsVisible(locationItem);
                filterParam.filterItemList.clear();
                // Runs after the tag list is cleared, so priceType always becomes -1 here.
                updatePriceType();
                filterParam.priceRangeList.clear();
                // Relies on defaultSortItem, which getSortData sets when the sort panel is built.
                filterParam.sort = defaultSortItem.tagId;

                updateTitle(2, "价格", false);
                updateTitle(3, "筛选", false);
                updateTitle(4, defaultSortItem.name, false);

                // Fetches filter options for the new location; the result reaches onFilterLoaded
                // in initFilterPresenter.
                filterPresenter.requestFilterData(filterParam.beanId, filterParam.beanSecondId, locationItem.locationId, filterParam.channelId);
                notifyFilterChanged(filterParam);
                dismissPopupIfShowing();
            }
        });
        return locationView;
    }

    private View createAreaView() {
        areaView = new AreaView(context);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaItemClick(int pos, int location, String areaName) {
                // The area panel reports a location id, which replaces
                // filterParam.location.locationId; the same id only closes the popup.
                if (filterParam.location.locationId == location) {
                    dismissPopupIfShowing();
                    return;
                }
                filterParam.location.locationId = location;
                updateTitle(1, areaName == null ? "商圈" : areaName, true);
                notifyFilterChanged(filterParam);
                dismissPopupIfShowing();
            }
        });
        return areaView;
    }

    private View createPriceView() {
        sortPriceView = new SortPriceView(context);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem rangeItem) {
                // Only one price range is kept, so a repeated pick equal to the first entry
                // changes nothing.
                if (!CommonUtils.isListEmpty(filterParam.priceRangeList) && filterParam.priceRangeList.get(0).equals(rangeItem)) {
                    dismissPopupIfShowing();
                    return;
                }
                filterParam.priceRangeList.clear();
                filterParam.priceRangeList.add(rangeItem);
                updateTitle(2, rangeItem.content, true);
                notifyFilterChanged(filterParam);
                dismissPopupIfShowing();
            }
        });
        return sortPriceView;
    }

    /**
     * For beanSecondId 3 or 6, tag changes only refresh options and are applied on confirm; for
     * other ids they apply at once and are reported when a param is picked.
     */
    private View createFilterView() {
        sugarFilterView = new SugarFilterView(context);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onParamPicked(SearchParam param) {
                // Replaces the shared SearchParam with the one the panel returns, so later picks
                // write into that object.
                filterParam = param;
                if (filterParam.beanSecondId != 3 && filterParam.beanSecondId != 6) {
                    updatePriceType();
                    notifyFilterChanged(filterParam);
                }
                dismissPopupIfShowing();
            }

            @Override
            public void onItemsChanged(List<ItemBean> filterItems) {
                updatePriceType();
                if (filterParam.beanSecondId == 3 || filterParam.beanSecondId == 6) {
                    // Asks for options that match the current tags; requestFilteredItems sends the
                    // request only when beanId is 9.
                    requestFilteredItems(filterItems);
                } else {
                    notifyExtCallBack(extItems, filterItems);
                    filterParam.filterItemList = filterItems;
                    if (filterItems.size() > 0) {
                        // The title shows the tag count, for example two tags give "筛选(2)".
                        updateTitle(3, String.format("筛选(%s)", filterItems.size()), true);
                    } else {
                        updateTitle(3, "筛选", false);
                    }
                }
            }

            @Override
            public void onItemsConfirmed(List<ItemBean> filterItems) {
                if (filterParam.beanSecondId == 3 || filterParam.beanSecondId == 6) {
                    notifyExtCallBack(extItems, filterItems);
                    filterParam.filterItemList = filterItems;
                    if (filterItems.size() > 0) {
                        updateTitle(3, String.format("筛选(%s)", filterItems.size()), true);
                    } else {
                        updateTitle(3, "筛选", false);
                    }
                    notifyFilterChanged(filterParam);
                }
            }
        });
        return sugarFilterView;
    }

    /**
     * tagId 5857 sets sellerType and 5858 sets buyerType. priceType becomes 1 for seller only, 2
     * for buyer only, and -1 for both or neither, as for an empty filterItemList.
     */
    private void updatePriceType() {
        boolean buyerType = false;
        boolean sellerType = false;
        // Scans the whole list, so duplicate tags set the same flag twice with no other effect.
        for (int i = 0; i < filterParam.filterItemList.size(); i++) {
            if (filterParam.filterItemList.get(i).tagId == 5857) {
                sellerType = true;
            }
            if (filterParam.filterItemList.get(i).tagId == 5858) {
                buyerType = true;
            }
        }
        if (buyerType && !sellerType) {
            filterParam.priceType = 2;
        } else if (!buyerType && sellerType) {
            filterParam.priceType = 1;
        } else {
            filterParam.priceType = -1;
        }
    }

    private View createSortView() {
        sortView = new SortView(context);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String sortName) {
                // Re-picking the current sort only refreshes the title and closes the popup.
                if (filterParam.sort == sort) {
                    updateTitle(4, sortName, true);
                    dismissPopupIfShowing();
                    return;
                }
                filterParam.sort = sort;
                updateTitle(4, sortName, true);
                notifyFilterChanged(filterParam);
                dismissPopupIfShowing();
            }
        });
        // Index 0 is defaultSortItem, which every list returned by getSortData starts with.
        sortView.setSortData(getSortData(), 0);
        return sortView;
    }

    /**
     * Picks one of four sort lists by isSecondSpecial and beanId; each begins with the tag 1
     * default and resets tab 4's title, so a fifth title must exist.
     */
    private List<ItemBean> getSortData() {
        List<ItemBean> list = new ArrayList<>();
        if (isSecondSpecial) {
            if (filterParam.beanId == 2) {
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTitle(4, "综合排序", false);
                list.add(defaultSortItem);
                list.add(new ItemBean(7, "好评优先"));
                list.add(new ItemBean(6, "预约优先"));
                list.add(new ItemBean(10, "日记最多"));
                list.add(new ItemBean(11, "离我最近"));
            } else {
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTitle(4, "综合排序", false);
                list.add(defaultSortItem);
                list.add(new ItemBean(9, "均价正序"));
                list.add(new ItemBean(7, "好评优先"));
                list.add(new ItemBean(6, "预约优先"));
                list.add(new ItemBean(10, "日记最多"));
                list.add(new ItemBean(11, "离我最近"));
            }
        } else {
            if (filterParam.beanId == 9) {
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTitle(4, "综合排序", false);
                list.add(defaultSortItem);
                list.add(new ItemBean(4, "最新发布"));
                list.add(new ItemBean(6, "预约最多"));
                list.add(new ItemBean(11, "离我最近"));
                list.add(new ItemBean(2, "价格正序"));
                list.add(new ItemBean(3, "价格倒序"));
            } else {
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTitle(4, "综合排序", false);
                list.add(defaultSortItem);
                list.add(new ItemBean(2, "价格正序"));
                list.add(new ItemBean(3, "价格倒序"));
                list.add(new ItemBean(4, "最新发布"));
                list.add(new ItemBean(6, "预约最多"));
                list.add(new ItemBean(11, "离我最近"));
            }
        }
        return list;
    }

    public void showFilterPanel(int position) {
        // Does nothing before setup has created the panels.
        if (filterContainer == null) {
            return;
        }
        // Hides the panel of lastIndicatorPosition; when called from ItemClickListener, that is
        // still the previously opened tab.
        if (filterContainer.getChildAt(getLastIndicatorPosition()) != null) {
            filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
        }
        View view = filterContainer.getChildAt(position);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        // Drops the popup below this bar and starts the fade, whose start begins the panel
        // slide-in.
        popupWindow.showAsDropDown(this, 0, 0);
        popupView.startAnimation(alphaInAnim);
    }

    private void initFilterPresenter() {
        filterPresenter = new FilterPresenter(new FilterPresenter.Callback() {
            @Override
            public void onFilterLoaded(SugarFilterItem item, boolean setDefaultSort) {
                // A reload with setDefaultSort refills the price options and rebuilds the sort
                // list, which also resets the sort title.
                if (setDefaultSort) {
                    sortPriceView.setData(item.priceOption);
                    sortView.setSortData(getSortData(), 0);
                }
                // The filter tab is hidden when the response has no tag items.
                if (!CommonUtils.isListEmpty(item.filterItem)) {
                    setChildVisible(3, true);
                    sugarFilterView.bindData(item.filterItem, filterParam);
                } else {
                    setChildVisible(3, false);
                }
                extItems = item.ext;
                // Passing null for the picked items tells the ext callback that only the ext list
                // changed.
                notifyExtCallBack(item.ext, null);
            }

            @Override
            public void onRequestFinished(boolean result) {
            }
        });
        // The first request uses the location set by initLocation, which setup runs first.
        filterPresenter.requestFilterData(filterParam.beanId, filterParam.beanSecondId, filterParam.location.locationId, filterParam.channelId);
    }

    private void initLocation() {
        // Prepares location data for this beanId and beanSecondId before the branches below read
        // it.
        LocationDataHelper.initLocationData(filterParam.beanId, filterParam.beanSecondId);
        if (filterParam.beanId == 11) {
            filterParam.location.locationAllName = "海外";
            filterParam.location.locationId = 100000;
            LinkedList<LocationItem> defaultLocationData = new LinkedList<>();
            defaultLocationData.add(new LocationItem(1, 100000, "海外", 100000));
            filterParam.location.selectedList = defaultLocationData;
            updateTitle(0, "海外", false);
        } else if (filterParam.beanId == 12) {
            filterParam.location.locationAllName = "全部";
            filterParam.location.locationId = 0;
            LinkedList<LocationItem> defaultLocationData = new LinkedList<>();
            defaultLocationData.add(new LocationItem(1, 0, "全部", 0));
            filterParam.location.selectedList = defaultLocationData;
            updateTitle(0, "全部", false);
        } else if (LocationUtil.isCityOpen(filterParam.beanId)) {
            LinkedList<LocationItem> defaultLocationData = LocationUtil.currentLocations;
            String locationName = LocationUtil.getLocationName();
            if (!CommonUtils.isTextEmpty(locationName)) {
                filterParam.location.locationAllName = locationName;
            }
            filterParam.location.locationId = LocationUtil.getLocationId(defaultLocationData);
            filterParam.location.selectedList = LocationUtil.currentLocations;
            updateTitle(0, filterParam.location.locationAllName, false);
        } else {
            filterParam.location.locationAllName = "全国";
            filterParam.location.locationId = 1;
            LinkedList<LocationItem> defaultLocationData = new LinkedList<>();
            defaultLocationData.add(new LocationItem(1, 1, "全国", 1));
            filterParam.location.selectedList = defaultLocationData;
            updateTitle(0, "全国", false);
        }

        // The toast shows whenever isCityOpen is false, including the beanId 11 and 12 cases
        // above.
        if (!LocationUtil.isCityOpen(filterParam.beanId)) {
            Toast toast = new Toast(context);
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.toast_black);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setText(context.getText(R.string.city_not_open_tips));
            // The padding is given in raw pixels.
            textView.setPadding(40, 20, 40, 20);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void requestFilteredItems(List<ItemBean> filterItems) {
        if (filterParam.beanId == 9 && (filterParam.beanSecondId == 6 || filterParam.beanSecondId == 3)) {
            filterPresenter.requestFilterDataWithItems(filterParam.beanId, filterParam.beanSecondId, filterParam.location.locationId, filterParam.channelId, filterItems);
        }
    }

    private void notifyFilterChanged(SearchParam param) {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterSelected(param);
        }
    }

    private void dismissPopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        }
    }

    private void setAreaIsVisible(LocationItem locationItem) {
        // The area tab is always hidden unless isSecondSpecial; otherwise it shows only when the
        // location has a non-empty area list and the area panel exists.
        if (!isSecondSpecial) {
            setChildVisible(1, false);
        } else {
            if (locationItem == null && getChildAt(1) != null) {
                setChildVisible(1, false);
            } else {
                List<LocationItem> items = LocationDataHelper.getAreaList(locationItem);
                if (!CommonUtils.isListEmpty(items) && getChildAt(1) != null && areaView != null) {
                    setChildVisible(1, true);
                    areaView.setData(items);
                } else if (getChildAt(1) != null) {
                    setChildVisible(1, false);
                }
            }
        }
    }

    public void setFilterItems(List<ItemBean> filterItems) {
        // Requires that setup built the filter panel, which needs at least four titles.
        sugarFilterView.updatePickedItems(filterItems);
    }

    private void notifyExtCallBack(List<ItemBean> exts, List<ItemBean> filteredItems) {
        if (extCallBack != null) {
            extCallBack.onExtChanged(exts, filteredItems);
        }
    }

    public void setOnExtCallBack(ExtChangeCallback callBack) {
        extCallBack = callBack;
    }

    /**
     * Receives the ext items from the latest filter load together with the picked tags, or null
     * tags after a load.
     */
    public interface ExtChangeCallback {

        void onExtChanged(List<ItemBean> exts, List<ItemBean> filteredItems);
    }


    /**
     * The flag is true when the tapped tab's arrow was at level 1 before the tap.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int position, boolean flag);
    }

}
