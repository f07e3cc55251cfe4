package com.dream.wedding.module.wedding.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;

import unnamed.JoinScrollListener;
import unnamed.JoinVisibilityListener;

/**
 * Pager page that loads lazily: lazyLoad() runs once the page is shown and its view exists, and
 * again after the view was rebuilt. Scrolling of the page's list is reported to the hosting topic
 * screen, which hides or shows its join button.
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Where the page reports its list scrolling; null until the host sets a listener.
     */
    protected JoinScrollListener scrollCallback;
    protected Activity hostActivity;
    private boolean viewCreated;
    private boolean loaded;

    protected abstract View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /**
     * The page's scrolling list.
     */
    public abstract View getScrollableView();

    /**
     * The host changed the sort order of the list.
     */
    public abstract void onSortChanged(int sortType);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * The first load waits until the subclass's onViewCreated, which calls this class's first, has
     * set up its list and presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    private void tryLazyLoad() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    /**
     * Closes the host's loading dialog.
     */
    public void hideLoading() {
        if (hostActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) hostActivity).dismissLoading();
        }
    }

    public void setJoinScrollListener(JoinScrollListener listener) {
        this.scrollCallback = listener;
    }

    /**
     * Scrolling down hides the join button, scrolling up shows it, and a stop shows it after a
     * delay.
     */
    public void setJoinVisibilityListener(final JoinVisibilityListener listener) {
        this.scrollCallback = new JoinScrollListener() {
            @Override
            public void onScrollDown() {
                listener.onHideJoin();
            }

            @Override
            public void onScrollUp() {
                listener.onShowJoin();
            }

            @Override
            public void showJoinAfterDelay() {
                listener.onShowJoinDelayed();
            }
        };
    }
}
