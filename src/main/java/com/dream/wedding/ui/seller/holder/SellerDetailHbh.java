/*
 * Fills one seller-detail row from a SellerDetail: platform promotion items, the seller's own
 * promotions, a vertical list of platform products, and a banner image. bindData stores the
 * banner's PlatformActive and the sorted seller promotion list in fields. onViewClicked reads
 * those fields when the banner, its name or the promotion row is tapped. The promotion row either
 * opens a single promotion's page or passes the list to a chooser dialog. Because the holder can
 * be bound again with other data, every section resets its views and fields on each bind.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.Logger;

public class SellerDetailHbh extends BaseViewHolder2<SellerDetail> {
    /**
     * Taken from the item view's context, so the constructor's cast requires the holder to be
     * inflated inside a BaseFragmentActivity.
     */
    private final BaseFragmentActivity activity;
    /**
     * Banner data from the last bind, or null when that bind had none; the banner and name click
     * handler reads it.
     */
    private PlatformActive platformProduct;
    @BindView(R.id.iv_hbh)
    ImageView ivHbh;
    @BindView(R.id.rv_hbh)
    RecyclerView recyclerview;
    @BindView(R.id.tv_hbh_name)
    TextView tvHbhName;
    @BindView(R.id.active_layout)
    LinearLayout activeLayout;

    @BindView(R.id.active_seller_container)
    LinearLayout activeContainer;

    @BindView(R.id.active_name)
    TextView activeName;
    @BindView(R.id.active_desc)
    TextView activeDesc;
    @BindView(R.id.see_more_active)
    TextView seeMoreActive;

    @BindView(R.id.ll_act_list)
    LinearLayout llActList;
    /**
     * Seller promotions as reordered by sortActivesByType during the last bind that had a
     * non-empty list; the promotion-row click uses them.
     */
    private List<SellerActive> sellerActives;
    /**
     * Created on first use by showActiveChooser and then reused, receiving the current list each
     * time.
     */
    private ActiveChooseDialog activeChooseDialog;

    public SellerDetailHbh(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        if (data.platformActiveList != null && !CommonUtils.isEmpty(data.platformActiveList)) {
            activeContainer.setVisibility(View.VISIBLE);
            // Walks the children from the end so each removal does not shift the indices still to
            // visit. Only SellerActiveItem views are dropped, so items from a previous bind don't
            // pile up while other children stay.
            for (int i = activeContainer.getChildCount() - 1; i >= 0; i--) {
                if (activeContainer.getChildAt(i) instanceof SellerActiveItem) activeContainer.removeViewAt(i);
            }
            for (int i = 0; i < data.platformActiveList.size(); i++) {
                SellerActiveItem item = new SellerActiveItem(activity, data.sellerId);
                activeContainer.addView(item);
                item.setData(data.platformActiveList.get(i));
            }
        } else {
            activeContainer.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(data.sellerActiveList)) {
            activeLayout.setVisibility(View.VISIBLE);
            // sortActivesByType reorders data.sellerActiveList in place and returns that same
            // list, so the size check below sees the same entries; index 0 is the first type-2
            // entry when one exists.
            sellerActives = sortActivesByType(data.sellerActiveList);
            SellerActive sellerActive = sellerActives.get(0);
            // With two or more promotions the see-more label always shows; with one, it shows only
            // for a type-2 entry with an activeUrl, the same case that onViewClicked opens
            // directly.
            if (data.sellerActiveList.size() == 1) {
                if (sellerActive.type == 2 && !CommonUtils.isEmpty(sellerActive.activeUrl)) {
                    seeMoreActive.setText("全部活动 >");
                    seeMoreActive.setVisibility(View.VISIBLE);
                } else {
                    seeMoreActive.setVisibility(View.GONE);
                }
            } else {
                seeMoreActive.setVisibility(View.VISIBLE);
            }
            // Empty text is set rather than skipped so a recycled row does not keep the previous
            // seller's text.
            if (!CommonUtils.isEmpty(sellerActive.typeName)) {
                activeName.setText(sellerActive.typeName);
            } else {
                activeName.setText("");
            }
            if (!CommonUtils.isEmpty(sellerActive.desc)) {
                activeDesc.setText(sellerActive.desc);
            } else {
                activeDesc.setText("");
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }
        // Assigned on every bind, null included, so the banner click never uses an earlier row's
        // data.
        if (data.platformProductInfo != null) {
            platformProduct = data.platformProductInfo;
        } else {
            platformProduct = null;
        }
        if (data.platformProductList != null && data.platformProductList.size() > 0) {
            llActList.setVisibility(View.VISIBLE);
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            ProductBaseAdapter adapter = new ProductBaseAdapter
                    .Builder(activity.getToPage())
                    .setType(ProductBaseAdapter.TYPE_SELLER_COMBO)
                    .build();
            // Item decorations accumulate on a RecyclerView, so the 9dp padding is added only
            // once; rebinding the holder would otherwise stack it.
            if (recyclerview.getItemDecorationCount() == 0) {
                recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(9.0F), CommonUtils.dp2px(9.0F), CommonUtils.dp2px(9.0F)));
            }
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position1) -> openProductDetail(adapter1, view, position1));
            adapter.setNewData(data.platformProductList);
        } else {
            llActList.setVisibility(View.GONE);
        }
        // The banner appears only with a non-empty imgUrl, at a fixed 107dp height set on its
        // layout params before the image loads.
        if (platformProduct != null && platformProduct.imgUrl != null && !CommonUtils.isEmpty(platformProduct.imgUrl)) {
            ivHbh.setVisibility(View.VISIBLE);
            ivHbh.getLayoutParams().height = CommonUtils.dp2px(107.0F);
            ImageLoader.getInstance().load(platformProduct.imgUrl).into(ivHbh);
        } else {
            ivHbh.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ComboDetailActivity for category 1 and ProductDetailActivity for category 2; a null
     * item or any other category opens nothing.
     */
    private void openProductDetail(BaseQuickAdapter adapter, View view, int position) {
        ProductBase productBase = (ProductBase) adapter.getItem(position);
        if (productBase != null && productBase.getCategory() == 1) {
            ComboDetailActivity.start(activity, activity.getToPage(), productBase.getProductId());

        } else if (productBase != null && productBase.getCategory() == 2) {
            ProductDetailActivity.start(activity, activity.getToPage(), productBase.getProductId());
        }
    }

    @OnClick({R.id.iv_hbh, R.id.tv_hbh_name, R.id.active_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hbh:
            case R.id.tv_hbh_name:
                // Requires a banner with an activityUrl. Null name and desc fall back to empty
                // strings, and the name is passed again as the fourth argument.
                if (platformProduct != null && platformProduct.activityUrl != null) {
                    PlatformActiveActivity.launch(activity, platformProduct.activityUrl,
                            platformProduct.name != null ? platformProduct.name : "",
                            platformProduct.desc != null ? platformProduct.desc : "",
                            platformProduct.name != null ? platformProduct.name : "", activity.getToPage());
                }
                break;
            case R.id.active_layout: {
                if (!CommonUtils.isEmpty(sellerActives)) {
                    SellerActive sellerActive = sellerActives.get(0);
                    // Example: a single type-2 promotion with an activeUrl opens its page
                    // directly, and two or more promotions go to the chooser. A single promotion
                    // of any other kind reaches showActiveChooser, which returns at once because
                    // the list has fewer than two entries.
                    if (sellerActives.size() == 1 && sellerActive.type == 2 && !CommonUtils.isEmpty(sellerActive.activeUrl)) {
                        PlatformActiveActivity.launch(activity, sellerActive.activeUrl, sellerActive.name, sellerActive.desc, "", activity.getToPage());
                    } else {
                        showActiveChooser(sellerActives);
                    }
                }
            }
            break;
        }
    }


    private void showActiveChooser(List<SellerActive> actives) {
        if (CommonUtils.isEmpty(actives) || actives.size() < 2) {
            return;
        }
        if (activeChooseDialog == null) {
            activeChooseDialog = new ActiveChooseDialog(activity);
        }
        activeChooseDialog.setActives(actives);
        // An exception from show() is logged rather than thrown back into the click handler.
        try {
            activeChooseDialog.show();
        } catch (Exception e) {
            Logger.e("=Exception=", e.toString());
        }
    }

    /**
     * Reorders the list in place into type 2, then type 1, then type 0 entries, keeping the input
     * order within each group. Lists with fewer than two entries come back untouched. Example:
     * types [0, 2, 1, 2] become [2, 2, 1, 0]. Entries of any other type are not added back, so
     * they leave the caller's list.
     */
    private List<SellerActive> sortActivesByType(List<SellerActive> sellerActives) {
        if (CommonUtils.isEmpty(sellerActives) || sellerActives.size() < 2) {
            return sellerActives;
        }
        List<SellerActive> llOut = new ArrayList<>();
        List<SellerActive> llIn = new ArrayList<>();
        List<SellerActive> custom = new ArrayList<>();
        for (SellerActive sellerActive : sellerActives) {
            if (sellerActive.type == 0) {
                custom.add(sellerActive);
            }
            if (sellerActive.type == 1) {
                llIn.add(sellerActive);
            }
            if (sellerActive.type == 2) {
                llOut.add(sellerActive);
            }
        }
        sellerActives.clear();
        sellerActives.addAll(llOut);
        sellerActives.addAll(llIn);
        sellerActives.addAll(custom);
        return sellerActives;
    }
}
