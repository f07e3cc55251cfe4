// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a small working replacement of the members the app calls.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** The providers of a MultipleItemRvAdapter, by view type. */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> itemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        itemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return itemProviders;
    }
}
