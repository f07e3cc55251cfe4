package com.dream.wedding.ui.candy.view;

import android.view.View;

/**
 * Handle on one filter indicator of the category tab strip: selecting a tab opens that tab's
 * filter panel.
 */
public class CandyFixedTabIndicator {

    /** Told which tab of the indicator was clicked and whether it was pressed already. */
    public interface OnTabClickListener {
        void onTabClick(View view, int position, boolean onTabPressed);
    }

    private final SugarTabIndicator indicator;

    public CandyFixedTabIndicator(SugarTabIndicator indicator) {
        this.indicator = indicator;
    }

    /** Opens the filter panel of the tab at position. */
    public void setSelectedTab(int position) {
        if (indicator != null) {
            indicator.showFilterPanel(position);
        }
    }
}
