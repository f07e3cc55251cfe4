/*
 * Builds a dropdown of three single-choice lists under the tabs and turns each pick into request
 * parameters in the shared ComboSession.getInstance().paramMap. setupFilterPopup inflates the
 * popup and adds the kind and price panels. setupSortPopup then adds the order panel to the same
 * container, so it needs setupFilterPopup to have run first. showFilterPanel shows only the child
 * at the tab's index and drops the popup below this view. Every list's click goes through pick,
 * which relabels the tab, closes the popup (whose dismiss listener refreshes the current tab) and
 * calls the stored filter-done listener.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocalSugarFilter;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ComboSession;
import unnamed.CommonUtils;
import unnamed.FilterDoneListener;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.ItemSelectListener;

/**
 * Filter tabs of the wedding-photo combos: tab 0 the kind of photos (the photo classes the app
 * ships in sugar_filter.json), tab 1 the price (the ranges of the app config), tab 2 the order.
 * A pick writes the combo request's parameters ("classifyId", "priceMin"/"priceMax", "sort"; the
 * first option of a list removes its parameter), relabels the tab, closes the panel and tells the
 * filter-done listener.
 */
public class WeddingPhotoComboTabIndicator extends WeddingPhotoTabIndicator {

    /** Told which tab was clicked and whether it was selected before the click. */
    public interface OnItemClickListener extends WeddingPhotoTabIndicator.OnItemClickListener {
    }

    /**
     * Upper bound on panels in filterContainer. addPanel ignores any panel beyond it, so once
     * three panels exist a repeated setupSortPopup adds nothing.
     */
    private static final int TAB_COUNT = 3;

    private FilterPopupWindow popupWindow;
    private FrameLayout filterContainer;
    /**
     * Kept here as well as passed to the superclass, so that pick can call it after each choice.
     */
    private FilterDoneListener filterDoneListener;

    public WeddingPhotoComboTabIndicator(Context context) {
        super(context);
    }

    public WeddingPhotoComboTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeddingPhotoComboTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        super.setOnFilterDoneListener(filterDoneListener);
        this.filterDoneListener = filterDoneListener;
    }

    /**
     * Builds the popup under the tabs with the kind and price panels.
     */
    public void setupFilterPopup() {
        // The inflated root fills the popup, and filter_container inside it holds one panel per
        // tab, at the child index equal to the tab index.
        View popContainer = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popContainer.findViewById(R.id.filter_container);
        filterContainer.removeAllViews();
        // The order of the adds fixes the indices: kind lands at 0 and price at 1, matching the
        // tab numbers that pick and showFilterPanel use.
        addPanel(createClassifyView());
        addPanel(createPriceView());
        popupWindow = new FilterPopupWindow(popContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background, even an empty one, lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap that reaches the root, outside the shown panel, closes the popup.
        popContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Runs on every close, whether it comes from pick, the root tap or an outside touch, so
        // refreshCurrentTab follows each of them.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
            }
        });
    }

    /**
     * Adds the order panel; call after setupFilterPopup.
     */
    public void setupSortPopup() {
        // Ids run from 1 in the order of the string array; for example, a four-name array gives
        // ids 1, 2, 3 and 4.
        List<FilterTag> sorts = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.channel_filter_name);
        for (int i = 0; i < names.length; i++) {
            sorts.add(new FilterTag(names[i], i + 1));
        }
        addPanel(createListView(sorts, 0, new ItemSelectListener<FilterTag>() {
            @Override
            public void onItemSelect(FilterTag tag, int position) {
                // The first order is treated as the default: instead of sending its id 1, the
                // "sort" key is removed.
                if (position == 0) {
                    ComboSession.getInstance().paramMap.remove("sort");
                } else {
                    ComboSession.getInstance().paramMap.put("sort", tag.tagId);
                }
                pick(2, tag.name);
            }
        }));
    }

    /** Opens the panel of the tab at index under the tabs. */
    @Override
    public void showFilterPanel(int index) {
        // Shows nothing until the popup is built, or for an index with no panel yet, such as 2
        // before setupSortPopup has added the order panel.
        if (popupWindow == null || index >= filterContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            filterContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /**
     * Panels start hidden, and showFilterPanel makes one visible at a time.
     */
    private void addPanel(View panel) {
        if (filterContainer.getChildCount() < TAB_COUNT) {
            panel.setVisibility(GONE);
            filterContainer.addView(panel);
        }
    }

    private View createClassifyView() {
        List<FilterTag> classes = new ArrayList<>();
        // The leading option has id 0 and stands for no kind; its label comes from
        // ComboSession.firstTabTitle.
        classes.add(new FilterTag(ComboSession.firstTabTitle, 0));
        // The bundled asset is parsed each time this view is built. If the parse gives null or any
        // level down to classify is missing, the list holds only the leading option.
        LocalSugarFilter sugarFilter = JSON.parseObject(CommonUtils.readAsset("sugar_filter.json"), LocalSugarFilter.class);
        if (sugarFilter != null && sugarFilter.weddingPhoto != null && sugarFilter.weddingPhoto.caseFilter != null
                && sugarFilter.weddingPhoto.caseFilter.classify != null) {
            for (ItemBean item : sugarFilter.weddingPhoto.caseFilter.classify) {
                classes.add(new FilterTag(item.name, item.tagId));
            }
        }
        return createListView(classes, 0, new ItemSelectListener<FilterTag>() {
            @Override
            public void onItemSelect(FilterTag tag, int position) {
                // Position 0 is that leading option, so it clears classifyId instead of sending 0.
                if (position == 0) {
                    ComboSession.getInstance().paramMap.remove("classifyId");
                } else {
                    ComboSession.getInstance().paramMap.put("classifyId", tag.tagId);
                }
                pick(0, tag.name);
            }
        });
    }

    private View createPriceView() {
        // ranges and names are filled in step, so one list position indexes both; index 0 is the
        // all-prices row, paired with a null range.
        final List<RangeItem> ranges = new ArrayList<>();
        List<FilterTag> names = new ArrayList<>();
        names.add(new FilterTag("全部价格", 0));
        ranges.add(null);
        AppConfigResponse.AppConfigBean config = AppConfig.getConfig();
        if (config != null && config.priceOption != null) {
            for (RangeItem range : config.priceOption) {
                // The id is the row's position. With two config ranges the rows get ids 0, 1 and
                // 2, and picking position 2 reads ranges.get(2), the second range.
                names.add(new FilterTag(range.content, names.size()));
                ranges.add(range);
            }
        }
        return createListView(names, 0, new ItemSelectListener<FilterTag>() {
            @Override
            public void onItemSelect(FilterTag tag, int position) {
                RangeItem range = ranges.get(position);
                // Null only for the first row, which removes both bounds together so that no half
                // range is left behind.
                if (range == null) {
                    ComboSession.getInstance().paramMap.remove("priceMin");
                    ComboSession.getInstance().paramMap.remove("priceMax");
                } else {
                    ComboSession.getInstance().paramMap.put("priceMin", range.min);
                    ComboSession.getInstance().paramMap.put("priceMax", range.max);
                }
                pick(1, tag.name);
            }
        });
    }

    private SingleListView<FilterTag> createListView(List<FilterTag> items, int checked,
                                                     ItemSelectListener<FilterTag> listener) {
        // The adapter starts with no list. setList below supplies the items and checks the row at
        // index checked, which every caller here passes as 0.
        SingleListView<FilterTag> listView = new SingleListView<FilterTag>(getContext()).adapter(new FilterItemAdapter<FilterTag>(null, getContext()) {
            @Override
            public String provideText(Object item) {
                return ((FilterTag) item).name;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView textView) {
            }
        }).onItemClick(listener);
        listView.setList(items, checked);
        return listView;
    }

    /**
     * tab is the index of the tab whose label becomes name. Dismissal is skipped when the popup is
     * not showing, but the listener is told in either case.
     */
    private void pick(int tab, String name) {
        setTabText(tab, name);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
        }
    }
}
