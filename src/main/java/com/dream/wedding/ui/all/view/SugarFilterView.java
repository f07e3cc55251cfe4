/*
 * Shows groups of filter options as tappable tags in a scrolling column above reset and confirm
 * buttons, and keeps the picked options in one list. bindData, or setFilterData, starts that list
 * from the search param's filterItemList and rebuilds every group. toggle, reset and
 * updatePickedItems change the list, and refreshTags then recolours every tag from it. Options are
 * matched by tagId rather than by object, so an option taken from the param counts as picked
 * whenever a shown tag has the same tagId. Confirm writes a copy of the picked list into the
 * search param and reports it through the listener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchParam;

/**
 * The "筛选" drop-down of the sugar lists: filter groups (an ItemBean with its options in childNode)
 * shown as tags that toggle on a tap, with "重置" and "确定" buttons. Each toggle reports the picked
 * options (onItemsChanged); confirming reports them (onItemsConfirmed, onItemsPicked) and the search
 * param with them (onParamPicked, onPicked).
 */
public class SugarFilterView extends LinearLayout {
    private final LinearLayout groupContainer;
    /**
     * Can hold options that no shown group contains, such as ones from the param or from
     * updatePickedItems. These stay picked and are reported on confirm.
     */
    private final List<ItemBean> pickedItems = new ArrayList<>();
    /**
     * Every option tag across all groups, kept so refreshTags can recolour them without walking
     * the layout. Each tag carries its ItemBean as its view tag.
     */
    private final List<TextView> tagViews = new ArrayList<>();
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#ED3943");
    /**
     * The param given to bindData. It changes only on confirm.
     */
    private SearchParam searchParam;
    private OnPickedListener onPickedListener;

    public SugarFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(context);
        groupContainer = new LinearLayout(context);
        groupContainer.setOrientation(VERTICAL);
        groupContainer.setPadding(dp(15), dp(5), dp(15), dp(10));
        scrollView.addView(groupContainer, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the scroll area take the space left above the buttons.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView reset = newButton("重置", Color.parseColor("#333333"), Color.parseColor("#F5F5F5"));
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the picks and reports the change, but the search param keeps its
                // old list until confirm.
                pickedItems.clear();
                refreshTags();
                if (onPickedListener != null) {
                    onPickedListener.onItemsChanged(new ArrayList<>(pickedItems));
                }
            }
        });
        TextView confirm = newButton("确定", Color.WHITE, Color.parseColor("#ED3943"));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Equal weights split the row into two halves.
        buttons.addView(reset, new LayoutParams(0, dp(44), 1));
        buttons.addView(confirm, new LayoutParams(0, dp(44), 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private TextView newButton(String text, int textColor, int background) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        return button;
    }

    /** Shows the filter groups; the options already in the param's filterItemList are picked. */
    public void bindData(List<ItemBean> groups, SearchParam param) {
        searchParam = param;
        // Old picks are dropped before the param's are loaded, so a rebind never mixes two params.
        pickedItems.clear();
        if (param != null && param.filterItemList != null) {
            pickedItems.addAll(param.filterItemList);
        }
        groupContainer.removeAllViews();
        // tagViews is cleared along with the layout, so removed tags are no longer recoloured.
        tagViews.clear();
        if (groups != null) {
            for (ItemBean group : groups) {
                addGroup(group);
            }
        }
        refreshTags();
    }

    public void setFilterData(List<ItemBean> groups, SearchParam param) {
        bindData(groups, param);
    }

    private void addGroup(ItemBean group) {
        TextView title = new TextView(getContext());
        title.setText(group.name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.parseColor("#999999"));
        title.setPadding(0, dp(10), 0, dp(8));
        groupContainer.addView(title);
        AutoLineLayout tags = new AutoLineLayout(getContext());
        if (group.childNode != null) {
            for (final ItemBean option : group.childNode) {
                TextView tag = new TextView(getContext());
                tag.setText(option.name);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tag.setPadding(dp(12), dp(5), dp(12), dp(5));
                // The option is stored on the view so refreshTags can look it up.
                tag.setTag(option);
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(option);
                    }
                });
                tags.addView(tag);
                tagViews.add(tag);
            }
        }
        groupContainer.addView(tags, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int indexOfPicked(ItemBean item) {
        for (int i = 0; i < pickedItems.size(); i++) {
            // Example: a picked option with tagId 5 marks every tag whose option has tagId 5, in
            // any group.
            if (pickedItems.get(i).tagId == item.tagId) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(ItemBean item) {
        // Example: with picks [3, 5], tapping tagId 5 removes it and leaves [3]; tapping it again
        // appends it, giving [3, 5].
        int index = indexOfPicked(item);
        if (index >= 0) {
            pickedItems.remove(index);
        } else {
            pickedItems.add(item);
        }
        refreshTags();
        if (onPickedListener != null) {
            // The listener gets a copy, so changes it makes do not reach the picked list.
            onPickedListener.onItemsChanged(new ArrayList<>(pickedItems));
        }
    }

    private void refreshTags() {
        for (TextView tag : tagViews) {
            boolean picked = indexOfPicked((ItemBean) tag.getTag()) >= 0;
            // Each refresh makes a new rounded background, light red when picked and light grey
            // otherwise.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            bg.setColor(picked ? Color.parseColor("#FFF0F0") : Color.parseColor("#F5F5F5"));
            tag.setBackground(bg);
            tag.setTextColor(picked ? selectedColor : normalColor);
        }
    }

    private void confirm() {
        List<ItemBean> picked = new ArrayList<>(pickedItems);
        // With no listener set, confirm does nothing and does not write into the search param
        // either.
        if (onPickedListener == null) {
            return;
        }
        // Both item callbacks get the same list object, so a screen can override either one.
        onPickedListener.onItemsConfirmed(picked);
        onPickedListener.onItemsPicked(picked);
        if (searchParam != null) {
            // The param now holds the copy made above, so later toggles do not change it until the
            // next confirm.
            searchParam.filterItemList = picked;
            onPickedListener.onParamPicked(searchParam);
            onPickedListener.onPicked(searchParam);
        }
    }

    /** Marks these options as picked (e.g. after the list changed them). */
    public void updatePickedItems(List<ItemBean> items) {
        // Unlike bindData, this keeps the groups and the search param and replaces only the picks.
        // No listener is told.
        pickedItems.clear();
        if (items != null) {
            pickedItems.addAll(items);
        }
        refreshTags();
    }

    public void setSelectedItems(List<ItemBean> items) {
        updatePickedItems(items);
    }

    public void setOnPickedListener(OnPickedListener listener) {
        onPickedListener = listener;
    }

    /**
     * What the filter reports; a screen overrides the callbacks it uses.
     */
    public interface OnPickedListener {
        /** The picked options changed (a tag was toggled or the filter reset). */
        default void onItemsChanged(List<ItemBean> items) {
        }

        /** The user confirmed the picked options. */
        default void onItemsConfirmed(List<ItemBean> items) {
        }

        /**
         * Called right after onItemsConfirmed with the same list.
         */
        default void onItemsPicked(List<ItemBean> items) {
        }

        /** The user confirmed: the search param with the picked options. */
        default void onParamPicked(SearchParam param) {
        }

        /**
         * Called right after onParamPicked with the same param, and only when a search param was
         * bound.
         */
        default void onPicked(SearchParam param) {
        }
    }
}
