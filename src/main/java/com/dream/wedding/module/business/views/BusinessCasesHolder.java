/*
 * Cases section of the business detail screen. It shows up to three case articles as rows and,
 * when the seller has more than three cases, a link to the full case list. bindData stores the
 * detail and the total count before handing off to the base header, because the header description
 * is built from that count. The rows and the link open case pages and log statistics events
 * carrying the seller id and category.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.CaseDetailActivity;
import com.dream.wedding.module.wedding.CaseListActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.BusinessCases;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class BusinessCasesHolder extends BaseBusinessDetailHolder{
    private BusinessDetail mData;
    private LinearLayout.LayoutParams lp;
    private LinearLayout.LayoutParams lpMore;
    private TextView tvReadMore;
    /**
     * Total number of cases, which can be larger than the number of articles in case_article; it
     * drives both the header text and the more link.
     */
    private int count;

    public BusinessCasesHolder(View view) {
        super(view);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ToolBox.dip2px(28);
        lp.rightMargin = ToolBox.dip2px(15);

        lpMore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpMore.leftMargin = ToolBox.dip2px(28);
        lpMore.rightMargin = ToolBox.dip2px(15);
        // The negative top margin pulls the more link 10dp up toward the rows above it.
        lpMore.topMargin = ToolBox.dip2px(-10);
        // One more-link view is created per holder and attached again on every bind.
        tvReadMore = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_end_node, mContainer, false);
        tvReadMore.setText("更多案例");
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData != null) {
                    //#statistics
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("seller_id", "" + mData.seller_id);
                    hm.put("category", mData.category);
                    MHLStat.onEvent("seller_detail_morecase_click", hm);
                    CaseListActivity.openActivity(mContext, mData.seller_id, ToolBox.getString(R.string.all_cases), CaseListActivity.FROM_BUSINESS, mContext.getCurrentInfo());
                }

            }
        });
    }

    public void bindData(int position, BusinessDetail data,  int count) {
        this.mData = data;
        this.count = count;
        // Must come after the two assignments above, because setDirDesc reads count.
        super.bindData(position, data);

        // Clearing first removes the rows of the previous bind and detaches the reused more link,
        // so the link can be added again without already having a parent.
        mContainer.removeAllViews();
        if (count > 3) {
            // The link is added before the rows, but the rows are inserted at indexes 0 to size-1,
            // so the link ends up last. For example, with count 5 and four articles, three rows go
            // to indexes 0-2 and the link moves to index 3.
            mContainer.addView(tvReadMore, lpMore);
        }
        int i = 0;
        int size = data.case_article.size();
        // at most three cases are shown
        if (size > 3) {
            size = 3;
        }
        for (; i < size; i++) {
            mContainer.addView(createItem(data.case_article.get(i)), i, lp);
        }
    }

    public void bindData(int position, List<BusinessCases> data) {
        super.bindData(position, data);
    }

    private View createItem(final BusinessCases item) {
        View view = ToolBox.getLayoutInflater().inflate(R.layout.view_item_business_case, mContainer, false);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_case_cover);
        GlideImageLoader.displayImage(ivCover, item.cover_image);
        TextView tvCaseTitle = (TextView) view.findViewById(R.id.tv_case_title);
        TextView tvCaseInfo = (TextView) view.findViewById(R.id.tv_case_info);

        tvCaseTitle.setText(item.title);
        tvCaseInfo.setText(item.info);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //#statistics
                HashMap<String, String> hm = new HashMap<>();
                hm.put("seller_id", "" + mData.seller_id);
                hm.put("category", mData.category);
                hm.put("article_id", "" + item.article_id);
                MHLStat.onEvent("seller_detail_case_click", hm);

                CaseDetailActivity.openActivity(mContext, item.cover_image, item.article_id, item.title, mContext.getCurrentInfo());
            }
        });

        return view;
    }

    @Override
    protected String setDirName() {
        return "案例";
    }

    @Override
    protected String setDirDesc() {
        // For example, count 12 gives "12场", and zero or less gives an empty string, which is
        // still shown because showDirDesc always returns VISIBLE.
        return count > 0 ? count + "场" : "";
    }

    @Override
    protected int showDirDesc() {
        return View.VISIBLE;
    }
}
