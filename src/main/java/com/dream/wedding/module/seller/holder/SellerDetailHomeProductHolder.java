/*
 * Shows the seller's products section. The constructor prepares the list once with a vertical
 * layout manager, a padding decoration and a ProductBaseAdapter. bindData then only updates the
 * title and see-more labels and swaps the adapter's data to at most three products. Both see-more
 * views open the seller's product screen with the SellerDetail stored by the last bind. The
 * context must be a SellerDetailActivity, because its page source is read in the constructor
 * before any bind.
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
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;

public class SellerDetailHomeProductHolder extends BaseHolder<SellerDetail> {
    @BindView(R.id.case_title)
    TextView caseTitle;
    @BindView(R.id.case_recycler_view)
    RecyclerView caseRecyclerView;
    @BindView(R.id.see_more_case)
    TextView seeMoreCase;
    @BindView(R.id.see_more_product)
    TextView seeMoreProduct;
    private ProductBaseAdapter adapter;
    private SellerDetailActivity activity;
    private SellerDetail sellerDetail;

    public SellerDetailHomeProductHolder(View view) {
        super(view);
        activity = (SellerDetailActivity) view.getContext();
        // caseRecyclerView must already be bound when super(view) returns, since this call uses it
        // immediately.
        initRecyclerView();
    }

    private void initRecyclerView() {
        caseRecyclerView.setHasFixedSize(true);
        caseRecyclerView.setNestedScrollingEnabled(false);
        caseRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        caseRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), 0, CommonUtils.dp2px(1.0F)));
        adapter = new ProductBaseAdapter.Builder(activity.getPageSource()).setItemType(ProductBaseAdapter.TYPE_FALL_FEED).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        caseRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        sellerDetail = item;
        seeMoreCase.setVisibility(View.VISIBLE);
        // The count label needs more than three products: productCount 3 keeps it hidden even
        // though three are listed, while 4 shows it with the count 4.
        if (item.productCount > 3) {
            seeMoreProduct.setVisibility(View.VISIBLE);
            seeMoreProduct.setText("查看 " + item.productCount + " 个单品");
        } else {
            seeMoreProduct.setVisibility(View.GONE);
        }
        // When productList is null or empty, neither the title nor the adapter changes, so both
        // keep whatever the previous bind set.
        if (!CommonUtils.isEmpty(item.productList)) {
            String title = String.format("单品（%s）", item.productCount);
            caseTitle.setText(title);
            // Truncates the bound object's list from the end; with five products only indices 0 to
            // 2 remain, and that shortened list is what the adapter receives.
            if (item.productList.size() > 3) {
                while (item.productList.size() > 3) {
                    item.productList.remove(item.productList.size() - 1);
                }
            }
            if (!CommonUtils.isEmpty(item.productList)) {
                adapter.setNewData(item.productList);
            }
        }
    }

    @OnClick({R.id.see_more_case, R.id.see_more_product})
    public void onViewClicked() {
        // Needs bindData to have run first, since sellerDetail is assigned only there.
        SellerProductActivity.launch(activity, activity.getPageSource(), sellerDetail.sellerId);
    }
}
