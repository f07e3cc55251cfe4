/*
 * Lists up to three comments on a case, separated by thin dividers, with a "more" link when at
 * least three are given, or an empty-state view inviting a first comment. The constructor builds
 * the divider and footer layout params and inflates the footer once. The three-argument bindData
 * clears mRootView and rebuilds its children on each call. Clicks open the full comment list, the
 * publish screen or the picture viewer, each using the activity taken from the view's context.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.module.business.BusinessCommentsListActivity;
import com.dream.wedding.module.wedding.PublishCommentActivity;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class CaseOtherCommentHolder extends BaseViewHolder<List<Evaluation>> {
    @BindView(R.id.tv_title)
    TextView       mTitle;

    @BindView(R.id.root_view)
    LinearLayout    mRootView;

    LinearLayout.LayoutParams divLp;

    protected BaseFragmentActivity mContext;
    protected LinearLayout         mContainer;

    /**
     * Set on each bind so that the footer's listener, made once in the constructor, opens the
     * comment list for the current article.
     */
    private int     mArticleId;

    public CaseOtherCommentHolder(View view) {
        super(view);
        mContainer = (LinearLayout) view;
        mContext = (BaseFragmentActivity) view.getContext();
        divLp = new LinearLayout.LayoutParams(ToolBox.dip2px(30), ToolBox.dip2px(2));
        divLp.topMargin = ToolBox.dip2px(40);
        divLp.bottomMargin = ToolBox.dip2px(40);
        divLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Only the bottom padding changes, to 20dp; the other three sides are kept.
        mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop(), mRootView.getPaddingRight(), ToolBox.dip2px(20));
        lpMore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpMore.topMargin = ToolBox.dip2px(40);
        lpMore.gravity = Gravity.CENTER_HORIZONTAL;
        // One footer view is reused across binds. It can be added again only because bindData
        // removes all children first.
        tvReadMore = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_end_node, mContainer, false);
        tvReadMore.setText("更多评价");
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessCommentsListActivity.openActivity(mContext, mArticleId, 1, "",mContext.getCurrentInfo());
            }
        });
    }


    private LinearLayout.LayoutParams lpMore;

    private TextView tvReadMore;

    @Override
    public void bindData(int position, List<Evaluation> data) {

    }

    public void bindData(int position, final int aId, List<Evaluation> data) {
        mTitle.setText("其他评论");
        mArticleId = aId;
        // Clearing first drops the previous bind's items and detaches the shared footer, which
        // addView would reject while it still had a parent.
        mRootView.removeAllViews();
        if (ToolBox.isEmpty(data)){
            mRootView.addView(emptyView(aId));
        }else {
            int size;
            // Caps the list at three: 5 comments give items 0 to 2, two dividers and the footer; 2
            // comments give two items, one divider and no footer.
            if (data.size() > 3)
                size = 3;
            else
                size = data.size();
            mRootView.addView(createItem(data.get(0)));
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    mRootView.addView(addDiv(), divLp);
                    mRootView.addView(createItem(data.get(i)));
                }
            }
            // size reaches 3 only when data held three or more, so the footer shows even when
            // exactly three exist and none are hidden.
            if (size >= 3){
                mRootView.addView(tvReadMore,lpMore);
            }
        }
    }

    /**
     * The publish click uses the id passed to this call. After bindData, mArticleId holds the same
     * value.
     */
    private View emptyView(final int aId) {
        View view = ToolBox.getLayoutInflater(mContext).inflate(R.layout.view_empty_comment,mRootView,false);
        view.findViewById(R.id.tv_do_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishCommentActivity.openActivity(mContext,aId,PublishCommentActivity.FROM_CASE,mContext.getCurrentInfo());
            }
        });
        return view;
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }

    /**
     * 动态添加分隔线
     */
    private View addDiv() {
        // Its 30x2dp size and its margins come from divLp when bindData adds it.
        View div = new View(mContext);
        div.setBackgroundResource(R.color.skin_mhl_color_b5);
        return div;
    }

    private View createItem(Evaluation item) {
        View v = ToolBox.getLayoutInflater(mContext).inflate(R.layout.case_comment_item, mRootView, false);
        TextView mComment;
        TextView mUserName;
        ImageView mUserHead;
        TextView mUserIdentity;
        final ImageBox commentPics;

        mComment = (TextView) v.findViewById(R.id.tv_case_comment);
        mUserName = (TextView) v.findViewById(R.id.tv_username);
        mUserHead = (ImageView) v.findViewById(R.id.user_header);
        mUserIdentity = (TextView) v.findViewById(R.id.tv_user_identity);
        commentPics = (ImageBox) v.findViewById(R.id.ib_pics);
        // The picture strip shows only when the comment has images; otherwise it is hidden so the
        // row collapses.
        if (!ToolBox.isEmpty(item.images)) {
            commentPics.setVisibility(View.VISIBLE);
            commentPics.setImages(item.images);
        } else {
            commentPics.setVisibility(View.GONE);
        }
        mComment.setText(item.content);
        mUserIdentity.setText(item.identity_name);
        mUserName.setText(item.name);
        GlideImageLoader.displayHeadPic(mUserHead, item.head_image, R.drawable.headicon_default);
        commentPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath) {
                // Opens the viewer on all images of this comment, starting at the one tapped.
                ScanPicActivity.openActivity(mContext, commentPics.getAllImages(), position, 0);
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onDeleteClick(int position, String filePath) {

            }
        });
        return v;
    }

}
