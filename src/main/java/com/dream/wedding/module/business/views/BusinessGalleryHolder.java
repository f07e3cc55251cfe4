/*
 * Album section of a business detail page: a 160dp card with a cover thumbnail and an optional
 * video duration. A tap on it logs an event and opens the gallery activity for the seller. The
 * three-argument bindData stores the detail and the album count before running the base binding.
 * setDirDesc builds the section's count text from that stored count. The Object overload only
 * forwards to the base.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

public class BusinessGalleryHolder extends BaseBusinessDetailHolder {
    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivCover;
    private BusinessDetail mData;
    private int count;

    public BusinessGalleryHolder(View view) {
        super(view);
        // The container's context is cast to BaseFragmentActivity, so this holder needs to be
        // created inside one.
        View content = ToolBox
                .getLayoutInflater((BaseFragmentActivity) mContainer.getContext())
                .inflate(R.layout.view_business_gallery, mContainer, false);
        tvTitle = (TextView) content.findViewById(R.id.tv_gallery_title);
        tvDesc = (TextView) content.findViewById(R.id.tv_gallery_desc);
        ivCover = (ImageView) content.findViewById(R.id.iv_gallery_cover);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dip2px(160f));
        lp.leftMargin = ToolBox.dip2px(28);
        lp.rightMargin = ToolBox.dip2px(15);
        mContainer.addView(content, lp);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData stays null until the first three-argument bindData, and taps before that
                // do nothing.
                if (mData != null) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("seller_id", mData.seller_id + "");
                    hm.put("category", mData.category);
                    MHLStat.onEvent("seller_detail_album_click", hm);
                    BusinessGalleryActivity.openActivity(mContext, mData.seller_id, mData.category, mContext.getCurrentInfo());
                }
            }
        });
    }

    public void bindData(int position, BusinessDetail data, int album_count) {
        // This is the count that setDirDesc reports.
        this.count = album_count;
        this.mData = data;
        super.bindData(position, data);
        // The title is hidden whatever the data holds.
        tvTitle.setVisibility(View.INVISIBLE);
        // data.album must be non-null. A duration of 0 hides the description; any other value is
        // shown formatted by TimeUtil.getVideoDuration.
        if (data.album.duration == 0) {
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(TimeUtil.getVideoDuration(data.album.duration));
        }
        GlideImageLoader.displayImage(ivCover, data.album.thumbnail);
    }

    @Override
    public void bindData(int position, Object data) {
        super.bindData(position, data);
    }

    /**
     * 设置字典的名称
     */
    @Override
    protected String setDirName() {
        return "相册";
    }

    /**
     * 设置字典的描述信息
     */
    @Override
    protected String setDirDesc() {
        // For example, an album_count of 12 gives "12张".
        return count + "张";
    }

    /**
     * 字典右边内容的是否显示, 0代表显示，8是不显示
     */
    @Override
    protected int showDirDesc() {
        return View.VISIBLE;
    }
}
