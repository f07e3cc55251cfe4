/*
 * Shows up to three comments of an article detail page and keeps them in step with like and reply
 * events received over EventBus. bindData fills the rows from the bound data, and createItem
 * builds each row with a like button and a tap-to-reply action. A successful reply goes out
 * through send, which posts a PublishEvent; onEvent(PublishEvent) then puts the new comment at the
 * top of the list and the view. onEvent(PriseEvent) flips the liked state and count of a shown
 * comment. The constructor registers with EventBus, so recycle must run to unregister.
 */
package com.dream.wedding.module.wedding.views.holders;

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

/**
 * 评论界面
 */
public class CommentsHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> implements PublishBottomView.SendListener {

    /**
     * The whole comment section. It is hidden when there are no comments, and it is the parent
     * that new rows are inflated against.
     */
    private LinearLayout mRootView;
    /**
     * Used to open the login screen and to supply the manager for the publish request callback.
     */
    private BaseFragmentActivity mContext;
    private LayoutInflater mInflater;
    /**
     * The bound detail. The event handlers change its comments list in place so that comment i
     * stays the view at child i of comments_container.
     */
    private ArticleDetailBean.ArticleDetail mData;

    LinearLayout comments_container;
    TextView view_comment_num;


    /**
     * Registers this holder with EventBus here. Every holder built this way therefore needs
     * recycle() to be called, or it keeps receiving events.
     */
    public CommentsHolder(View view, BaseFragmentActivity context) {
        super(view);
        mContext = context;
        mRootView = (LinearLayout) view;
        comments_container = (LinearLayout) mRootView.findViewById(R.id.comments_container);
        view_comment_num = (TextView) mRootView.findViewById(R.id.view_comment_num);
        mInflater = ToolBox.getLayoutInflater();
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindData(final int position, final ArticleDetailBean.ArticleDetail data) {
        mData = data;
        // A null detail or an empty comment list hides the section and stops before mData.article
        // is read.
        if (data == null || ToolBox.isEmpty(data.comments)) {
            mRootView.setVisibility(View.GONE);
            return;
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }
        // Shows at most three rows. With five comments only the first three are built; with two,
        // both are.
        int count = data.comments.size() < 3 ? data.comments.size() : 3;
        // Old rows are cleared first so that binding the holder again does not add to the rows
        // already shown.
        comments_container.removeAllViews();
        for (int i = 0; i < count; i++) {
            comments_container.addView(createItem(data.comments.get(i)));
        }
        // Seeds commentNum from the article's comment_count so that later publish events can count
        // up from it. If there is no article, commentNum keeps its old value and the plain label
        // is shown.
        if (mData.article !=null){
            commentNum = mData.article.comment_count;
            // A count of zero or less shows the label without a number instead of formatting 0.
            if(commentNum <=0){
                view_comment_num.setText(ToolBox.getString(R.string.new_comment));
            }else {
                String count_str =  MathTransfer.numberFormatQian(commentNum);
                view_comment_num.setText(String.format(ToolBox.getString(R.string.new_comment_format),count_str));
            }
        }else{
            view_comment_num.setText(ToolBox.getString(R.string.new_comment));
        }
    }

    /**
     * The running comment total: set by bindData from the article and raised by one for each new
     * comment in onEvent(PublishEvent).
     */
    private int commentNum = 0;
    /**
     * Inflates one adapter_comments row without attaching it; the caller decides where the row
     * goes. A null comment gives a row with its views left as inflated, and no listeners.
     */
    private View createItem(final CommentPojo comment) {
        View view = mInflater.inflate(R.layout.adapter_comments, mRootView, false);
        ImageView userHeader = (ImageView) view.findViewById(R.id.user_header);
        TextView userName = (TextView) view.findViewById(R.id.user_name);
        TextView publishTime = (TextView) view.findViewById(R.id.publish_time);
        final TextView tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num);
        final LikeButtonView btnLike = (LikeButtonView) view.findViewById(R.id.bt_like);
        EmojiconTextView textContent = (EmojiconTextView) view.findViewById(R.id.textcontent);
        LinearLayout gailouLl = (LinearLayout) view.findViewById(R.id.gailou_ll);
        EmojiconTextView toName = (EmojiconTextView) view.findViewById(R.id.text_tocontenttitle);
        EmojiconTextView toContent = (EmojiconTextView) view.findViewById(R.id.text_tocontent);
        if (comment != null) {
            String strhead = "";
            String strName = "";
            // Avatar and nickname fall back to empty strings when the comment has no user.
            if (comment.user != null) {
                strhead = comment.user.head_image;
                strName = comment.user.nickname;
            }
            GlideImageLoader.displayHeadPic(userHeader, strhead);
            userName.setText(strName);
            publishTime.setText(TimeUtil.parseTime(comment.create_time));
            textContent.setText(comment.content);
            tvLikeNum.setText(""+comment.praise_count);
            // A comment the user has already liked gets a disabled button and count, so it can't
            // be liked twice from this row. Only the UNPRISE state leaves them enabled.
            btnLike.setEnabled(comment.is_praised ==CommentPojo.UNPRISE);
            tvLikeNum.setEnabled(comment.is_praised ==CommentPojo.UNPRISE);
            btnLike.setLiked(comment.is_praised==CommentPojo.PRISE);
            // Liking disables the row at once and sends the request. The shown number is not
            // changed here; onEvent(PriseEvent) updates it when a success event arrives. Unliking
            // does nothing.
            btnLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButtonView likeButton) {
                    tvLikeNum.setEnabled(false);
                    btnLike.setEnabled(false);
                    btnLike.setLiked(true);
                    NewsController.doPrise(comment.comment_id);
                }

                @Override
                public void unLiked(LikeButtonView likeButton) {
                }
            });
            // Only the first parent comment is shown as the quoted reply. The name is set only
            // when that parent has a user, so a reused row can keep an older name.
            if (!ToolBox.isEmpty(comment.parent_comment)) {
                gailouLl.setVisibility(View.VISIBLE);
                if (comment.parent_comment.get(0).user != null) {
                    toName.setText(comment.parent_comment.get(0).user.nickname + "：");
                }
                toContent.setText(comment.parent_comment.get(0).content);
            }else{
                gailouLl.setVisibility(View.GONE);
            }
            // Tapping a row starts a reply to that comment, or sends a user who is not logged in
            // to the login screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(UserInfoUtils.isLogin()){
                        doPublish(comment);
                    }else {
                        LoginActivity.openActivity(mContext);
                    }
                }
            });
        }

        return view;
    }

    private PublishBottomView mPublishView;

    /**
     * No reply box opens for the user's own comment. Otherwise one PublishBottomView is built
     * lazily on the current activity, with this holder as its send listener, and reused for later
     * replies.
     */
    private void doPublish(CommentPojo comment){
        if(!UserInfoUtils.isMe(comment.user)){
            if(mPublishView == null){
                mPublishView = new PublishBottomView(BaseApplication.getInstance().currentActivity);
                mPublishView.setSendListener(this);
            }
            // Article id 0 is passed when the detail or its article is missing.
            int aId = 0;
            if(mData!=null && mData.article !=null){
                aId = mData.article.article_id;
            }
            mPublishView.show(aId, comment);
        }
    }

    /**
     * Looks only at the first three comments, the ones with rows, so setPriseResult's index always
     * names an existing child. On a matching id the state toggles: a liked comment with 10 likes
     * becomes unliked with 9, and an unliked one with 10 becomes liked with 11.
     */
    public void onEvent(PriseEvent event){
        if(event !=null && event.isSuccess && mData!=null && !ToolBox.isEmpty(mData.comments)){
            int count = mData.comments.size() < 3 ? mData.comments.size() : 3;
            for (int i = 0; i < count; i++){
                if(mData.comments.get(i).comment_id == event.commentId){
                    int is_praised = mData.comments.get(i).is_praised;
                    int praise_count = mData.comments.get(i).praise_count;
                    if(is_praised ==CommentPojo.PRISE){
                        praise_count--;
                        mData.comments.get(i).is_praised = CommentPojo.UNPRISE;
                    }else {
                        praise_count++;
                        mData.comments.get(i).is_praised = CommentPojo.PRISE;
                    }
                    mData.comments.get(i).praise_count = praise_count;
                    // Only the count text is refreshed; the button's enabled state stays as
                    // createItem or the like callback set it.
                    setPriseResult(i,mData.comments.get(i));
                }
            }
        }
    }
    /**
     * Adds a newly published comment at the top of both mData.comments and the container, so list
     * and views keep the same order.
     */
    public void onEvent(PublishEvent event){
        if(event!=null && event.getNewComment()!=null && mRootView!=null && mData!=null){
            // A missing list is created here so that add(0, …) below always has a list to write
            // to.
            if(mData.comments == null){
                mData.comments = new ArrayList<>();
            }
            // The contains check stops the same comment from being added twice when an equal
            // comment is already in the list.
            if(mData == null || ToolBox.isEmpty(mData.comments) || !mData.comments.contains(event.getNewComment())){
                View item = createItem(event.getNewComment());
                mData.comments.add(0,event.getNewComment());
                // The section may have been hidden by bindData when there were no comments, so it
                // is shown again.
                mRootView.setVisibility(View.VISIBLE);
                comments_container.addView(item,0);
                // Keeps three rows at most: with three rows shown, the new one makes four and the
                // last is removed.
                int childCount = comments_container.getChildCount();
                if(childCount >3){
                    comments_container.removeViewAt(childCount -1);
                }
                if(mData != null){
                    if(mData.article !=null){
                        // Adds one to the running total, so a count of 12 shows as 13. The label
                        // shows the number only while the total is above zero.
                        commentNum++;
                        if(commentNum <=0){
                            view_comment_num.setText(ToolBox.getString(R.string.new_comment));
                        }else {
                            String count_str =  MathTransfer.numberFormatQian(commentNum);
                            view_comment_num.setText(String.format(ToolBox.getString(R.string.new_comment_format),count_str));
                        }
                    }else{
                        view_comment_num.setText(ToolBox.getString(R.string.new_comment));
                    }
                }

            }
        }
    }
    /**
     * Rewrites only the count text of the row at index. It depends on container children being in
     * the same order as mData.comments.
     */
    private void setPriseResult(int index,CommentPojo commentPojo){
        TextView tvLike = (TextView)comments_container.getChildAt(index).findViewById(R.id.tv_like_num);
        tvLike.setText(MathTransfer.numberFormatQian(commentPojo.praise_count));
    }

    @Override
    public void recycle() {
        // Unregisters first, balancing the constructor's register, so a recycled holder no longer
        // handles like or publish events.
        EventBus.getDefault().unregister(this);
        super.recycle();
        // Clears the shared reply box if one was ever created.
        if(mPublishView!=null){
            mPublishView.clear();
        }
    }

    /**
     * Starts publishing a comment and returns true once the request is issued, before any reply;
     * it returns false with no request when there is no article. old is the comment being
     * answered, or null for a reply to the article itself.
     */
    @Override
    public boolean send(final String content, final CommentPojo old) {
        boolean result = false;
        if(mData !=null && mData.article !=null){
            int id = 0;
            // A parent id of 0 is sent when there is no comment being answered.
            if(old !=null){
                id = old.comment_id;
            }
            // A blocking progress dialog opens on the current activity; each callback path below
            // dismisses it.
            HQProgressDialog.showProgress(BaseApplication.getInstance().currentActivity, "正在发布...", false);
            NewsController.publishComment(mData.article.article_id, id, content,new NetCallBack<PublishResult>(mContext.manager) {
                @Override
                public void onFailure(Throwable e) {
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                    ToastUtil.showMessageShort(R.string.publish_failed);
                }

                @Override
                public void onError(PublishResult obj, String msg, int status) {
                    // The base handler runs first, then the progress dialog is closed; no toast is
                    // shown here by this class.
                    super.onError(obj, msg, status);
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                }

                @Override
                public void onResponse(PublishResult obj, String msg, int status) {
                    ToastUtil.showMessageShort(R.string.publish_success);
                    if(mPublishView!=null){
                        mPublishView.clearText();
                    }
                    HQProgressDialog.dismiss(BaseApplication.getInstance().currentActivity);
                    // The new comment reaches the list only through this event, which
                    // onEvent(PublishEvent) receives, along with any other registered holders.
                    EventBus.getDefault().post(new PublishEvent(content,obj.resp.comment_id,old));
                }
            });
            // The result reports only that the request was sent, not that publishing succeeded.
            result = true;
        }
        return result;
    }
}
