/*
 * Base for fragments that show one pull-to-refresh list. `onActivityCreated` runs `initViews`,
 * which looks up the list, asks the subclass for an adapter and makes sure a helper wraps this
 * list. `initHelper` then attaches the adapter and starts an automatic load. The helper's
 * `getData` calls the subclass's `loadData`, so subclasses supply only `initAdapter` and
 * `loadData`.
 */
package com.dream.wedding.module.article.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.module.article.adapter.ArrayBaseAdapter;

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
        // Order matters: `initHelper` uses the helper and adapter that `initViews` creates, so on
        // a first run the helper would still be null if this were reversed.
        initViews();
        initHelper();
    }

    protected void initHelper() {
        helper.setAdapter(mAdapter);
        helper.autoLoad();
    }

    protected ArrayBaseAdapter<Item> getAdapter() {
        return mAdapter;
    }

    protected void initViews() {
        // The view is looked up again even though it is bound, so the field points at the list in
        // the current layout.
        mListView = (EndLoadListView) findViewById(R.id.view_list);
        mAdapter = initAdapter();
        // An existing helper is reused while it wraps this list view. The adapter is rebuilt on
        // every call, and the click listener is set again.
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

    /**
     * 实例化listview的adapter
     */
    protected abstract ArrayBaseAdapter<Item> initAdapter();

    /**
     * 加载数据
     */
    protected abstract void loadData(boolean isRefresh);
}
