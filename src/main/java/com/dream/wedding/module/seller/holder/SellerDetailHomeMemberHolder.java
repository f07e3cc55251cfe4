/*
 * Builds its content in code inside the given view. The constructor adds a title and a
 * sideways-scrolling row once. Each bindData clears that row and fills it with one cell per team
 * member. A cell is a square picture above a one-line name of the same width.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerDetail;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * 服务团队: the seller page's team card (the inflated stub), a title above a row of members
 * (picture and name) that scrolls sideways.
 */
public class SellerDetailHomeMemberHolder extends BaseHolder<SellerDetail> {
    private final TextView titleTv;
    private final LinearLayout membersLayout;

    public SellerDetailHomeMemberHolder(View view) {
        super(view);
        // The view must be a ViewGroup. Vertical stacking is set only when it is a LinearLayout;
        // otherwise the group places the title and row its own way.
        ViewGroup root = (ViewGroup) view;
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        }
        int padding = CommonUtils.dp2px(10);
        titleTv = new TextView(mContext);
        titleTv.setTextSize(16);
        titleTv.setPadding(padding, padding, padding, 0);
        root.addView(titleTv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        membersLayout = new LinearLayout(mContext);
        membersLayout.setOrientation(LinearLayout.HORIZONTAL);
        // There is no right padding here, because each cell's right margin, the last cell's
        // included, gives the spacing at the end.
        membersLayout.setPadding(padding, padding, 0, padding);
        scrollView.addView(membersLayout);
        root.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // A null team shows a count of 0; for example, three members give 服务团队（3）.
        titleTv.setText(String.format("服务团队（%s）", data.serviceTeam == null ? 0 : data.serviceTeam.size()));
        // Clearing first stops a rebind from adding new cells next to the old ones.
        membersLayout.removeAllViews();
        if (CommonUtils.isEmpty(data.serviceTeam)) {
            return;
        }
        // 60 dp is used for both the picture's side and the name's width, so a longer name is cut
        // to one line.
        int size = CommonUtils.dp2px(60);
        for (SellerBase member : data.serviceTeam) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView headIv = new ImageView(mContext);
            headIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Falls back to the cover image when the head image is empty.
            ImageLoader.getInstance().load(!CommonUtils.isEmpty(member.headImage) ? member.headImage : member.coverImage).into(headIv);
            cell.addView(headIv, new LinearLayout.LayoutParams(size, size));
            TextView nameTv = new TextView(mContext);
            nameTv.setText(member.sellerName == null ? "" : member.sellerName);
            nameTv.setSingleLine(true);
            cell.addView(nameTv, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = CommonUtils.dp2px(10);
            membersLayout.addView(cell, params);
        }
    }
}
