package com.dream.wedding.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.net.callback.RequestManager;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;

import unnamed.SearchParam;

/**
 * Base for fragments: inflates getLayoutId() and binds its views, keeps the hosting screen, and
 * shows the host's loading dialog.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The hosting screen, set when attached (three names used by the subclasses).
     */
    public BaseFragmentActivity mContext;
    public BaseFragmentActivity activity;
    public BaseFragmentActivity context;
    /**
     * Request callbacks built with it deliver only while the fragment is added to a live screen.
     */
    public RequestManager manager = new RequestManager() {
        @Override
        public boolean isAvailable() {
            return BaseFragment.this.isAdded() && mContext != null && !mContext.isFinishing();
        }
    };
    /**
     * Page record the creator put in the arguments, and this fragment's own.
     */
    public PageJump preInfo;
    public PageJump currentInfo;
    private View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Page name for analytics; none by default.
     */
    protected String getPageName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = (BaseFragmentActivity) context;
        this.activity = this.mContext;
        this.context = this.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Newer screens put their own record type under the same key; only an old one is kept.
        Object jump = getArguments() != null ? getArguments().getSerializable(Constans.INTENT_PAGE_JUMP) : null;
        preInfo = jump instanceof PageJump ? (PageJump) jump : null;
        currentInfo = new PageJump();
        currentInfo.page_name = getPageName();
        currentInfo.create_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Looks the id up in this fragment's layout.
     */
    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public void showLoading(boolean cancelable) {
        if (mContext != null) {
            mContext.showLoading(cancelable);
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void hideLoading() {
        if (mContext != null) {
            mContext.dismissLoading();
        }
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Reloads the fragment's data from the start; fragments with a list override it.
     */
    public void refreshData() {
    }

    /**
     * Scrolls the fragment's list back to the top; fragments with a list override it.
     */
    public void scrollToTop() {
    }

    /**
     * The host's filters changed; fragments that search override it to reload with them.
     */
    public void updateSearchParam(SearchParam searchParam) {
    }
}
