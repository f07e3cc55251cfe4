/*
 * Interview section of a business detail page: it shows one interview from the bound detail, with
 * date, source, title and content. A read-more link appears when the seller has more than one
 * interview. A tap on the card logs two events and opens that interview's detail page. A tap on
 * read-more logs an event and opens the seller's full interview list. The three-argument bindData
 * stores the detail and count that both click handlers and setDirDesc read.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.module.business.BusinessInterViewListActivity;
import com.dream.wedding.module.wedding.InterviewDetailActivity;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

public class BusinessInterviewsHolder extends BaseBusinessDetailHolder {
    /**
     * Each holder has its own params object; the constructor sets its 28dp left and 15dp right
     * margins before the content is added.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private BusinessDetail mData;
    private int count;
    FontPFTextView tvInterviewDate;
    FontPFTextView tvInterviewSource;
    FontPFTextView tvInterviewContent;
    FontPFTextView tvInterviewTitle;
    FontPFTextView tvReadMore;

    public BusinessInterviewsHolder(View view) {
        super(view);
        lp.leftMargin = ToolBox.dip2px(28);
        lp.rightMargin = ToolBox.dip2px(15);
        View content = ToolBox.getLayoutInflater().inflate(R.layout.view_business_interview, mContainer, false);
        mContainer.addView(content, lp);
        tvInterviewDate = (FontPFTextView) content.findViewById(R.id.tv_interview_date);
        tvInterviewSource = (FontPFTextView) content.findViewById(R.id.tv_interview_source);
        tvInterviewContent = (FontPFTextView) content.findViewById(R.id.tv_interview_content);
        tvInterviewTitle = (FontPFTextView) content.findViewById(R.id.tv_interview_title);
        tvReadMore = (FontPFTextView) content.findViewById(R.id.tv_read_more);
        // The whole inflated card is the click target; read-more gets its own listener below.
        content.setOnClickListener(new OnOneClickListener(mContext, 1000L) {
            @Override
            public void onOneClick(View v) {
                // The card needs both a detail and an interview before it can open anything, while
                // read-more only checks for the detail.
                if (mData == null || mData.interview == null) return;
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("seller_id", mData.seller_id + "");
                hm.put("category", mData.category);
                // Only the card events carry article_id, which identifies the interview being
                // opened.
                hm.put("article_id", mData.interview.article_id + "");
                MHLStat.onEvent("seller_detail_news_click", hm);
                // Both event names are logged with the same parameter map.
                MHLStat.onEvent("seller_news_open", hm);
                InterviewDetailActivity.openActivity(mContext, mData.interview.article_id, mData.seller_id, mContext.getCurrentInfo());
            }
        });
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("seller_id", mData.seller_id + "");
                    hm.put("category", mData.category);
                    MHLStat.onEvent("seller_detail_morenews_click", hm);
                    BusinessInterViewListActivity.openActivity(mContext, mData.seller_id, mData.category, mContext.getCurrentInfo());
                }
            }
        });
    }

    public void bindData(int position, BusinessDetail data, int count) {
        this.mData = data;
        this.count = count;
        super.bindData(position, data);
        // data.interview must be non-null here; the click handler checks it, but this method does
        // not.
        tvInterviewDate.setText(TimeUtil.parseSimpleTime(data.interview.create_time));
        tvInterviewSource.setText(data.interview.source);
        tvInterviewContent.setText(data.interview.content);
        tvInterviewTitle.setText(data.interview.title);
        // For example, a count of 1 hides read-more and a count of 3 shows it.
        if (count > 1) {
            tvReadMore.setVisibility(View.VISIBLE);
        } else {
            tvReadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(int position, Object data) {
        // Leaves mData and count unchanged, so clicks and the count text keep the last
        // three-argument bind's values.
        super.bindData(position, data);
    }

    /**
     * 设置字典的名称
     */
    @Override
    protected String setDirName() {
        return "专访";
    }

    /**
     * 设置字典的描述信息
     */
    @Override
    protected String setDirDesc() {
        // For example, a count of 3 gives "3篇".
        return count + "篇";
    }

    /**
     * 字典右边内容的是否显示, 0代表显示，8是不显示
     */
    @Override
    protected int showDirDesc() {
        return View.VISIBLE;
    }
}
