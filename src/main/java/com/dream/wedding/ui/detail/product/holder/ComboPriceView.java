/*
 * Shows a combo's current price and a struck-through original price in two text views inflated
 * from combo_price_layout into this layout. The constructor inflates and binds the views, after
 * which setPrices can be called any number of times; the context passed in is cast to
 * BaseFragmentActivity, so it must be one.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;

import unnamed.CommonUtils;
import unnamed.PageRecord;

public class ComboPriceView extends LinearLayout {
    private FontSsTextView currentPriceTv;
    private FontSsTextView oldPriceTv;
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public ComboPriceView(Context context, PageRecord pageRecord) {
        super(context);
        inflate(context, R.layout.combo_price_layout, this);
        this.pageRecord = pageRecord;
        activity = (BaseFragmentActivity) context;
        bindViews();
    }

    private void bindViews() {
        currentPriceTv = findViewById(R.id.current_price_tv);
        oldPriceTv = findViewById(R.id.old_price_tv);
    }

    /**
     * Each price is shown only when strictly positive, so 0 or a negative value hides that text
     * view entirely, e.g. setPrices(1999, 0) shows only the current price.
     */
    public void setPrices(double currentPrice, double oldPrice) {
        if (currentPrice > 0) {
            currentPriceTv.setVisibility(VISIBLE);
            currentPriceTv.setText("¥" + CommonUtils.formatPrice(currentPrice));
        } else {
            currentPriceTv.setVisibility(GONE);
        }
        if (oldPrice > 0) {
            oldPriceTv.setVisibility(VISIBLE);
            // ORs the strike-through flag into the existing paint flags so any flags already set
            // stay in place.
            oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceTv.setText("原价 ¥" + CommonUtils.formatPrice(oldPrice));
        } else {
            oldPriceTv.setVisibility(GONE);
        }
    }
}
