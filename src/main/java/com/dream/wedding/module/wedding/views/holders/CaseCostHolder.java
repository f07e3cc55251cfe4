/*
 * Lists wedding team and fee rows for a case. bindData clears the root, then for each CaseTeamFee
 * inflates a ViewStub, adds it to mRootView, inflates the stub in place and fills the row through
 * the nested ViewHolder. The first row keeps its own layout params; later rows share
 * itemLayoutParams, which are 55dp tall with a 20dp top margin. Rows with a seller show its name
 * and logo, and tapping either logs an event and opens the seller detail page.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.business.BusinessDetailActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.CaseTeamFee;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

/**
 * 案例团队&费用Holder
 */
public class CaseCostHolder extends BaseViewHolder<List<CaseTeamFee>> {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    protected LinearLayout mContainer;
    protected BaseFragmentActivity mContext;

    /**
     * One LayoutParams instance, built in the constructor and handed to every row after the first.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public CaseCostHolder(View view) {
        super(view);
        mContainer = (LinearLayout) view;
        mContext = (BaseFragmentActivity) view.getContext();
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dip2px(55));
        itemLayoutParams.topMargin = ToolBox.dip2px(20);
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }

    @Override
    public void bindData(int position, List<CaseTeamFee> data) {
        mTitle.setText("婚礼团队&费用");
        mRootView.removeAllViews();
        // Rows are rebuilt from scratch on every bind, so no row view or listener carries over
        // from earlier data.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            // The stub must have a parent before inflate(), because inflate replaces the stub
            // inside its parent; that is why addView comes before inflate.
            ViewStub viewStub = (ViewStub) ToolBox.getLayoutInflater(mContext).inflate(R.layout.viewstub_cost_item, mRootView, false);
            // The first row is added with the params its layout gave the stub, so it has no 20dp
            // gap above it.
            if (i == 0) {
                mRootView.addView(viewStub);
            } else {
                mRootView.addView(viewStub, itemLayoutParams);
            }
            ViewHolder holder = new ViewHolder(viewStub.inflate());
            holder.bindData(data.get(i));
        }
    }

    /**
     * Plain holder for one fee row: it finds its four views once and fills them in bindData.
     */
    public static class ViewHolder {
        private TextView tv_content_cost;
        private TextView tv_content_name;
        private TextView tv_business_name;
        private ImageView iv_business_logo;

        public ViewHolder(View v) {
            tv_content_cost = (TextView) v.findViewById(R.id.tv_content_cost);
            tv_content_name = (TextView) v.findViewById(R.id.tv_content_name);
            tv_business_name = (TextView) v.findViewById(R.id.tv_business_name);
            iv_business_logo = (ImageView) v.findViewById(R.id.iv_business_logo);
        }

        public void bindData(final CaseTeamFee item) {
            tv_content_name.setText(item.team_name);
            tv_content_cost.setText(item.description);
            // The cases are checked in order: team_id 10 hides the logo and shows a fixed note,
            // seller_id 0 hides the logo and shows a placeholder, and anything else shows the
            // seller. A row with team_id 10 shows the note even if it has a seller.
            if (item.team_id == 10) {
                iv_business_logo.setVisibility(View.GONE);
                tv_business_name.setText("*以上价格仅供参考");
                tv_business_name.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_b1));
            } else if (item.seller_id == 0) {// 暂无数据
                iv_business_logo.setVisibility(View.GONE);
                tv_business_name.setText("暂无数据");
                tv_business_name.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_b1));
            } else {
                iv_business_logo.setVisibility(View.VISIBLE);
                tv_business_name.setText(item.seller_name);
                tv_business_name.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
                // The logo and the name get the same handler: it logs the team and seller names,
                // then opens BusinessDetailActivity with seller_id. The name view's context must
                // be a BaseFragmentActivity, since it supplies getCurrentInfo.
                iv_business_logo.setOnClickListener(new View.OnClickListener() {//商家点击事件
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("category", "" + item.team_name);
                        hm.put("name", item.seller_name);
                        MHLStat.onEvent("case_detail_seller_click", hm);
                        BusinessDetailActivity.openActivity((BaseFragmentActivity) tv_business_name.getContext(),
                                item.seller_id, ((BaseFragmentActivity) tv_business_name.getContext()).getCurrentInfo());
                    }
                });
                tv_business_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("category", "" + item.team_name);
                        hm.put("name", item.seller_name);
                        MHLStat.onEvent("case_detail_seller_click", hm);
                        BusinessDetailActivity.openActivity((BaseFragmentActivity) tv_business_name.getContext(),
                                item.seller_id, ((BaseFragmentActivity) tv_business_name.getContext()).getCurrentInfo());
                    }
                });
                GlideImageLoader.displayImage(iv_business_logo, item.logo);
            }
        }
    }
}
