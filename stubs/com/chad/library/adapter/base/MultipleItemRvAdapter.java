// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a small working replacement of the members the app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Adapter whose items each have a view type ({@link #getViewType}); the provider registered for
 * that type gives the row layout, binds the row and handles its clicks. Subclasses register their
 * providers in {@link #registerItemProvider()}, which {@link #finishInitialize()} calls.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;
    private SparseArray<BaseItemProvider> mItemProviders;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    /** Registers the providers; call once the fields that registerItemProvider reads are set. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mItemProviders.get(viewType);
        View view = mLayoutInflater.inflate(provider.layout(), parent, false);
        // The provider's holder type wins when it is a subclass of the adapter's (or the adapter
        // names none), so that both the adapter and the provider get the holder they declare.
        Class<?> holderClass = findHolderClass(getClass());
        Class<?> providerHolderClass = findHolderClass(provider.getClass());
        if (providerHolderClass != null && (holderClass == null || holderClass.isAssignableFrom(providerHolderClass))) {
            holderClass = providerHolderClass;
        }
        return createHolder(view, holderClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(final V helper, final T item) {
        final BaseItemProvider provider = mItemProviders.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onClick(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return provider.onLongClick(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
