/*
 * Header of a business detail page: logo, name, category, fee and years of experience. The fields
 * are used straight after super(view), so they must already be bound by then. bindData fills them
 * from the detail and hides the fee and experience views when their values are empty.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.FontFZTextView;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.tools.ToolBox;

public class BusinessDetailHeader extends BaseViewHolder<BusinessDetail> {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_business_name)
    FontFZTextView tvBusinessName;
    @BindView(R.id.tv_business_job)
    FontPFTextView tvBusinessJob;
    @BindView(R.id.tv_business_experience)
    FontPFTextView tvBusinessExperience;
    @BindView(R.id.tv_business_cost)
    FontPFTextView tvBusinessCost;

    @BindView(R.id.div_desc)
    View div;

    public BusinessDetailHeader(View view) {
        super(view);
        // Category and experience start INVISIBLE, which keeps their space in the layout until
        // data is bound.
        tvBusinessJob.setVisibility(View.INVISIBLE);
        tvBusinessExperience.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData(int position, BusinessDetail data) {
        GlideImageLoader.displayImage(ivLogo, data.logo);
        tvBusinessName.setText(data.name);
        tvBusinessJob.setVisibility(View.VISIBLE);
        tvBusinessJob.setText(data.category);

        // With an empty fee the cost view is GONE and takes no space.
        if (ToolBox.isEmpty(data.fee)) {
            tvBusinessCost.setVisibility(View.GONE);
        } else {
            tvBusinessCost.setText(data.fee);
            tvBusinessCost.setVisibility(View.VISIBLE);
        }

        // The divider belongs with the experience text and is shown or hidden with it.
        if (ToolBox.isEmpty(data.years)) {
            tvBusinessExperience.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
        } else {
            tvBusinessExperience.setText(data.years);
            tvBusinessExperience.setVisibility(View.VISIBLE);
            div.setVisibility(View.VISIBLE);
        }
    }
}
