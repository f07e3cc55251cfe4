/*
 * A clickable row for one seller activity. The constructor inflates the row and makes the whole
 * row its own click listener. setData stores the activity record, and a tap reads that record: it
 * reports a "sellerHomeSeller" event with the seller id, then opens PlatformActiveActivity with
 * the record's URL, name and description. setData must therefore run before the first tap.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.EventReporter;

/**
 * 商家活动item
 */
@NBSInstrumented
public class SellerActiveItem extends LinearLayout implements View.OnClickListener {

    /**
     * Fixed at construction and sent with every click event, independent of which activity record
     * is set.
     */
    private final long sellerId;
    private ImageView imageView;
    private TextView nameView;
    private TextView descView;
    private PlatformActive activeInfo;
    private BaseFragmentActivity activity;

    public SellerActiveItem(Context context, long sellerId) {
        super(context);
        // The context must be a BaseFragmentActivity; it is used later as the launch source and
        // for getToPage.
        activity = (BaseFragmentActivity) context;
        this.sellerId = sellerId;
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.seller_active_item, this);
        // The listener sits on the row itself, so a tap anywhere inside the inflated layout lands
        // in onClick.
        setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.active_bg);
        nameView = (TextView) findViewById(R.id.active_name);
        descView = (TextView) findViewById(R.id.active_desc);
    }

    public void setData(PlatformActive detailActive) {
        this.activeInfo = detailActive;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler body, so the reporting and
        // launch run between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        EventReporter.newEvent().addEvent("sellerHomeSeller")
                .addInfo("sellerId", sellerId).onClick();
        // Reads activeInfo at tap time, so the row opens whatever record the latest setData call
        // stored.
        PlatformActiveActivity.launch(activity, activeInfo.activityUrl, activeInfo.name, activeInfo.desc, null, activity.getToPage());
        NBSActionInstrumentation.onClickEventExit();
    }
}
