/*
 * Defers a tab fragment's first data load until its view exists and it is visible to the user.
 * onActivityCreated and setUserVisibleHint each record their half of that condition and call
 * tryLoad, so whichever arrives second triggers loadData. After that, dataLoaded blocks repeat
 * loads unless a caller passes force.
 */
package com.dream.wedding.base;

import android.os.Bundle;

import unnamed.ScrollHelperHolder;
import unnamed.SearchParam;

public abstract class BaseTabScrollFragment extends BaseFragment implements ScrollHelperHolder.ScrollTarget {
    protected boolean viewCreated;
    protected boolean visibleToUser;
    protected boolean dataLoaded;

    public BaseTabScrollFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        this.tryLoad();
    }

    public void onTabSelected(SearchParam searchParam) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        this.tryLoad();
    }

    public boolean tryLoad() {
        return this.loadIfNeeded(false);
    }

    public void onTabReset() {
    }

    public boolean loadIfNeeded(boolean force) {
        // Example: a visible hint before onActivityCreated returns false; the later
        // onActivityCreated then loads exactly once.
        if (visibleToUser && viewCreated && (!dataLoaded || force)) {
            loadData();
            dataLoaded = true;
            return true;
        } else {
            return false;
        }
    }

    protected abstract void loadData();
}
