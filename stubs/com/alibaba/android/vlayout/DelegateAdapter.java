// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins sub-adapters one after the other; each sub-adapter's items form one section, laid out by
 * the helper it returns from {@link Adapter#onCreateLayoutHelper()}.
 */
public class DelegateAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /** View type given to the RecyclerView -> {adapter index, the adapter's own view type}. */
    private final SparseArray<int[]> viewTypes = new SparseArray<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /** hasConsistItemType: the sub-adapters share one set of view types (else types are kept apart). */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager);
        this.hasConsistItemType = hasConsistItemType;
    }

    public void setAdapters(List<Adapter> newAdapters) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        helpers.clear();
        viewTypes.clear();
        if (newAdapters != null) {
            for (Adapter adapter : newAdapters) {
                adapters.add(adapter);
                helpers.add(adapter.onCreateLayoutHelper());
                adapter.registerAdapterDataObserver(observer);
            }
        }
        updateHelpers();
        setLayoutHelpers(helpers);
        notifyDataSetChanged();
    }

    /** Removes all sub-adapters. */
    public void clear() {
        setAdapters(null);
    }

    private void updateHelpers() {
        for (int i = 0; i < adapters.size(); i++) {
            helpers.get(i).setItemCount(adapters.get(i).getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        updateHelpers();
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** {adapter index, position inside that adapter}. */
    private int[] find(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = find(position);
        int subType = adapters.get(at[0]).getItemViewType(at[1]);
        int type = hasConsistItemType ? subType : at[0] * 1000 + subType;
        viewTypes.put(type, new int[]{at[0], subType});
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] origin = viewTypes.get(viewType);
        return adapters.get(origin[0]).onCreateViewHolder(parent, origin[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = find(position);
        adapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }

    /** A sub-adapter with the helper that lays out its items. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
