/*
 * Shows a horizontal strip of recommended products on a product detail screen and sends taps to
 * the right detail page. The constructor sets up the list, the adapter and the click listeners
 * once. After that, bindData hands each new product list to the inner adapter, whose convert fills
 * one card per product with labels, title, cover image and price. setProduct supplies the product
 * whose seller the more button opens, so it must be called before that button is tapped. Category
 * 1 items are treated as packages throughout: they open ComboDetailActivity, use a different cover
 * image, and show current and old prices instead of a rent or sale price.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.CornerTransform;
import unnamed.PageRecord;
import unnamed.CommonUtils;
import unnamed.ImageUrlUtil;
import unnamed.BaseHolder;
import unnamed.VerticalImageSpan;

public class ProductRecHolder extends BaseHolder<List<ProductBase>> {

    @BindView(R.id.product_recylerview)
    RecyclerView productRecyclerView;
    @BindView(R.id.more_tv)
    TextView moreTv;


    /**
     * Taken from the host activity at construction and passed to every detail screen started from
     * this strip.
     */
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private RecSellerAdapter recAdapter;

    /**
     * Set only through setProduct and read only when the more button is clicked.
     */
    private ProductBase product;

    public ProductRecHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        pageRecord = activity.getToPage();
        initViews();
    }

    /**
     * Runs once from the constructor, so the listeners set here stay in place for every product
     * list that bindData later swaps in.
     */
    private void initViews() {
        // A horizontal, non-reversed layout, so the cards scroll sideways within this row.
        productRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        productRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the horizontal list does not take part in the parent's nested
        // scroll.
        productRecyclerView.setNestedScrollingEnabled(false);

        recAdapter = new RecSellerAdapter(R.layout.product_rec_seller_item);
        productRecyclerView.setAdapter(recAdapter);

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reads product.seller.sellerId at click time, so setProduct must have supplied a
                // product with a seller by then.
                SellerComboActivity.start(activity, pageRecord, product.seller.sellerId, "商品");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the item up in the adapter's current data at click time, so it reflects
                // the latest list given to bindData.
                ProductBase base = (ProductBase) adapter.getData().get(position);

                if (base == null) {
                    return;
                }
                // Category 1 opens the package detail page; any other category opens the general
                // product detail page.
                if (base.category == 1) {
                    ComboDetailActivity.start(activity, pageRecord, base.productId);
                } else {
                    ProductDetailActivity.start(activity, pageRecord, base.productId);
                }
            }
        });
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    @Override
    public void bindData(List<ProductBase> productList) {
        // Replaces the whole strip's data; the adapter then calls convert for each card it shows.
        recAdapter.setNewData(productList);
    }

    /**
     * GONE collapses the row so it takes no space in the parent.
     */
    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    /**
     * Card adapter for the strip. convert runs for every bound card, including recycled ones, so
     * each path sets the text or visibility it relies on rather than keeping the previous card's
     * state.
     */
    class RecSellerAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

        public RecSellerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, ProductBase item) {
            ImageView coverIv = holder.getView(R.id.cover_img);
            TextView titleTv = holder.getView(R.id.title_tv);
            AutoLineLayout featrueLayout = holder.getView(R.id.featrue_layout);
            // Keeps the labels on a single line.
            featrueLayout.setOneLine(true);
            if (CommonUtils.isEmpty(item.lightLabels)) {
                featrueLayout.setVisibility(View.GONE);
            } else {
                featrueLayout.setVisibility(View.VISIBLE);
                // Clears labels left over from the card this view showed before being recycled;
                // without this, labels would pile up.
                featrueLayout.removeAllViews();
                for (int i = 0; i < item.lightLabels.size(); i++) {
                    View featureView = LayoutInflater.from(activity).inflate(R.layout.product_feature_item, featrueLayout, false);
                    // Width wraps the text and height is fixed at 20dp, replacing the inflated
                    // item's own layout params.
                    featureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(20)));
                    ((TextView) featureView).setText(item.lightLabels.get(i).channelName + "");
                    featrueLayout.addView(featureView);
                }
            }

            if (!CommonUtils.isEmpty(item.title)) {
                // Scans the actives. The first one of type 2 gives the title a leading tag image
                // and stops the loop. Every other active sets the plain title, so actives of types
                // 0 and 1 with no type 2 end with the plain title.
                if (item.actives != null && item.actives.size() > 0) {
                    for (int i = 0; i < item.actives.size(); i++) {
                        if (item.actives.get(i).type == 2) {
                            // Two spaces are prepended so the image span can replace the first
                            // character without covering the title; the second space keeps a gap
                            // after the tag.
                            SpannableString spannableString = new SpannableString("  " + item.title);
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                            // The bounds start 2dp in from the left and end 2dp short of the
                            // drawable's minimum height, shrinking the tag slightly to sit with
                            // the text.
                            drawable.setBounds(CommonUtils.dp2px(2), 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() - CommonUtils.dp2px(2));
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            // The span covers index 0 to 1, which is the first of the two leading
                            // spaces.
                            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            titleTv.setText(spannableString);
                            break;
                        } else {
                            titleTv.setText(item.title);
                        }
                    }
                } else {
                    titleTv.setText(item.title);
                }
            } else {
                titleTv.setText("");
            }

            // The image URL is built for the cover view's layout width and height.
            ViewGroup.LayoutParams coverParams = coverIv.getLayoutParams();
            if (item.coverImageListNew != null && item.coverImageListNew.size() > 0) {
                if (item.category == 1) {
                    // Packages use the second cover image when there is more than one, else the
                    // first. For example, a list of three uses index 1 and a list of one uses
                    // index 0.
                    ImageLoader.getInstance().transform(new CornerTransform(activity)).load(ImageUrlUtil.buildImageUrl(item.coverImageListNew.get(item.coverImageListNew.size() > 1 ? 1 : 0).url, coverParams.width,
                            coverParams.height)).scaleType(ImageView.ScaleType.FIT_XY).into(coverIv);
                } else {
                    ImageLoader.getInstance().transform(new CornerTransform(activity)).load(ImageUrlUtil.buildImageUrl(item.coverImageListNew.get(0).url, coverParams.width,
                            coverParams.height)).scaleType(ImageView.ScaleType.FIT_XY).into(coverIv);
                }
            } else {
                // With no cover images, a bundled default drawable is shown instead.
                ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(coverIv);
            }

            FontSsTextView currentPriceTv = holder.getView(R.id.current_price_tv);
            FontSsTextView oldPriceTv = holder.getView(R.id.old_price_tv);
            FontSsTextView priceTypeTv = holder.getView(R.id.price_type_tv);
            FontSsTextView productPriceTv = holder.getView(R.id.tv_product_price);

            // Package cards show the current and old prices and hide the price-type label and
            // product price used for other categories.
            if (item.category == 1) {//套系
                priceTypeTv.setVisibility(View.GONE);
                productPriceTv.setVisibility(View.GONE);

                currentPriceTv.setVisibility(View.VISIBLE);
                oldPriceTv.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(item.actives)) {
                    PlatformActive platformActive = null;
                    // An entry from getPriceActives wins whenever any exist; only otherwise does
                    // getPreferredActive choose one, and the null check below covers the case
                    // where it picks none.
                    List<PlatformActive> redEnvelopePriceActives = ProductBaseAdapter.getPriceActives(item.actives);
                    if (CommonUtils.isEmpty(redEnvelopePriceActives)) {
                        platformActive = ProductBaseAdapter.getPreferredActive(item.actives);
                    } else {
                        platformActive = redEnvelopePriceActives.get(0);
                    }
                    if (platformActive != null) {//有活动
                        // priceType 0 shows the active's price through formatAmount; any other
                        // priceType falls back to the product's own price through formatPrice.
                        if (platformActive.priceType == 0) {
                            currentPriceTv.setVisibility(View.VISIBLE);
                            currentPriceTv.setText(String.format("¥%s", CommonUtils.formatAmount(platformActive.price)));
                        } else {
                            currentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.price)));
                        }
                    } else {
                        currentPriceTv.setVisibility(View.VISIBLE);
                        currentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.price)));
                    }
                } else {
                    // Without actives, a price of zero or below hides the current price entirely.
                    if (item.price > 0) {
                        currentPriceTv.setVisibility(View.VISIBLE);
                        currentPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.price)));
                    } else {
                        currentPriceTv.setVisibility(View.GONE);
                    }
                }

                if (item.oldPrice > 0) {
                    oldPriceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.oldPrice)));
                    // ORs the strike-through flag into the existing paint flags so the other flags
                    // stay set.
                    oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldPriceTv.setVisibility(View.GONE);
                }

            } else {
                // Non-package cards show a price-type label (租 or 售) with one price and hide the
                // package price views.
                priceTypeTv.setVisibility(View.VISIBLE);
                productPriceTv.setVisibility(View.VISIBLE);

                currentPriceTv.setVisibility(View.GONE);
                oldPriceTv.setVisibility(View.GONE);
                if (!CommonUtils.isEmpty(item.actives)) {
                    PlatformActive platformActive = null;
                    List<PlatformActive> redEnvelopePriceActives = ProductBaseAdapter.getPriceActives(item.actives);
                    if (CommonUtils.isEmpty(redEnvelopePriceActives)) {
                        platformActive = ProductBaseAdapter.getPreferredActive(item.actives);
                    } else {
                        platformActive = redEnvelopePriceActives.get(0);
                    }
                    // With no usable active, both price views are hidden and convert ends here,
                    // since pricing is its last step.
                    if (platformActive == null) {
                        priceTypeTv.setVisibility(View.GONE);
                        productPriceTv.setVisibility(View.GONE);
                        return;
                    }
                    // priceType 1 shows the active's price as rent and 2 shows the product's
                    // buying price as sale; 0 applies the same rent and sale rule as the no-active
                    // branch below.
                    switch (platformActive.priceType) {
                        case 1:
                            priceTypeTv.setText("租");
                            productPriceTv.setText(String.format("¥%s", CommonUtils.formatAmount(platformActive.price)));
                            break;
                        case 2:
                            priceTypeTv.setText("售");
                            productPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.buyingPrice)));
                            break;
                        case 0:
                            // Rent is set first and sale second, so when both are positive the
                            // sale price wins. For example, rentPrice 300 and buyingPrice 1000 end
                            // with 售 and the buying price. The views are hidden only when both
                            // prices are zero or below.
                            if (item.rentPrice > 0) {
                                priceTypeTv.setText("租");
                                productPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.rentPrice)));
                            } else if (item.buyingPrice <= 0) {
                                priceTypeTv.setVisibility(View.GONE);
                                productPriceTv.setVisibility(View.GONE);
                            }
                            if (item.buyingPrice > 0) {
                                priceTypeTv.setText("售");
                                productPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.buyingPrice)));
                            } else if (item.rentPrice <= 0) {
                                priceTypeTv.setVisibility(View.GONE);
                                productPriceTv.setVisibility(View.GONE);
                            }
                            break;
                    }
                } else {
                    // Same rule as above: sale overrides rent when both are positive, rent alone
                    // shows when buyingPrice is zero or below, and both views hide when neither
                    // price is positive.
                    if (item.rentPrice > 0) {
                        priceTypeTv.setText("租");
                        productPriceTv.setText(String.format("¥%s", CommonUtils.formatPrice(item.rentPrice)));
                    } else if (item.buyingPrice <= 0) {
                        priceTypeTv.setVisibility(View.GONE);
                        productPriceTv.setVisibility(View.GONE);
                    }
                    if (item.buyingPrice > 0) {
                        priceTypeTv.setText("售");
                        productPriceTv.setText(String.format("¥%s",CommonUtils.formatPrice(item.buyingPrice)));
                    } else if (item.rentPrice <= 0) {
                        priceTypeTv.setVisibility(View.GONE);
                        productPriceTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
