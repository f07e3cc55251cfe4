/*
 * Shows a case's cover image, title and a one-line info summary in a header inflated once from a
 * layout.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.tools.ToolBox;

public class CaseDetailHeaderView {

    private View mRootView;

    private TextView mTvTitle;
    private ImageView mIvCover;
    private TextView mTvInfo;


    public CaseDetailHeaderView(ViewGroup parent) {
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_case_detail_header, parent, false);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_case_title);
        mIvCover = (ImageView) mRootView.findViewById(R.id.iv_case_cover);
        mTvInfo = (TextView) mRootView.findViewById(R.id.tv_case_desc);
    }


    public View getView() {
        return mRootView;
    }

    public void setCoverData(String coverPic, String title) {
        GlideImageLoader.displayImage(mIvCover, coverPic);
        mTvTitle.setText(title);
    }

    /**
     * The article must be non-null; its fields are read directly.
     */
    public void setData(CasePojo article) {
        setCoverData(article.img_url, article.title);
        // Date, size and total fee are joined with a spaced bar placed only between parts that are
        // present, and the label goes in front only when something was joined. Example: date D,
        // empty size and fee C give 婚礼信息：D  |  C.
        StringBuilder sb = new StringBuilder("");
        if (!ToolBox.isEmpty(article.case_wedding_info_date)) {
            sb.append(article.case_wedding_info_date);
        }
        if (!ToolBox.isEmpty(article.case_wedding_info_size)) {
            if (sb.length() > 0) {
                sb.append("  |  ");
            }
            sb.append(article.case_wedding_info_size);
        }
        if (!ToolBox.isEmpty(article.case_team_fee_all_cost)) {
            if (sb.length() > 0) {
                sb.append("  |  ");
            }
            sb.append(article.case_team_fee_all_cost);
        }
        if (sb.length() > 0) {
            sb.insert(0, "婚礼信息：");
        }
        // With all three parts empty, the text is set to an empty string, clearing any earlier
        // summary without hiding the view.
        mTvInfo.setText(sb.toString());
    }


}
