/*
 * Fills the product detail's basic-info block from one ProductBase: the title, the feature labels,
 * a parameter icon grid, the seller's activity list, the city and a price area. setData walks
 * these sections in that order, and shows or hides each one depending on whether its data is
 * empty. The price area branches on category: category 2 builds a SingleProductPriceView from the
 * rent and sale prices in the content's workPrice, and every other category builds a
 * ComboPriceView from price and oldPrice. When platform actives exist, filterActives and
 * findPlatformActive pick a single one to fill the activity price texts. Taps on the parameters
 * post a ParamEvent on the default EventBus, and seller activities that have a URL open
 * PlatformActiveActivity.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.ParamEvent;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.combo.adapter.ParamIconAdapter;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageRecord;
import unnamed.ProductParamParser;

public class ProductBaseInfoHolder extends BaseHolder<ProductBase> {
    @BindView(R.id.active_price_type)
    TextView activePriceType;
    @BindView(R.id.active_price_tv)
    TextView activePriceTv;
    @BindView(R.id.normal_price_type)
    TextView normalPriceType;
    @BindView(R.id.normal_price_tv)
    TextView normalPriceTv;
    @BindView(R.id.active_wedding)
    RelativeLayout activeWeddingLayout;
    @BindView(R.id.price_container)
    LinearLayout priceContainer;
    @BindView(R.id.title_tv)
    FontSsTextView titleTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.featrue_layout)
    AutoLineLayout featureLayout;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.params_layout)
    RelativeLayout paramsLayout;
    @BindView(R.id.params_recyclerview)
    RecyclerView paramsRv;

    @BindView(R.id.active_blow_layout)
    LinearLayout cardView;


    @BindView(R.id.actives_layout)
    RelativeLayout activesLayout;
    @BindView(R.id.actives_recyclerview)
    RecyclerView activesRecyclerView;


    /**
     * Starts empty and is only overwritten when a non-null city is found, so a later setData
     * without a city keeps the last city shown.
     */
    private String locationCity = "";
    private BaseFragmentActivity activity;

    /**
     * Taken from the activity once at construction and handed to every price view this holder
     * creates.
     */
    private PageRecord pageRecord;


    public ProductBaseInfoHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        pageRecord = activity.getToPage();
        this.activity = activity;
    }

    @Override
    public void setData(ProductBase product) {
        // An empty title leaves the view's current text in place.
        if (!CommonUtils.isEmpty(product.getTitle())) {
            titleTv.setText(product.getTitle());
        }
        if (CommonUtils.isEmpty(product.lightLabels)) {
            featureLayout.setVisibility(View.GONE);
        } else {
            featureLayout.setVisibility(View.VISIBLE);
            featureLayout.setOneLine(true);
            // One view is inflated per label, with wrap-content width and a 20dp height, and
            // appended to whatever featureLayout already holds.
            for (int i = 0; i < product.lightLabels.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.product_feature_item, featureLayout, false);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(20.0F)));
                textView.setText(product.lightLabels.get(i).channelName + "");
                featureLayout.addView(textView);
            }
        }
        // Built before the empty check with the product type, but only attached when the parsed
        // parameter list is non-null.
        ParamIconAdapter adapter = new ParamIconAdapter(R.layout.params_icon_item, product.getType());

        if (!CommonUtils.isEmpty(product.getParamsList())) {

            // A tap anywhere on the parameter block posts a ParamEvent, the same event the grid
            // items post, so both paths lead to one handler elsewhere.
            paramsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBus.getDefault().post(new ParamEvent());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            List<ProductParam> params = ProductParamParser.getInstance().parse(product.getParamsList());
            // When parse returns null, no layout manager or adapter is set and the block keeps its
            // current visibility.
            if (params != null) {
                // Columns are capped at four. For example, 3 params give 3 columns in one row, and
                // 7 params give 4 columns over two rows.
                int spanCount = params.size() <= 4 ? params.size() : 4;
                FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, spanCount);
                paramsRv.setLayoutManager(layoutManager);

                GridCommonItemDecoration gridCommonItemDecoration = new GridCommonItemDecoration(10, activity.getResources().getColor(R.color.transparent));

                paramsRv.addItemDecoration(gridCommonItemDecoration);
                paramsRv.setHasFixedSize(true);
                // Nested scrolling is off so the grid moves with the outer page instead of taking
                // scroll gestures itself.
                paramsRv.setNestedScrollingEnabled(false);
                adapter.setNewData(params);
                paramsRv.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        EventBus.getDefault().post(new ParamEvent());
                    }
                });
            }
        } else {
            // Without parameters, both the clickable block and the grid are hidden.
            paramsLayout.setVisibility(View.GONE);
            paramsRv.setVisibility(View.GONE);
        }

        // The seller activity list is hidden when the seller or its sellerActiveList is empty.
        if (CommonUtils.isEmpty(product.seller) || CommonUtils.isEmpty(product.seller.sellerActiveList)) {
            activesLayout.setVisibility(View.GONE);
        } else {
            activesLayout.setVisibility(View.VISIBLE);
            SellerActiveAdapter activeAdapter = new SellerActiveAdapter(R.layout.seller_actives_item);

            // The seller activities are shown as a vertical, non-scrolling list with a 5dp
            // decoration passed to each item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activesRecyclerView.setLayoutManager(layoutManager);
            activesRecyclerView.setHasFixedSize(true);
            activesRecyclerView.setNestedScrollingEnabled(false);

            activeAdapter.setNewData(product.seller.sellerActiveList);
            activesRecyclerView.setAdapter(activeAdapter);
            activesRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(5.0F)));

        }
        // category 2: single product, the city comes from the seller
        if (product.category == 2) {
            if (product.seller != null && product.seller.cityName != null) {
                locationCity = product.seller.cityName;
            }
        } else {
            // Categories other than 2 read the product's own cityName.
            if (product != null && product.cityName != null) {
                locationCity = product.cityName;
            }
        }
        locationTv.setText(locationCity);

        if (product.category == 2) {
            // The view is created on every call but only added to priceContainer in some branches.
            // In the others it is discarded.
            SingleProductPriceView priceView = new SingleProductPriceView(activity, pageRecord);
            double salePrice, rentPrice;

            // Each price is used only when content and workPrice exist and the value is positive,
            // otherwise it is 0. For example, priceRent 0 and priceSale 1999 give rentPrice 0 and
            // salePrice 1999.
            rentPrice = product.getContent() != null
                    && product.getContent().getWorkPrice() != null
                    && product.getContent().getWorkPrice().priceRent > 0
                    ? product.getContent().getWorkPrice().priceRent : 0;
            salePrice = product.getContent() != null
                    && product.getContent().getWorkPrice() != null
                    && product.getContent().getWorkPrice().priceSale > 0
                    ? product.getContent().getWorkPrice().priceSale : 0;
            // When both prices are 0, nothing in the price area is touched, including
            // activeWeddingLayout's visibility.
            if (salePrice > 0 || rentPrice > 0) {
                if (!CommonUtils.isEmpty(product.actives)) {
                    activeWeddingLayout.setVisibility(View.VISIBLE);
                    // platformActive is never null here. If filtering removes everything, every
                    // entry is type 1, so findPlatformActive returns the first entry of the
                    // non-empty list.
                    List<PlatformActive> actives = filterActives(product.actives);
                    PlatformActive platformActive = null;
                    if (CommonUtils.isEmpty(actives)) {
                        platformActive = findPlatformActive(product.actives);
                    } else {
                        platformActive = actives.get(0);
                    }
                    // Only priceType 1 (rent) and 2 (sale) fill the texts. Any other value leaves
                    // them as they are and adds no price view.
                    switch (platformActive.priceType) {

                        case 1:
                            activePriceType.setText("租赁活动价");
                            activePriceTv.setText("¥" + CommonUtils.formatPrice(platformActive.price));
                            normalPriceType.setText("租赁日常价");
                            // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags strikes out the
                            // daily price and keeps the paint's other flags.
                            normalPriceTv.getPaint().setFlags(normalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            normalPriceTv.setText("¥" + CommonUtils.formatPrice(rentPrice));
                            // The rent price already appears in the activity row, so the extra
                            // price view is only added when a sale price also exists.
                            if (salePrice > 0) {
                                priceView.setPrices(rentPrice, salePrice, false, true);
                                priceContainer.addView(priceView);
                            }
                            break;

                        case 2:
                            activePriceType.setText("售卖活动价");
                            activePriceTv.setText("¥" + CommonUtils.formatPrice(platformActive.price));
                            normalPriceType.setText("售卖日常价");
                            normalPriceTv.getPaint().setFlags(normalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            normalPriceTv.setText("¥" + CommonUtils.formatPrice(salePrice));
                            // Mirrors case 1: the sale price appears in the activity row, so the
                            // extra view is only added when a rent price exists.
                            if (rentPrice > 0) {
                                priceView.setPrices(rentPrice, salePrice, true, false);
                                priceContainer.addView(priceView);
                            }
                            break;

                    }


                } else {
                    // Without actives, the activity row is hidden and the price view shows both
                    // prices.
                    activeWeddingLayout.setVisibility(View.GONE);
                    priceView.setPrices(rentPrice, salePrice, true, true);
                    priceContainer.addView(priceView);
                }
            }
        } else {
            ComboPriceView priceView = new ComboPriceView(activity, pageRecord);

            // Combo products show prices only when price or oldPrice is positive.
            if (product.price > 0 || product.oldPrice > 0) {
                if (!CommonUtils.isEmpty(product.actives)) {
                    activeWeddingLayout.setVisibility(View.VISIBLE);
                    List<PlatformActive> actives = filterActives(product.actives);
                    PlatformActive platformActive = null;
                    if (CommonUtils.isEmpty(actives)) {
                        platformActive = findPlatformActive(product.actives);
                    } else {
                        platformActive = actives.get(0);
                    }
                    // Only priceType 0 fills the activity texts here, and this branch adds no
                    // ComboPriceView.
                    if (platformActive.priceType == 0) {
                        activePriceType.setText("活动价");
                        activePriceTv.setText("¥" + CommonUtils.formatPrice(platformActive.price));
                        normalPriceType.setText("日常价");
                        normalPriceTv.getPaint().setFlags(normalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        normalPriceTv.setText("¥" + CommonUtils.formatPriceText(product.price));
                    }

                } else {
                    // Without actives, the activity row is hidden and the combo price view shows
                    // price against oldPrice.
                    activeWeddingLayout.setVisibility(View.GONE);
                    priceView.setPrices(product.price, product.oldPrice);
                    priceContainer.addView(priceView);
                }
            }


        }


    }

    /**
     * Returns a new list in the original order without the type 1 entries. For example, [A type 1,
     * B type 3, C type 0] gives [B, C], and setData then uses B.
     */
    private List<PlatformActive> filterActives(List<PlatformActive> actives) {
        List<PlatformActive> result = new ArrayList<>();
        for (PlatformActive active : actives
        ) {
            if (active.type == 1) {
                continue;
            }
            result.add(active);

        }
        return result;
    }

    /**
     * Returns the first type 1 entry, or null when there is none. setData only calls it when the
     * filtered list is empty.
     */
    private PlatformActive findPlatformActive(List<PlatformActive> actives) {
        for (PlatformActive active : actives
        ) {
            if (active.type == 1) {
                return active;
            }

        }
        return null;
    }

    /**
     * Declared as an inner class so its click handler can use the holder's activity to start
     * PlatformActiveActivity.
     */
    class SellerActiveAdapter extends BaseQuickAdapter<SellerActive, WeddingBaseViewHolder> {


        public SellerActiveAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, SellerActive item) {
            bindSellerActive(helper, item);
        }

        /**
         * The type name and description are set as text, with a null value concatenated to ""
         * showing as the word null.
         */
        protected void bindSellerActive(final WeddingBaseViewHolder holder, final SellerActive seller) {
            final TextView mTvName = (TextView) holder.getView(R.id.active_name_tv);

            //设置活动类型
            holder.setText(R.id.active_type_tv, seller.typeName + "");

            //设置活动内容
            holder.setText(R.id.active_name_tv, seller.desc + "");

            // With an activeUrl, the name gets a right arrow and a click that opens the activity
            // page with the seller's URL, name and description plus the current page record.
            if (!CommonUtils.isEmpty(seller.activeUrl)) {

                Drawable drawableRight = holder.itemView.getContext().getResources().getDrawable(R.drawable.list_arrow_right);
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                mTvName.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        drawableRight,
                        null);

                mTvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        PlatformActiveActivity.launch(activity,seller.activeUrl, seller.name, seller.desc,"",activity.getToPage());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // Rows are recycled by the adapter, so the arrow and click are cleared explicitly.
                // Otherwise a row reused from an item with a URL would keep them.
                mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvName.setOnClickListener(null);
            }
        }

    }

}
