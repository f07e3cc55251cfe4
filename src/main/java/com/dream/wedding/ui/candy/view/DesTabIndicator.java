package com.dream.wedding.ui.candy.view;

import android.view.View;

/**
 * Handle on one filter indicator of a {@link DesFilterTabStrip} page: selecting a tab opens that
 * tab's filter panel.
 */
public class DesTabIndicator {

    /** Told which tab of the indicator was clicked and whether it was already selected. */
    public interface OnTabClickListener {
        void onTabClick(View view, int position, boolean selected);
    }

    private final SugarTabIndicator indicator;

    public DesTabIndicator(SugarTabIndicator indicator) {
        this.indicator = indicator;
    }

    /** Opens the filter panel of the tab at position. */
    public void select(int position) {
        if (indicator != null) {
            indicator.showFilterPanel(position);
        }
    }
}
