package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.pojo.SimpleCasePojo;

import java.util.List;

/**
 * Detail page of a space: a title bar over a footer that shows related items. Subclasses set up
 * the title, build the footer, load the detail and hand it to setFooterData.
 */
public abstract class BaseDetailFragment extends Fragment {

    protected abstract String getPageName();

    protected abstract void loadNetData();

    protected abstract View initFooterView(ViewGroup parent);

    protected abstract void initTitle(TitleView titleView);

    protected abstract void setFooterData(CasePojo data, List<SimpleCasePojo> similarityList);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(inflater.getContext());
        initTitle(titleView);
        root.addView(titleView);
        root.addView(initFooterView(root));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNetData();
    }
}
