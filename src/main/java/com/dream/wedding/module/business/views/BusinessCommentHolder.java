/*
 * Reviews section of the business detail screen. It shows up to three evaluations with author,
 * text and photos, plus a link to the full review list when there are more than three, or an
 * invitation to write the first review when there are none. bindData stores the detail and the
 * total count before the base header is filled, because both the header text and its visibility
 * depend on the count. The rows, photos and links open other screens, and several of them log
 * statistics with the seller id and category.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.module.business.BusinessCommentsListActivity;
import com.dream.wedding.module.wedding.PublishCommentActivity;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class BusinessCommentHolder extends BaseBusinessDetailHolder {
    private BusinessDetail mData;
    private LinearLayout.LayoutParams lp;
    private int count;
    private LinearLayout.LayoutParams lpMore;
    private TextView tvReadMore;

    public BusinessCommentHolder(View view) {
        super(view);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ToolBox.dip2px(28);
        lp.rightMargin = ToolBox.dip2px(15);

        lpMore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpMore.leftMargin = ToolBox.dip2px(28);
        lpMore.rightMargin = ToolBox.dip2px(15);
        // The negative top margin pulls the more link 40dp up against the last review row.
        lpMore.topMargin = ToolBox.dip2px(-40);
        tvReadMore = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_end_node, mContainer, false);
        tvReadMore.setText("更多评价");
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData != null)
                    BusinessCommentsListActivity.openActivity(mContext, mData.seller_id, 2, mData.category, mContext.getCurrentInfo());
            }
        });
    }

    public void bindData(int position, BusinessDetail data, int count) {
        mData = data;
        this.count = count;
        super.bindData(position, data);
        // Clears the rows of the previous bind and detaches the reused more link, so the link can
        // be added again.
        mContainer.removeAllViews();
        // There are three cases: reviews present gives rows followed by the link, an empty or null
        // list gives the invitation view, and null data leaves the container empty.
        if (data != null && !ToolBox.isEmpty(data.evaluation)) {
            // Caps the rows at three; for example, five reviews show only the first three.
            int size = data.evaluation.size() > 3 ? 3 : data.evaluation.size();
            for (int i = 0; i < size; i++) {
                mContainer.addView(createItem(data.evaluation.get(i)), i, lp);
            }
            // The link depends on the total count, not on the list size, so a count of 10 with
            // only three reviews loaded still shows it.
            if (count > 3) {
                mContainer.addView(tvReadMore, lpMore);
            }
        } else if (data != null) {
            mContainer.addView(emptyView(data.seller_id));
        }

    }

    /**
     * seller_id is captured from the bound data; mData is read only to add the category to the
     * statistics event.
     */
    private View emptyView(final int seller_id) {
        View view = ToolBox.getLayoutInflater(mContext).inflate(R.layout.view_empty_comment, mContainer, false);
        view.findViewById(R.id.tv_do_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //#statistics
                if (mData != null) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("seller_id", "" + seller_id);
                    hm.put("category", mData.category);
                    MHLStat.onEvent("seller_detail_comment_first", hm);
                }
                // Opens the compose screen even when mData is null; only the statistics event
                // depends on mData.
                PublishCommentActivity.openActivity(mContext, seller_id, PublishCommentActivity.FROM_BUSINESS, mContext.getCurrentInfo());
            }
        });
        return view;
    }

    public void bindData(int position, List<Evaluation> data) {
        super.bindData(position, data);
    }

    private View createItem(final Evaluation data) {
        View view = ToolBox.getLayoutInflater().inflate(R.layout.business_comment_item, mContainer, false);
        TextView mComment = (TextView) view.findViewById(R.id.tv_case_comment);
        TextView tvUserIdentity = (TextView) view.findViewById(R.id.tv_user_identity);
        TextView mUserName = (TextView) view.findViewById(R.id.tv_username);
        ImageView mUserHead = (ImageView) view.findViewById(R.id.user_header);
        final ImageBox commentPics = (ImageBox) view.findViewById(R.id.ib_pics);
        // Photos are shown only when the evaluation has images; otherwise the box is hidden so it
        // takes up no space.
        if (!ToolBox.isEmpty(data.images)) {
            commentPics.setVisibility(View.VISIBLE);
            commentPics.setImages(data.images);
            commentPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {
                @Override
                public void onImageClick(int position, String filePath) {
                    //#statistics
                    if (mData != null) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("seller_id", "" + mData.seller_id);
                        hm.put("category", mData.category);
                        MHLStat.onEvent("seller_detail_comment_photo_click", hm);
                    }
                    // Opens the viewer on all images of this evaluation, starting at the tapped
                    // position.
                    ScanPicActivity.openActivity((BaseFragmentActivity) mContainer.getContext(), commentPics.getAllImages(), position, 0);
                }

                @Override
                public void onAddClick() {

                }

                @Override
                public void onDeleteClick(int position, String filePath) {

                }
            });
        } else
            commentPics.setVisibility(View.GONE);
        mComment.setText(data.content);
        mUserName.setText(data.name);
        tvUserIdentity.setText(data.identity_name);
        GlideImageLoader.displayHeadPic(mUserHead, data.head_image, R.drawable.headicon_default);
        return view;
    }

    @Override
    protected String setDirName() {
        return "评价";
    }

    @Override
    protected String setDirDesc() {
        // For example, count 8 gives "8条", and zero or less gives an empty string, in which case
        // showDirDesc hides the description.
        return count <= 0 ? "" : count + "条";
    }

    @Override
    protected int showDirDesc() {
        return count <= 0 ? View.GONE : View.VISIBLE;
    }
}
