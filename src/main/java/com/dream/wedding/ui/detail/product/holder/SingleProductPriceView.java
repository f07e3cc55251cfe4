/*
 * Shows a product's rent and sale prices, each as a hint label plus a value, inflated from its own
 * layout into this LinearLayout. The constructor inflates the layout and looks up the four text
 * views, and setPrices then shows or removes each label and value pair.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;

import unnamed.CommonUtils;
import unnamed.PageRecord;

public class SingleProductPriceView extends LinearLayout {
    private TextView rentPriceHint;
    private TextView salePriceHint;
    private FontSsTextView rentPriceTv;
    private FontSsTextView salePriceTv;
    private PageRecord pageSource;
    private BaseFragmentActivity activity;
    /**
     * context must be a BaseFragmentActivity, or the cast throws ClassCastException. bindViews
     * runs after inflate because the views exist only from then on.
     */
    public SingleProductPriceView(Context context,PageRecord pageSource) {
        super(context);
        inflate(context, R.layout.single_product_price_layout,this);
        this.pageSource = pageSource;
        activity = ( BaseFragmentActivity)context;
        bindViews();
    }


    private void bindViews() {
        rentPriceHint = (TextView)findViewById(R.id.rent_price_hint);
        salePriceHint = (TextView)findViewById(R.id.sale_price_hint);
        rentPriceTv = (FontSsTextView)findViewById(R.id.rent_price_tv);
        salePriceTv = (FontSsTextView)findViewById(R.id.sale_price_tv);
    }



    /**
     * Each price pair is visible only when its flag is true and its price is above zero; for
     * example, isRent true with rentPrice 0 hides the rent pair. The value shown is the ¥ sign
     * followed by the text from CommonUtils.formatPrice.
     */
    public void setPrices(double rentPrice, double salePrice, boolean isRent, boolean isOnSell) {
        if (isRent && rentPrice > 0){
            rentPriceHint.setVisibility(View.VISIBLE);
            rentPriceTv.setVisibility(View.VISIBLE);
            rentPriceTv.setText("¥" + CommonUtils.formatPrice(rentPrice));
        }else {
            rentPriceHint.setVisibility(View.GONE);
            rentPriceTv.setVisibility(View.GONE);
        }
        if (isOnSell && salePrice > 0){
            salePriceHint.setVisibility(View.VISIBLE);
            salePriceTv.setVisibility(View.VISIBLE);
            salePriceTv.setText("¥" + CommonUtils.formatPrice(salePrice));
        }else {
            salePriceHint.setVisibility(View.GONE);
            salePriceTv.setVisibility(View.GONE);
        }
    }
}
