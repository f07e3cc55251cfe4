/*
 * Shows a seller's partner section: a title with the partner count, a horizontal row of partners,
 * and a see-more link. The constructor takes the hosting BaseFragmentActivity and builds the row
 * once. bindData picks the title pattern and a category type from the seller's first category id,
 * then fills the title and the row. onViewClicked opens CooperateSellerListActivity using the
 * seller and category type saved by the last bindData.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.CooperateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.business.CooperateSellerListActivity;

import unnamed.BaseDetailHolder;

public class SellerDetailHomeCooperateHolder extends BaseDetailHolder<SellerDetail> {
    @BindView(R.id.cooperate_title)
    TextView cooperateTitle;
    @BindView(R.id.see_more_cooperate)
    TextView seeMoreCooperate;
    @BindView(R.id.cooperate_recycler_view)
    RecyclerView cooperateRecyclerView;


    private BaseFragmentActivity activity;
    private CooperateAdapter adapter;


    private SellerDetail detail;
    private int categoryType;

    public SellerDetailHomeCooperateHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view's context is a BaseFragmentActivity.
        activity = (BaseFragmentActivity) itemView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Lays the partners out side by side in one horizontally scrolling row.
        cooperateRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        cooperateRecyclerView.setHasFixedSize(true);
        cooperateRecyclerView.setNestedScrollingEnabled(false);
        adapter = new CooperateAdapter(R.layout.seller_detail_home_cooperate_item, activity);
        cooperateRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SellerDetail bean) {
        detail = bean;
        String titleString;
        // Category id 1 selects the first title and type 2, and every other id selects the second
        // title and type 1. The type is only passed on when the link is tapped.
        if (detail.sellerCategoryFirstId == 1) {
            titleString = "合作场地（%s）";
            categoryType = 2;
        } else {
            titleString = "合作商家（%s）";
            categoryType = 1;
        }

        // The link appears only above six partners. For example, 6 hides it and 7 shows it.
        if (bean.cooperateCount > 6) {
            seeMoreCooperate.setVisibility(View.VISIBLE);
        } else {
            seeMoreCooperate.setVisibility(View.GONE);
        }

        // With a count of zero the title and row are not updated and keep any earlier bind's
        // content. A count of 3 fills "%s" with 3.
        if (bean.cooperateCount > 0) {
            String title = String.format(titleString, bean.cooperateCount);
            cooperateTitle.setText(title);
            adapter.setNewData(bean.cooperateList);
        }
    }


    @OnClick(R.id.see_more_cooperate)
    public void onViewClicked() {
        // Depends on detail and categoryType from a prior bindData.
        CooperateSellerListActivity.start(activity, activity.getPageSource(), detail.sellerId, categoryType);
    }
}
