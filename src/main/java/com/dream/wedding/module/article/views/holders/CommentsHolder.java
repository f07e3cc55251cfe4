/*
 * Shows up to three comments of an article inside a list row, keeps them in step with like and
 * publish events, and lets a logged-in user reply to a comment. bindData fills the container from
 * the bound ArticleDetail and keeps it in mData. onEvent(PriseEvent) and onEvent(PublishEvent)
 * then change both mData.comments and the child views in place, which relies on child view i
 * matching comment i. The holder registers with the default EventBus when it is built and
 * unregisters in recycle, so events reach it only between those two calls. send posts a new
 * comment through NewsController and, on success, posts a PublishEvent that this same holder
 * handles.
 */
package com.dream.wedding.module.article.views.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.PublishBottomView;
import com.dream.wedding.base.widget.like.LikeButtonView;
import com.dream.wedding.base.widget.like.OnLikeListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.pojo.PublishResult;
import com.dream.wedding.pojo.eventbus.PriseEvent;
import com.dream.wedding.pojo.eventbus.PublishEvent;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentsHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> implements PublishBottomView.SendListener {

    private LinearLayout comments_container;
    private LayoutInflater mInflater;
    private LinearLayout mRootView;

    /**
     * Reply input box, created on the first reply tap and reused after that; recycle clears it.
     */
    private PublishBottomView mPublishView;
    private ArticleDetailBean.ArticleDetail mData;
    /**
     * Comment total shown in the header. bindData seeds it from article.comment_count and
     * onEvent(PublishEvent) adds one for each new comment.
     */
    private int commentNum = 0;
    private TextView view_comment_num;
    private BaseFragmentActivity mContext;

    public CommentsHolder(View itemView, BaseFragmentActivity context) {
        super(itemView);
        mContext = context;
        mRootView = (LinearLayout) itemView;
        comments_container = (LinearLayout) itemView.findViewById(R.id.comments_container);
        view_comment_num = (TextView) itemView.findViewById(R.id.view_comment_num);
        mInflater = ToolBox.getLayoutInflater();
        // Pairs with the unregister in recycle; until recycle is called, this holder keeps
        // receiving onEvent calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindData(int position, final ArticleDetailBean.ArticleDetail data) {
        // Caps the visible rows at three: 5 comments give 3 rows, and 2 comments give 2.
        int com_size = 3;
        mData = data;
        if (data != null && !ToolBox.isEmpty(data.comments)) {
            mRootView.setVisibility(View.VISIBLE);

            if (data.comments.size() < 3) {
                com_size = data.comments.size();
            }
            // Clears the rows from an earlier bind so a reused holder does not stack old comments
            // under the new ones.
            comments_container.removeAllViews();
            for (int i = 0; i < com_size; i++) {
                comments_container.addView(createItem(data.comments.get(i)));
            }
            if(mData.article != null) {
                commentNum = mData.article.comment_count;
                // A zero or negative count shows the plain label. A positive count such as 1234 is
                // passed through MathTransfer.numberFormatQian and put into the new_comment_format
                // string.
                if(commentNum <= 0){
                    view_comment_num.setText(ToolBox.getString(R.string.new_comment));
                }else{
                    String count = MathTransfer.numberFormatQian(commentNum);
                    view_comment_num.setText(String.format(ToolBox.getString(R.string.new_comment_format),count));
                }
            }else{
                view_comment_num.setText(ToolBox.getString(R.string.new_comment));
            }
        } else {
            // Null data or an empty comment list hides the whole section.
            mRootView.setVisibility(View.GONE);
        }
    }

    private View createItem(final CommentPojo comment) {
        // The root is passed only for layout params; with attachToRoot false, the caller adds the
        // view.
        View inflate = mInflater.inflate(R.layout.adapter_comments, mRootView, false);
        final ImageView userHeader = (ImageView) inflate.findViewById(R.id.user_header);
        TextView userName = (TextView) inflate.findViewById(R.id.user_name);
        TextView publishTime = (TextView) inflate.findViewById(R.id.publish_time);
        final TextView tvLikeNum = (TextView) inflate.findViewById(R.id.tv_like_num);
        final LikeButtonView btnLike = (LikeButtonView) inflate.findViewById(R.id.bt_like);
        EmojiconTextView textContent = (EmojiconTextView) inflate.findViewById(R.id.textcontent);
        LinearLayout gailouLl = (LinearLayout) inflate.findViewById(R.id.gailou_ll);
        EmojiconTextView text_tocontenttitle = (EmojiconTextView) inflate.findViewById(R.id.text_tocontenttitle);
        EmojiconTextView text_tocontent = (EmojiconTextView) inflate.findViewById(R.id.text_tocontent);
        if (comment != null) {
            String strhead = "", strName = "";
            // A comment without a user falls back to an empty head image and an empty name.
            if (comment.user != null) {
                strhead = comment.user.head_image;
                strName = comment.user.nickname;
            }
            GlideImageLoader.displayHeadPic(userHeader, strhead);
            userName.setText(strName);
            publishTime.setText(TimeUtil.parseTime(comment.create_time));
            textContent.setText(comment.content);
            tvLikeNum.setText(comment.praise_count + "");
            // Liking works one way only. The button and the count are enabled only while the
            // comment is not praised, so a praised comment cannot be tapped again.
            btnLike.setEnabled(comment.is_praised == CommentPojo.UNPRISE);
            tvLikeNum.setEnabled(comment.is_praised == CommentPojo.UNPRISE);
            btnLike.setLiked(comment.is_praised == CommentPojo.PRISE ? true : false);
            btnLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButtonView likeButton) {
                    // Disables the controls at once so a second tap cannot send another request.
                    // The count text is not changed here; onEvent(PriseEvent) updates it later.
                    tvLikeNum.setEnabled(false);
                    btnLike.setEnabled(false);
                    btnLike.setLiked(true);
                    NewsController.doPrise(comment.comment_id);
                }

                @Override
                public void unLiked(LikeButtonView likeButton) {
                }
            });

            // The quoted block shows only the first parent comment, as its nickname plus a
            // full-width colon, then its content. The title is left untouched when that parent has
            // no user.
            if (!ToolBox.isEmpty(comment.parent_comment)) {
                gailouLl.setVisibility(View.VISIBLE);
                if (comment.parent_comment.get(0).user != null)
                    text_tocontenttitle.setText(comment.parent_comment.get(0).user.nickname + "\uFF1A");
                text_tocontent.setText(comment.parent_comment.get(0).content);
            } else {
                gailouLl.setVisibility(View.GONE);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a comment row opens the reply box for a logged-in user and the login
                    // screen otherwise.
                    if (UserInfoUtils.isLogin()) {
                        doPublish(comment);
                    } else {
                        LoginActivity.openActivity(mContext);
                    }
                }
            });
        }
        return inflate;
    }

    private void doPublish(CommentPojo comment) {
        // Taps on one's own comment are ignored.
        if (!UserInfoUtils.isMe(comment.user)) {
            if (mPublishView == null) {
                // The box is built on the activity that is current at the first tap, with this
                // holder as its send listener.
                mPublishView = new PublishBottomView(BaseApplication.getInstance().currentActivity);
                mPublishView.setSendListener(this);
            }
            mPublishView.show(comment);
        }
    }

    /**
     * Toggles the like state of the matching comment among the first three, the ones that have
     * rows. A comment with is_praised PRISE and praise_count 5 becomes UNPRISE with 4; an
     * unpraised one with 5 becomes PRISE with 6. Failed events and events for comments past the
     * third are ignored.
     */
    public void onEvent(PriseEvent priseEvent) {
        int com_size = 3;
        if (priseEvent != null && priseEvent.isSuccess && mData != null && !ToolBox.isEmpty(mData.comments)) {
            if (mData.comments.size() < 3) {
                com_size = mData.comments.size();
            }
            for (int i = 0; i < com_size; i++) {
                if (mData.comments.get(i).comment_id == priseEvent.commentId) {
                    int priseisBy = mData.comments.get(i).is_praised;
                    int number = mData.comments.get(i).praise_count;
                    if (priseisBy == CommentPojo.PRISE) {
                        number -= 1;
                        mData.comments.get(i).is_praised = CommentPojo.UNPRISE;
                    } else {
                        number += 1;
                        mData.comments.get(i).is_praised = CommentPojo.PRISE;
                    }
                    mData.comments.get(i).praise_count = number;
                    // Only the count text of row i is refreshed; the enabled state of its like
                    // button is left as it is.
                    setPriseResult(i, mData.comments.get(i));
                }
            }
        }
    }

    /**
     * Puts a newly published comment at the top of both mData.comments and the container, unless
     * the list already contains it.
     */
    public void onEvent(PublishEvent publishEvent) {
        if (publishEvent != null && publishEvent.getNewComment() != null && mRootView != null && mData != null) {
            View item;
            // Creates the list so that an article bound with no comments can still take its first
            // one.
            if (mData.comments == null) {
                mData.comments = new ArrayList<>();
            }
            if (mData == null || ToolBox.isEmpty(mData.comments) || !mData.comments.contains(publishEvent.getNewComment())) {
                item = createItem(publishEvent.getNewComment());
                mData.comments.add(0, publishEvent.getNewComment());
                mRootView.setVisibility(View.VISIBLE);
                comments_container.addView(item, 0);

                // Keeps at most three rows. With three rows shown, the new one makes four and the
                // row at index 3 is dropped, while mData.comments keeps every entry.
                int count = comments_container.getChildCount();
                if (count > 3) {
                    comments_container.removeViewAt(count - 1);
                }
                if (mData != null) {
                    if (mData.article != null) {
                        // The header count grows only when the article is known; otherwise the
                        // plain label is shown.
                        commentNum++;
                        if (commentNum <= 0) {
                            view_comment_num.setText(ToolBox.getString(R.string.new_comment));
                        } else {
                            String countNew = MathTransfer.numberFormatQian(commentNum);
                            view_comment_num.setText(String.format(ToolBox.getString(R.string.new_comment_format), countNew));
                        }
                    } else {
                        view_comment_num.setText(ToolBox.getString(R.string.new_comment));
                    }
                }
            }
        }
    }

    /**
     * Assumes the container's child at index belongs to mData.comments at index. bindData keeps
     * this by adding rows in list order, and onEvent(PublishEvent) keeps it by inserting into both
     * at position 0.
     */
    private void setPriseResult(int index, CommentPojo comment) {
        View inflate = comments_container.getChildAt(index);
        TextView num = (TextView) inflate.findViewById(R.id.tv_like_num);
        num.setText(MathTransfer.numberFormatQian(comment.praise_count));
    }

    @Override
    public void recycle() {
        super.recycle();
        // Releases the reply box if one was created, then stops event delivery to this holder.
        if (mPublishView != null) {
            mPublishView.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean send(final String content, final CommentPojo old) {
        boolean isSend = false;
        if (mData != null && mData.article != null) {
            int old_commentId = 0;
            if (old != null) {
                old_commentId = old.comment_id;
            }
            // Each callback below dismisses this dialog on whichever activity is current at that
            // moment.
            HQProgressDialog.showProgress(BaseApplication.getInstance().currentActivity, "正在发布...", false);
            NewsController.publishComment(mData.article.article_id, old_commentId, content, new NetCallBack<PublishResult>() {
                @Override
                public void onFailure(Throwable e) {
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                    ToastUtil.showMessageShort(R.string.publish_failed);
                }

                @Override
                public void onError(final PublishResult obj, String msg, int status) {
                    super.onError(obj, msg, status);
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                }

                @Override
                public void onResponse(PublishResult obj, String msg, int status) {
                    ToastUtil.showMessageShort(R.string.publish_success);
                    if (mPublishView != null) {
                        mPublishView.clearText();
                    }
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                    // Posting the result lets onEvent(PublishEvent) in this holder, and in any
                    // other registered one, insert the comment without reloading.
                    EventBus.getDefault().post(new PublishEvent(content, obj.resp.comment_id, old));
                }
            });
            isSend = true;
        }
        return isSend;
    }
}
