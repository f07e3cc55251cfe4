/*
 * Draws the tab row and switches fragments through the hosting activity's support FragmentManager.
 * addTab only records a Tab; build turns each one into a view with an icon, a title and a hidden
 * badge, then calls switchTab with the default index. Colours and the container must therefore be
 * set before build. Fragments are found by their class name used as the tag, so two tabs with the
 * same class would share one fragment. A tap goes from the tab view's click listener to switchTab
 * and then to TabClickListener.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen. Each tab has a title, a normal and a selected icon and a
 * fragment class; the selected tab's fragment is shown in the container, the others are kept and
 * hidden. Built with a chain: setDefaultTab, setContainer, setTabTextColors, addTab..., build.
 */
public class BottomTabBar extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Defaults to the first tab when setDefaultTab is not called.
     */
    private int defaultTab;
    private int containerId;
    /**
     * Used until setTabTextColors replaces them. Titles read these colours when build creates
     * their views and again on each switch.
     */
    private int normalTextColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#ED3943");
    /**
     * Stays -1 until build runs, so switchTab never mistakes the default tab for one already
     * shown.
     */
    private int currentTab = -1;
    private TabClickListener onTabClickListener;

    public BottomTabBar(Context context) {
        super(context);
        init();
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public BottomTabBar setDefaultTab(int index) {
        defaultTab = index;
        return this;
    }

    /** Id of the view the tab fragments are shown in. */
    public BottomTabBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /** Colour resources of the tab titles: normal and selected. */
    public BottomTabBar setTabTextColors(int normalColorRes, int selectedColorRes) {
        // Resolved at once. If called after build, the titles keep their old colour until the next
        // switch.
        normalTextColor = getResources().getColor(normalColorRes);
        selectedTextColor = getResources().getColor(selectedColorRes);
        return this;
    }

    public BottomTabBar addTab(Class<? extends Fragment> fragmentClass, String title, int normalIcon, int selectedIcon) {
        Tab tab = new Tab();
        tab.fragmentClass = fragmentClass;
        tab.title = title;
        tab.normalIcon = normalIcon;
        tab.selectedIcon = selectedIcon;
        // Tabs keep the order they were added in, and that position is the index used by
        // switchTab, setBadgeCount and the listener.
        tabs.add(tab);
        return this;
    }

    /** Creates the tab views and shows the default tab. */
    public BottomTabBar build() {
        // Clears the views of an earlier build before each tab gets a new view.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Width 0 with weight 1 splits the bar's width equally among the tabs, each 50dp tall.
            addView(createTabView(tabs.get(i), i), new LayoutParams(0, dp(50), 1));
        }
        switchTab(defaultTab);
        return this;
    }

    private View createTabView(Tab tab, final int index) {
        FrameLayout root = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        tab.iconView = new ImageView(getContext());
        tab.iconView.setImageResource(tab.normalIcon);
        content.addView(tab.iconView, new LayoutParams(dp(24), dp(24)));
        tab.titleView = new TextView(getContext());
        tab.titleView.setText(tab.title);
        tab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tab.titleView.setTextColor(normalTextColor);
        content.addView(tab.titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        tab.badgeView = new TextView(getContext());
        tab.badgeView.setTextColor(Color.WHITE);
        tab.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tab.badgeView.setGravity(Gravity.CENTER);
        tab.badgeView.setMinWidth(dp(16));
        tab.badgeView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.parseColor("#ED3943"));
        badgeBg.setCornerRadius(dp(8));
        tab.badgeView.setBackground(badgeBg);
        tab.badgeView.setVisibility(GONE);
        // The badge hangs from the top centre and is shifted 20dp right, so it sits beside the top
        // of the icon on its right side.
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.leftMargin = dp(20);
        badgeLp.topMargin = dp(2);
        root.addView(tab.badgeView, badgeLp);

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected tab does not switch; it only reports onTabReselected.
                if (index == currentTab) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabReselected(index);
                    }
                    return;
                }
                // switchTab runs before onClick, so the listener already sees the new tab shown.
                switchTab(index);
                if (onTabClickListener != null) {
                    onTabClickListener.onClick(index);
                }
            }
        });
        return root;
    }

    /** Selects the tab and shows its fragment (creating it the first time). */
    public void switchTab(int index) {
        // Out-of-range indexes and the current tab are ignored, so repeating the same index starts
        // no transaction.
        if (index < 0 || index >= tabs.size() || index == currentTab) {
            return;
        }
        // The cast throws unless the bar's context is a FragmentActivity.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == index;
            // The views are null before build; in that case only the fragments are switched.
            if (tab.iconView != null) {
                tab.iconView.setImageResource(selected ? tab.selectedIcon : tab.normalIcon);
                tab.titleView.setTextColor(selected ? selectedTextColor : normalTextColor);
            }
            // Looking up by tag finds fragments the manager restored after a re-creation, so they
            // are shown and not added a second time.
            Fragment fragment = manager.findFragmentByTag(tab.fragmentClass.getName());
            if (selected) {
                if (fragment == null) {
                    // Created through its no-argument constructor and given no arguments.
                    fragment = Fragment.instantiate(getContext(), tab.fragmentClass.getName());
                    transaction.add(containerId, fragment, tab.fragmentClass.getName());
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // Unselected fragments are hidden, not removed, so their views and state stay
                // alive while another tab shows.
                transaction.hide(fragment);
            }
        }
        // Lets a switch go through even after the activity saved its state, at the cost of the
        // change being lost if the activity is restored from that state.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /** Shows count on the tab's badge; 0 or less hides the badge. */
    public void setBadgeCount(int index, int count) {
        // Does nothing for a bad index or before build, when the badge views do not exist yet.
        if (index < 0 || index >= tabs.size() || tabs.get(index).badgeView == null) {
            return;
        }
        TextView badge = tabs.get(index).badgeView;
        if (count > 0) {
            // There is no cap, so 5 shows "5" and 120 shows "120"; the badge widens from its 16dp
            // minimum.
            badge.setText(String.valueOf(count));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        onTabClickListener = listener;
    }

    private static class Tab {
        Class<? extends Fragment> fragmentClass;
        String title;
        int normalIcon;
        int selectedIcon;
        ImageView iconView;
        TextView titleView;
        TextView badgeView;
    }

    /**
     * A tab was tapped: onClick when it became the selected tab, onTabReselected when it already was.
     */
    public interface TabClickListener {
        void onClick(int index);

        void onTabReselected(int index);
    }
}
