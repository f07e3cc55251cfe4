/*
 * Builds a vertical layout of a tab row, a 1 px divider and a container. In the container the
 * result view, a dimming mask and a holder of menu views are stacked in that order, so later ones
 * lie on top. setDropDownMenu rebuilds all of it. A tab tap goes to switchMenu, which shows the
 * menu view with that tab's index along with the mask, and closeMenu hides both. currentTab is the
 * shared state that setTabText and isShowing act on, so a page must set the tab text before
 * closing the menu.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

import java.util.List;

/**
 * Filter bar over a result view: a row of tabs; a tap on a tab drops its menu view down over the
 * results (with a dimmed mask that closes it), a second tap or closeMenu folds it up. The page sets
 * the picked value as the tab's text.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout containerView;
    /**
     * These are null until setDropDownMenu runs. closeMenu touches them only while a tab is open,
     * and that needs the tabs it creates.
     */
    private View maskView;
    private FrameLayout popupContainer;
    /**
     * Used for the open tab and for tabs tagged as highlighted; all others use the unselected
     * colour.
     */
    private final int textSelectedColor = Color.parseColor("#ED3943");
    private final int textUnselectedColor = Color.parseColor("#333333");
    /** Index of the open tab, -1 when all are closed. */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        // The tab row is 44 dp high; the divider below it is one pixel, not dp.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Sets the tabs (titles and menu views pair up by position) and the result view under them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Rebuilding drops any open state; the old mask and menu holder go with the container's
        // children.
        currentTab = -1;
        tabBar.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // With no titles the row is hidden, leaving only the results.
        tabBar.setVisibility(tabTexts.isEmpty() ? GONE : VISIBLE);
        // A view can have only one parent, so the result view is removed from its old one before
        // being added.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after the result view so it covers it; a tap on it closes the menu.
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Added last so the menus lie over the mask, each as high as its content, at the top of
        // the results.
        popupContainer = new FrameLayout(getContext());
        popupContainer.setVisibility(GONE);
        // The menu views' order decides which tab each belongs to: the i-th view opens with the
        // i-th tab.
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        setDropDownMenu(tabTexts, popupViews, contentView);
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setText(text);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor, 0);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the row.
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void switchMenu(int index) {
        // Tapping the open tab again folds it up.
        if (currentTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            boolean open = i == index;
            TextView tab = (TextView) tabBar.getChildAt(i);
            // Boolean.TRUE.equals copes with a null tag, so a tab never given a value keeps the
            // unselected colour unless it is open.
            tab.setTextColor(open || Boolean.TRUE.equals(tab.getTag()) ? textSelectedColor : textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.icon_up_nor : R.drawable.icon_down_nor, 0);
            // A tab beyond the menu views' count opens only the mask, with no menu.
            if (i < popupContainer.getChildCount()) {
                popupContainer.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
            }
        }
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTab = index;
    }

    /** Folds up the open menu, if any. */
    public void closeMenu() {
        // Only the open tab's colour, arrow and menu are reset; with nothing open, only currentTab
        // is set.
        if (currentTab != -1) {
            TextView tab = (TextView) tabBar.getChildAt(currentTab);
            tab.setTextColor(Boolean.TRUE.equals(tab.getTag()) ? textSelectedColor : textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_nor, 0);
            popupContainer.setVisibility(GONE);
            if (currentTab < popupContainer.getChildCount()) {
                popupContainer.getChildAt(currentTab).setVisibility(GONE);
            }
            maskView.setVisibility(GONE);
        }
        currentTab = -1;
    }

    public void close() {
        closeMenu();
    }

    /** True while a menu is open. */
    public boolean isShowing() {
        return currentTab != -1;
    }

    /** Text of the open tab. */
    public void setTabText(String text) {
        // Ignored when nothing is open, so it must be called before closeMenu.
        if (currentTab != -1) {
            ((TextView) tabBar.getChildAt(currentTab)).setText(text);
        }
    }

    /** Text of the open tab; highlighted keeps it in the selected colour after the menu closes. */
    public void setTabText(String text, boolean highlighted) {
        if (currentTab != -1) {
            TextView tab = (TextView) tabBar.getChildAt(currentTab);
            tab.setText(text);
            // The tag marks the tab as showing a picked value.
            tab.setTag(highlighted);
        }
    }

    public void setTabTextAt(String text, int index) {
        // An out-of-range index is ignored; the tab's tag and colour are left as they are.
        if (index >= 0 && index < tabBar.getChildCount()) {
            ((TextView) tabBar.getChildAt(index)).setText(text);
        }
    }
}
