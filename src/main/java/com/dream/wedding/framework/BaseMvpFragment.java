package com.dream.wedding.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BasePresenter;
import unnamed.BaseView;

/**
 * Fragment with a presenter: inflates getLayoutId() and binds its views, attaches the presenter
 * to the fragment's view when created and detaches it when destroyed.
 */
public abstract class BaseMvpFragment extends Fragment {
    private BasePresenter presenter;
    private Unbinder unbinder;

    public abstract BaseView provideView();

    public abstract BasePresenter providePresenter();

    public abstract int getLayoutId();

    /**
     * Name of the fragment for logs and analytics.
     */
    public abstract String getFragmentName();

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = providePresenter();
        presenter.attachView(provideView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
