package com.dream.wedding.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Base for the pages of a tab pager: the page loads its data lazily, the first time it is both
 * shown and its view is ready, and again after its view was rebuilt.
 */
public abstract class BaseTabFragment extends BaseFragment {
    /**
     * The hosting screen, set when attached.
     */
    public BaseFragmentActivity hostActivity;
    private boolean viewReady;
    private boolean loaded;

    /**
     * The page's layout; pages may name it through getLayoutResId() instead.
     */
    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The lazy load. Pages override this or one of its other names, loadData() and onLazyLoad().
     */
    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = this.mContext;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    private void tryLazyLoad() {
        if (viewReady && getUserVisibleHint() && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public void showLoading(String message, boolean showMessage, boolean cancelable) {
        if (mContext != null) {
            mContext.showLoadingWithMessage(message, showMessage, cancelable);
        }
    }

    public void showProgress(String message, boolean showMessage, boolean cancelable) {
        showLoading(message, showMessage, cancelable);
    }

    public void hideProgress() {
        hideLoading();
    }
}
