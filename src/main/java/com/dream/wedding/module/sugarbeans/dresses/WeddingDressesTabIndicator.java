package com.dream.wedding.module.sugarbeans.dresses;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotoTabIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DressRequestParams;
import unnamed.FilterDoneListener;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.ItemSelectListener;
import unnamed.WeddingDressItem;

/**
 * Filter tabs of the dresses page: tab 0 picks the kind of dress, tab 1 the order. A pick writes
 * the dress request's parameters (the kind's tag id as the only page type, the order's id as
 * "sort"), relabels the tab, closes the panel and tells the filter-done listener.
 */
public class WeddingDressesTabIndicator extends WeddingPhotoTabIndicator {

    /** Told which tab was clicked and whether it was selected before the click. */
    public interface OnItemClickListener extends WeddingPhotoTabIndicator.OnItemClickListener {
    }

    private List<WeddingDressItem> dressItems = new ArrayList<>();
    private FilterPopupWindow popupWindow;
    private FrameLayout filterContainer;
    private SingleListView<WeddingDressItem> dressView;
    private FilterDoneListener filterDoneListener;

    public WeddingDressesTabIndicator(Context context) {
        super(context);
    }

    public WeddingDressesTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeddingDressesTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        super.setOnFilterDoneListener(filterDoneListener);
        this.filterDoneListener = filterDoneListener;
    }

    /** The kinds of dress the first tab offers. */
    public void setDressItems(List<WeddingDressItem> dressItems) {
        this.dressItems = dressItems != null ? dressItems : new ArrayList<WeddingDressItem>();
    }

    /**
     * Builds the two panels (kinds, order) in a popup under the tabs; call after setTitles and
     * setDressItems.
     */
    public void initTabs() {
        View popContainer = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popContainer.findViewById(R.id.filter_container);
        filterContainer.removeAllViews();
        filterContainer.addView(createDressView());
        filterContainer.addView(createSortView());
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            filterContainer.getChildAt(i).setVisibility(GONE);
        }
        popupWindow = new FilterPopupWindow(popContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background, even an empty one, lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
            }
        });
    }

    /** Opens the panel of the tab at position under the tabs. */
    public void switchTab(int position) {
        if (popupWindow == null || position >= filterContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            filterContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /** Picks the kind of dress at position, as a pick in the first panel would. */
    public void selectTag(int position) {
        if (position < 0 || position >= dressItems.size()) {
            return;
        }
        if (dressView != null) {
            dressView.setList(dressItems, position);
        }
        pickDress(dressItems.get(position));
    }

    private View createDressView() {
        dressView = new SingleListView<WeddingDressItem>(getContext()).adapter(new FilterItemAdapter<WeddingDressItem>(null, getContext()) {
            @Override
            public String provideText(Object item) {
                return ((WeddingDressItem) item).name;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView textView) {
            }
        }).onItemClick(new ItemSelectListener<WeddingDressItem>() {
            @Override
            public void onItemSelect(WeddingDressItem item, int position) {
                pickDress(item);
            }
        });
        dressView.setList(dressItems, -1);
        return dressView;
    }

    private void pickDress(WeddingDressItem item) {
        DressRequestParams params = DressRequestParams.getInstance();
        params.pageTypes.clear();
        if (item.tagId > 0) {
            params.pageTypes.add(item.tagId);
        }
        setTabText(0, item.name);
        notifyFilterDone();
    }

    private View createSortView() {
        SingleListView<FilterTag> sortView = new SingleListView<FilterTag>(getContext()).adapter(new FilterItemAdapter<FilterTag>(null, getContext()) {
            @Override
            public String provideText(Object item) {
                return ((FilterTag) item).name;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView textView) {
            }
        }).onItemClick(new ItemSelectListener<FilterTag>() {
            @Override
            public void onItemSelect(FilterTag tag, int position) {
                DressRequestParams.getInstance().params.put("sort", tag.tagId);
                setTabText(1, tag.name);
                notifyFilterDone();
            }
        });
        // The orders of the sort array, with ids 1..4 in order.
        List<FilterTag> sorts = new ArrayList<>();
        Resources resources = getResources();
        String[] names = resources.getStringArray(R.array.channel_filter_name);
        for (int i = 0; i < names.length; i++) {
            sorts.add(new FilterTag(names[i], i + 1));
        }
        sortView.setList(sorts, 0);
        return sortView;
    }

    private void notifyFilterDone() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
        }
    }
}
