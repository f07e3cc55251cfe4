/*
 * Lists comments with the author's avatar, name, time, text and like state. A comment that replies
 * to another also shows the quoted author and text. getView reuses rows through a holder kept in
 * the view's tag. The holder fills the row for each comment. It also serves as the like button's
 * listener, sending a praise request the first time an unpraised comment is liked.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.like.LikeButtonView;
import com.dream.wedding.base.widget.like.OnLikeListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;
import com.rockerhieu.emojicon.EmojiconTextView;

public class CommentAdapter extends ArrayBaseAdapter<CommentPojo> {

    public CommentAdapter(BaseFragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_comments, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.bindData(position, getItem(position));

        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<CommentPojo> implements OnLikeListener {
        @BindView(R.id.user_header)
        ImageView userHeader;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.publish_time)
        TextView publishTime;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.bt_like)
        LikeButtonView mBt_like;
        @BindView(R.id.tv_do_comment)
        ImageView tvDoComment;
        @BindView(R.id.textcontent)
        EmojiconTextView textContent;
        @BindView(R.id.divide_comment)
        View divideComment;
        @BindView(R.id.text_tocontenttitle)
        EmojiconTextView toName;
        @BindView(R.id.text_tocontent)
        EmojiconTextView toContent;
        @BindView(R.id.gailou_ll)
        LinearLayout gailouLl;


        /**
         * The comment last bound to this holder; liked() acts on it, so a recycled row always
         * likes the comment it currently shows.
         */
        private CommentPojo data;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, final CommentPojo comment) {
            data = comment;
            String strName = "";
            String strHead = "";
            // A comment with no user shows an empty name and passes an empty avatar address to the
            // loader.
            if (null != comment.user) {
                strName = comment.user.nickname;
                strHead = comment.user.head_image;
            }

            GlideImageLoader.displayHeadPic(userHeader, strHead);
            userName.setText(strName);
            publishTime.setText(TimeUtil.parseTime(comment.create_time));
            tvLikeNum.setText(MathTransfer.numberFormatQian(comment.praise_count));
            // The like count and button are enabled only while the comment is unpraised, so an
            // already-praised comment can't be liked again from the list.
            tvLikeNum.setEnabled(comment.is_praised == CommentPojo.UNPRISE);
            mBt_like.setEnabled(comment.is_praised == CommentPojo.UNPRISE);
            mBt_like.setLiked(comment.is_praised == CommentPojo.PRISE);
            mBt_like.setOnLikeListener(this);
            textContent.setText(comment.content);

            // Only the first parent comment is quoted. Its author's name is followed by a
            // full-width colon, or left blank if it has no user. The quote area is hidden when
            // there is no parent.
            if (!ToolBox.isEmpty(comment.parent_comment)) {
                gailouLl.setVisibility(View.VISIBLE);
                if (null != comment.parent_comment.get(0).user) {
                    toName.setText(comment.parent_comment.get(0).user.nickname + "：");
                } else {
                    toName.setText("");
                }
                toContent.setText(comment.parent_comment.get(0).content);
            } else {
                gailouLl.setVisibility(View.GONE);
            }
        }

        @Override
        public void liked(LikeButtonView likeButton) {
            tvLikeNum.setEnabled(false);
            mBt_like.setEnabled(false);
            mBt_like.setLiked(true);
            // The request is sent only if the comment is still unpraised. It is then marked
            // praised on the shared object, so repeat taps send nothing and a rebound row shows it
            // as liked.
            if (data != null && data.is_praised == CommentPojo.UNPRISE) {
                NewsController.doPrise(data.comment_id);
                data.is_praised = CommentPojo.PRISE;
            }
        }


        @Override
        public void unLiked(LikeButtonView likeButton) {

        }
    }
}
