/*
 * A list item holder for a group of sellers. It shows one large card when there is exactly one
 * seller, or up to three compact cards otherwise, and shows a "more" link once there are four or
 * more sellers. The link opens the full list kept from the last non-empty bind. Each bind rebuilds
 * the cards in the container, because the holder is reused across positions.
 */
package com.dream.wedding.module.discovery.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.SellerCardListActivity;

import java.util.List;

import unnamed.PageJump;
import unnamed.ItemHolder;

public class SellerInfoCardItemHolder extends ItemHolder<List<SellerBase>> implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private PageJump pageInfo;
    @BindView(R.id.seller_card_container)
    LinearLayout sellerCardContainer;
    @BindView(R.id.more_seller)
    FontSsTextView moreSeller;
    /**
     * This holds the list from the last non-empty bindData call, and it is the list passed to the
     * full seller list screen.
     */
    List<SellerBase> sellers;
    private long sourceId;


    /**
     * The value only reaches cards created by later bindData calls, so it must be set before
     * binding to take effect.
     */
    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public SellerInfoCardItemHolder(View view) {
        super(view);
        this.activity = (BaseFragmentActivity) view.getContext();
        pageInfo = activity.getPageJump();

        // moreSeller is used right after super(view), so it has to be bound by then.
        moreSeller.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, List<SellerBase> data) {
        // A null or empty list changes nothing, so the cards and link from the previous bind stay
        // on screen.
        if (data != null && data.size() > 0) {
            sellers = data;
            int len = data.size();
            // For example, three sellers hide the link and four sellers show it.
            if (len < 4) {
                moreSeller.setVisibility(View.GONE);
            } else {
                moreSeller.setVisibility(View.VISIBLE);
            }
            // The old cards are cleared first, because otherwise a reused holder would stack new
            // cards under the old ones.
            sellerCardContainer.removeAllViews();
            if (len == 1) {
                SellerCardOneItemView cardView = new SellerCardOneItemView(activity, data.get(0), sourceId);
                sellerCardContainer.addView(cardView);
            } else {
                // At most three compact cards are shown. For example, five sellers give three
                // cards, and the "more" link opens all five.
                if (len > 3)
                    len = 3;
                for (int i = 0; i < len; i++) {
                    SellerListCardOneItemView cardView = new SellerListCardOneItemView(activity, data.get(i), sourceId);
                    sellerCardContainer.addView(cardView);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == moreSeller) {
            SellerCardListActivity.start(activity, pageInfo, sellers);
        }
    }
}
