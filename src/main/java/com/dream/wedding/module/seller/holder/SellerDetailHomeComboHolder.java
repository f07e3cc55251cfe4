/*
 * Shows a seller's package or product section: a title carrying the count, a vertical list of at
 * most five items, and two links to the full list. The constructor takes the hosting
 * SellerDetailActivity and sets up the list once. bindData chooses a label from the seller's first
 * category id, then fills the title, the second link and the list. Both links call onViewClicked,
 * which opens SellerComboActivity with the seller and label saved by the last bindData.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.BaseDetailHolder;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;

public class SellerDetailHomeComboHolder extends BaseDetailHolder<SellerDetail> {
    @BindView(R.id.combo_title)
    TextView comboTitle;
    @BindView(R.id.see_more_combo)
    TextView seeMoreCombo;
    @BindView(R.id.see_more_combo2)
    TextView seeMoreCombo2;
    @BindView(R.id.combo_recycler_view)
    RecyclerView comboRecyclerView;

    private ProductBaseAdapter comboAdapter;
    private SellerDetailActivity activity;
    private SellerDetail detail;
    private String categoryName;

    public SellerDetailHomeComboHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view's context is a SellerDetailActivity.
        activity = (SellerDetailActivity) itemView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        comboRecyclerView.setHasFixedSize(true);
        comboRecyclerView.setNestedScrollingEnabled(false);
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Spacing is converted from dp to pixels so the gaps scale with screen density.
        comboRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), 0, CommonUtils.dp2px(1.0F)));

        // The adapter is built once, with the seller-combo item type and the activity's page
        // source.
        comboAdapter = new ProductBaseAdapter.Builder(activity.getPageSource()).setType(ProductBaseAdapter.TYPE_SELLER_COMBO).build();

        comboAdapter.setLoadMoreView(new CustomLoadMoreView());
        comboRecyclerView.setAdapter(comboAdapter);
    }


    @Override
    public void bindData(int position, SellerDetail bean) {
        // A null bean returns early, so the views keep the previous bind's content and detail
        // stays unchanged.
        if (null == bean) return;
        detail = bean;
        seeMoreCombo.setVisibility(View.VISIBLE);
        // Category id 9 selects the first label and every other id selects the second. The same
        // label feeds the title, the second link's text and SellerComboActivity.
        if (detail.sellerCategoryFirstId == 9) {
            categoryName = "套餐";
        } else {
            categoryName = "商品";
        }

        // For example, comboCount 8 shows the second link reading "查看 8 个" plus the label. A count
        // of 5 or less hides it.
        if (detail.comboCount > 5) {
            seeMoreCombo2.setVisibility(View.VISIBLE);
            seeMoreCombo2.setText("查看 " + detail.comboCount + " 个" + categoryName);
        } else {
            seeMoreCombo2.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(bean.comboList)) {
            // The label is joined into the format pattern first, and the count is filled in after.
            String title = String.format(categoryName + "（%s）", bean.comboCount);
            comboTitle.setText(title);

            // keep at most five items
            if (bean.comboList.size() > 5) {
                while (bean.comboList.size() > 5) {
                    bean.comboList.remove(bean.comboList.size() - 1);
                }
            }
            comboAdapter.setNewData(bean.comboList);
        }
    }

    @OnClick({R.id.see_more_combo, R.id.see_more_combo2})
    public void onViewClicked() {
        // Reads detail and categoryName, so it needs a prior bindData with a non-null bean.
        SellerComboActivity.start(activity, activity.getPageSource(), detail.sellerId, categoryName);
    }
}
