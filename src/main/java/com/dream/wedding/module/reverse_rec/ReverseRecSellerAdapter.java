/*
 * Feeds a growing list of SellerBase rows into ReverseRecSellerItemView views for the
 * recommendation list. addSellers appends to the list and refreshes it, each holder wraps one new
 * item view, and binding hands the seller to that view's setData.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageRecord;

public class ReverseRecSellerAdapter extends RecyclerView.Adapter {

    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    private List<SellerBase> sellers;

    public ReverseRecSellerAdapter(BaseFragmentActivity context, PageRecord pageRecord) {
        this.activity = context;
        this.pageRecord = pageRecord;
        sellers = new ArrayList<>();
    }

    public void addSellers(List<SellerBase> sellers){
        // Null or empty input is ignored. Otherwise sellers are appended, not replaced, so a
        // second call shows both lists.
        if(CommonUtils.isEmpty(sellers)) return;

        this.sellers.addAll(sellers);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is ignored. Each row gets a new item view built with
        // the activity's getToPage() value, not the pageRecord passed to the constructor.
        return new RecSellerHolder(new ReverseRecSellerItemView(activity, activity.getToPage()));
    }

    /**
     * isLast is computed here, but RecSellerHolder.bindData passes only the seller on.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseRVHolder) holder).bindData(position, sellers.get(position), position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isEmpty(sellers)?0:sellers.size();
    }

    public static class RecSellerHolder extends BaseRVHolder<SellerBase> {

        ReverseRecSellerItemView itemView;

        public RecSellerHolder(View itemView) {
            super(itemView);
            this.itemView = (ReverseRecSellerItemView) itemView;
        }

        @Override
        public void bindData(int pos, SellerBase data, boolean isLast) {
            itemView.setData(data);
        }
    }

}
