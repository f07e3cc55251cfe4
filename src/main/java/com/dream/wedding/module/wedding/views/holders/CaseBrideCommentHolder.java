/*
 * Shows one evaluation: a fixed section title, the comment text, the user name, the head picture
 * and an optional picture grid. The constructor inflates case_comment_item once, adds it to
 * mRootView and keeps its child views, so bindData only sets values and never adds views. The grid
 * is shown only when the evaluation has images, and tapping one opens ScanPicActivity with all of
 * the grid's images at the tapped position.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.tools.ToolBox;

public class CaseBrideCommentHolder extends BaseViewHolder<Evaluation> {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    protected LinearLayout mContainer;
    protected Context mContext;

    TextView mComment;
    TextView mUserName;
    ImageView mUserHead;
    ImageBox commentPics;

    public CaseBrideCommentHolder(View view) {
        super(view);
        mContainer = (LinearLayout) view;
        mContext = view.getContext();
        // Inflated without attaching and then added explicitly below; this happens once per
        // holder, not once per bind.
        View v = ToolBox.getLayoutInflater((BaseFragmentActivity) mContext).
                inflate(R.layout.case_comment_item, mRootView, false);
        mComment = (TextView) v.findViewById(R.id.tv_case_comment);
        mUserName = (TextView) v.findViewById(R.id.tv_username);
        mUserHead = (ImageView) v.findViewById(R.id.user_header);
        commentPics = (ImageBox) v.findViewById(R.id.ib_pics);
        mRootView.addView(v);
        commentPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath) {
                ScanPicActivity.openActivity((BaseFragmentActivity) view.getContext(),
                        commentPics.getAllImages(), position, 0);
            }

            @Override
            public void onDeleteClick(int position, String filePath) {

            }

            @Override
            public void onAddClick() {

            }
        });
    }

    @Override
    public void recycle() {
        super.recycle();
        // Drops the context reference; the listener set in bindData casts mContext when a picture
        // is tapped.
        mContext = null;
    }

    @Override
    public void bindData(int position, Evaluation item) {
        mTitle.setText("新娘评论");
        // With no images the grid is GONE, so it takes up no space; otherwise it is shown and
        // refilled from item.images.
        if (!ToolBox.isEmpty(item.images)) {
            commentPics.setVisibility(View.VISIBLE);
            commentPics.setImages(item.images);
        } else {
            commentPics.setVisibility(View.GONE);
        }
        mComment.setText(item.content);
        mUserName.setText(item.name);
        GlideImageLoader.displayHeadPic(mUserHead, item.head_image, R.drawable.headicon_default);
        // Replaces the listener set in the constructor on every bind; the delete and add callbacks
        // are empty because the grid is only viewed here.
        commentPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath) {
                ScanPicActivity.openActivity((BaseFragmentActivity) mContext,
                        commentPics.getAllImages(), position, 0);
            }

            @Override
            public void onDeleteClick(int position, String filePath) {

            }

            @Override
            public void onAddClick() {

            }
        });
    }
}
