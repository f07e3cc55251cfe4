/*
 * Renders the seller's featured-product card: at most five products in a vertical
 * ProductBaseAdapter list. A right-hand link shows the total count, and a bottom link appears only
 * when there are more than five products. Both links lead to the same handler, which opens
 * SellerProductActivity for this seller. The view's context must be a SellerDetailActivity.
 * bindData must run before any click, because onViewClicked reads the stored sellerDetail.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;

import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;

/**
 * 精选单品卡片
 *
 */

public class SellerDetailHomeProductHolder extends BaseViewHolder2<SellerDetail> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    /**
     * Cast from the view's context; a view inflated in any other activity makes the constructor
     * throw ClassCastException.
     */
    private SellerDetailActivity activity;
    private SellerDetail sellerDetail;
    private List<ProductBase> productList;
    private ProductBaseAdapter productAdapter;

    public SellerDetailHomeProductHolder(View view) {
        super(view);
        activity = (SellerDetailActivity) view.getContext();
        initRecyclerView();
    }

    /**
     * 初始化控件(recyclerView + adapter)
     */
    private void initRecyclerView() {
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A decoration with 0dp spacing, so the product rows sit flush against one another.
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(0.0F)));
        productAdapter = new ProductBaseAdapter.Builder(activity.getToPage())
                .setType(ProductBaseAdapter.TYPE_DRESS)
                .setDisplayFlag(true)
                .build();
        // FeedLoadMoreView is installed as the adapter's load-more footer view.
        productAdapter.setLoadMoreView(new FeedLoadMoreView());
        publicRecyclerView.setAdapter(productAdapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        this.sellerDetail = data;
        // The bottom link appears only when the total exceeds what the card shows. With
        // productCount 12 it shows the label with 12. With productCount 5 all five rows fit, so it
        // is hidden.
        if(sellerDetail.productCount>5){
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + sellerDetail.productCount + " 个精选单品");

        }else{
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if(sellerDetail.productCount>0){
            // The count is appended to a two-character prefix, e.g. productCount 12 gives that
            // prefix followed by 12. getColoredText gets the range 0 to 2, the extent of the
            // prefix, with color_333333.
            String allProduct = String.format("全部%s",sellerDetail.productCount);
            publicSeeMoreRight.setText(CommonUtils.getColoredText(allProduct,activity.getResources().getColor(R.color.color_333333),0,2));
        }else{
            // With no products the right link shows only the prefix, with no count.
            publicSeeMoreRight.setText("全部");
        }

        publicTitle.setText("精选单品");

        // 最多展示 5 个单品
        if (!CommonUtils.isEmpty(data.productList)) {
            // subList returns a view backed by data.productList, not a copy. With 8 products, rows
            // 0 to 4 are shown and the other three are left out.
            productList = data.productList.size() > 5 ? data.productList.subList(0, 5) : data.productList;

            if (!CommonUtils.isEmpty(productList)) {
                productAdapter.setNewData(productList);
            }
        }
    }

    /**
     * Both link ids share this handler. It uses sellerDetail, so it throws NullPointerException if
     * a link is tapped before bindData.
     */
    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        SellerProductActivity.start(activity,activity.getToPage(),sellerDetail.sellerId,sellerDetail.sellerCategoryFirstId);
    }
}
