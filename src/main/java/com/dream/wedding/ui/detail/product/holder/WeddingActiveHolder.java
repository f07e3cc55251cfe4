/*
 * Binds one platform activity item into a list row, showing its name and description. Tapping the
 * row opens the activity page with that item's URL, name and description.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import unnamed.PageJump;
import unnamed.CommonUtils;
import unnamed.BaseHolder;

/**
 * 活动
 */

public class WeddingActiveHolder extends BaseHolder<PlatformActive> {

    @BindView(R.id.wedding_hint)
    TextView weddingHint;
    @BindView(R.id.desc_tv)
    TextView descTv;

    private PlatformActive activeData;

    private BaseFragmentActivity hostActivity;
    private PageJump pageJump;

    public WeddingActiveHolder(View itemView, BaseFragmentActivity context) {
        super(itemView);
        hostActivity = context;
        // Read once here, so every click from this holder uses the jump data the host activity had
        // at construction.
        pageJump = hostActivity.getPageJump();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads activeData at click time, so a recycled row opens whichever item was bound
                // to it last.
                PlatformActiveActivity.start(hostActivity, activeData.activityUrl, activeData.name, activeData.desc, "", pageJump);
            }
        });
    }

    @Override
    public void bind(PlatformActive item) {
        // Kept for the click listener set in the constructor.
        activeData = item;
        // An empty name or desc clears the text view.
        if (!CommonUtils.isEmpty(item.name))
            weddingHint.setText("" + item.name);
        else
            weddingHint.setText("");
        if (!CommonUtils.isEmpty(item.desc))
            descTv.setText("" + item.desc);
        else
            descTv.setText("");
    }

}
