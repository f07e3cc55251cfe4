/*
 * Base for fragments that show a pull-to-refresh list. When the activity is created, initViews
 * finds the list, asks the subclass for an adapter, and wraps the list in a PTRListViewHelper
 * whose getData forwards to the subclass's loadData. initHelper then attaches the adapter and
 * starts the first automatic load. Subclasses supply initAdapter, loadData and the item-click
 * handling, since the fragment registers itself as the click listener.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;

public abstract class CommonListFragment<Item> extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.view_list)
    EndLoadListView mListView;
    protected ArrayBaseAdapter<Item> mAdapter;
    protected PTRListViewHelper<Item> helper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_listview;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initHelper, because initHelper uses the helper and adapter
        // that initViews creates.
        initViews();
        initHelper();
    }

    protected void initHelper(){
        helper.setAdapter(mAdapter);
        helper.autoLoad();
    }

    /**
     * Returns the adapter from initAdapter, which stays null until initViews has run.
     */
    protected ArrayBaseAdapter<Item> getAdapter(){
        return mAdapter;
    }

    protected void initViews() {
        mListView = (EndLoadListView) findViewById(R.id.view_list);
        mAdapter = initAdapter();
        // The helper is created once per list view. Later calls keep the existing one and only
        // rebind the click listener.
        if (helper == null || helper.getListview() != mListView.getRefreshableView()) {
            helper = new PTRListViewHelper<Item>(mListView) {
                @Override
                public void getData(boolean isRefresh) {
                    CommonListFragment.this.loadData(isRefresh);
                }
            };
        }
        helper.setOnItemClickListener(this);
    }

    protected abstract ArrayBaseAdapter<Item> initAdapter();

    protected abstract void loadData(boolean isRefresh);

}
