/*
 * A clickable row that shows the price and title of one item a seller offers. For sellers in
 * first-level category 9, bind reads the item at position from productList; for other sellers it
 * reads from comboList. It builds a price text and a title text, hides the whole row when both are
 * empty, and otherwise shows whichever parts are present. onClick uses the same category test and
 * index to open ProductDetailActivity or ComboDetailActivity. bind must therefore run before any
 * click, and position must stay valid for the chosen list.
 */
package com.dream.wedding.ui.seller.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CommonUtils;

/**
 * Marks the class for the click instrumentation agent, whose enter and exit calls appear in
 * onClick.
 */
@NBSInstrumented
public class BuyItemView extends LinearLayout implements View.OnClickListener {
    private final BaseFragmentActivity activity;
    private FontSsTextView priceView;
    private FontSsTextView comboInfoView;
    private SellerBase seller;
    private int position;
    private String priceText;
    private String titleText;
    private LinearLayout rootView;

    /**
     * Takes a BaseFragmentActivity rather than a plain Context, because onClick needs
     * activity.getToPage() and uses the activity to start screens.
     */
    public BuyItemView(BaseFragmentActivity activity) {
        super(activity);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {
        // Inflates the layout with this LinearLayout as its parent, then makes the whole row
        // clickable through this class's onClick.
        inflate(context, R.layout.seller_buy_item, this);
        setOnClickListener(this);
        priceView = (FontSsTextView) findViewById(R.id.tv_price);
        comboInfoView = (FontSsTextView) findViewById(R.id.tv_combo_info);
        rootView = (LinearLayout) findViewById(R.id.root_view);
    }

    /**
     * position is used directly with get() on productList or comboList, so the caller must keep it
     * below that list's size.
     */
    public void bind(SellerBase seller, int position) {
        this.seller = seller;
        this.position = position;
        // Both texts are reset on every bind, so a reused view never keeps the previous seller's
        // price or title.
        priceText = "";
        titleText = "";
        // 分类 9 展示单品，其余展示套餐
        if (seller.sellerCategoryFirstId == 9) {
            if (seller.productCount > 0 && !CommonUtils.isEmpty(seller.productList)) {
                // A price of 0 or less gives no price text; a price of 1999 gives "¥1999".
                if (seller.productList.get(position).price > 0) {
                    priceText = "¥" + seller.productList.get(position).price;
                }
                if (!CommonUtils.isEmpty(seller.productList.get(position).title)) {
                    titleText = seller.productList.get(position).title;
                }
            } else {
                priceText = "";
                titleText = "";
            }
        } else {
            // A seller outside category 9 with comboCount 0 or an empty comboList keeps both texts
            // empty, so the row is hidden.
            if (seller.comboCount > 0 && !CommonUtils.isEmpty(seller.comboList)) {
                if (seller.comboList != null && seller.comboList.size() > 0) {
                    if (seller.comboList.get(position).price > 0) {
                        priceText = "¥" + seller.comboList.get(position).price;
                    }
                    if (!CommonUtils.isEmpty(seller.comboList.get(position).title)) {
                        titleText = seller.comboList.get(position).title;
                    }
                } else {
                    priceText = "";
                    titleText = "";
                }
            }
        }
        // Only rootView inside the layout is hidden; this view itself keeps its click listener.
        if (CommonUtils.isEmpty(priceText) && CommonUtils.isEmpty(titleText)) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
            // The title and price are shown or hidden separately, so a row can show just a price
            // or just a title.
            if (!CommonUtils.isEmpty(titleText)) {
                comboInfoView.setText(titleText);
                comboInfoView.setVisibility(VISIBLE);
            } else {
                comboInfoView.setVisibility(GONE);
            }
            if (!CommonUtils.isEmpty(priceText)) {
                priceView.setVisibility(VISIBLE);
                priceView.setText(priceText);
            } else {
                priceView.setVisibility(GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click handling for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Uses the same branch as bind, so a tap opens the detail screen of the item the row
        // displays.
        if (seller.sellerCategoryFirstId == 9) {
            ProductDetailActivity.start(activity, activity.getToPage(), seller.productList.get(position).productId);

        } else {
            ComboDetailActivity.start(activity, activity.getToPage(), seller.comboList.get(position).productId);
        }
        NBSActionInstrumentation.onClickEventExit();


    }
}
