// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/** Adapter of a VirtualLayoutManager; the sections of its items are the manager's helpers. */
public abstract class VirtualLayoutAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected VirtualLayoutManager mLayoutManager;

    public VirtualLayoutAdapter(VirtualLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mLayoutManager.setLayoutHelpers(helpers);
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return mLayoutManager.getLayoutHelpers();
    }
}
