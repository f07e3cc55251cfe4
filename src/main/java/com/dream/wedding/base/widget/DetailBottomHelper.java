/*
 * Bottom action bar of an article detail screen. bindData pushes an article into it: the
 * comment-count badge, the favourite star and a hint when an unsent comment draft exists. Tapping
 * the input opens a PublishBottomView for logged-in users; the dialog calls back into send, which
 * posts the comment and broadcasts a PublishEvent. That event, and the CommentDialogEvent sent
 * when the dialog closes, return here through EventBus to update the badge and hint. The
 * constructor registers with the bus and recycle must unregister, so the two bracket the helper's
 * life.
 */
package com.dream.wedding.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.CommentActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.pojo.PublishResult;
import com.dream.wedding.pojo.eventbus.CommentDialogEvent;
import com.dream.wedding.pojo.eventbus.PublishEvent;
import com.dream.wedding.tools.FavouriteTools;
import com.dream.wedding.tools.MathTransfer;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.db.favoutite.FavDbHelper;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class DetailBottomHelper extends BaseViewHolder<ArticlePojo> implements PublishBottomView.SendListener {

    private BaseFragmentActivity mActivity;
    /**
     * Article from the last bindData call. The click, favourite, share and send paths all do
     * nothing while it is null.
     */
    private ArticlePojo mData;

    @BindView(R.id.edit_showkey)
    TextView editShowkey;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.favourite)
    ImageView favourite;
    @BindView(R.id.iv_count_bg)
    ImageView iv_count_bg;

    /**
     * Built on the first share and reused; released in recycle.
     */
    private ShareUtil mShareUtil;
    /**
     * Comment dialog, built on the first edit tap and reused, so its listener and bindings
     * persist; cleared in recycle.
     */
    private PublishBottomView mPublishView;

    /**
     * Count shown in the badge. bindData seeds it and each PublishEvent bumps it, so it can run
     * ahead of mData.comment_count.
     */
    private int commentNum = 0;

    public DetailBottomHelper(View view) {
        super(view);
        // The item view must live in a BaseFragmentActivity, or this cast throws.
        mActivity = (BaseFragmentActivity) view.getContext();
        // Subscribes to CommentDialogEvent and PublishEvent; recycle must unregister, or the bus
        // keeps this helper reachable.
        EventBus.getDefault().register(this);
        // An empty listener still makes the root view clickable, so taps on the bar's background
        // are consumed here instead of reaching views beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        favourite.setOnClickListener(click);
        iv_count_bg.setOnClickListener(click);
    }

    /**
     * Shared single-click handler for the favourite star and the comment badge, dispatched by view
     * id.
     */
    OnOneClickListener click = new OnOneClickListener(mActivity) {
        @Override
        public void onOneClick(View v) {
            switch (v.getId()) {
                case R.id.favourite:
                    doAddFavourite();
                    break;
                case R.id.iv_count_bg:
                    // The badge opens the comment list for the bound article, and only once data
                    // is bound.
                    if (mData != null) {

                        CommentActivity.openActivity((BaseFragmentActivity)mActivity, mData.article_id);
                    }

                    break;
            }
        }
    };


    /**
     * Flips is_collection locally: 1 becomes 0 and any other value becomes 1. It then reports the
     * new state, using a trimmed copy from getSimplePojo, to both the controller and the favourite
     * event. Finally it shows a toast and sets the star's selected state.
     */
    private void doAddFavourite() {
        if (mData != null) {
            int isCollection = mData.is_collection;
            if (isCollection == 1)
                mData.is_collection = 0;
            else
                mData.is_collection = 1;
            isCollection = mData.is_collection;
            boolean hasAdd = isCollection == 1;
            ArticlePojo temp = NewsController.getSimplePojo(mData);
            NewsController.addCollection(hasAdd, temp);
            ToastUtil.showMessageShort(hasAdd ? "收藏成功" : "取消收藏");
            favourite.setSelected(hasAdd);
            FavouriteTools.publishEvent(hasAdd, temp);
        }

    }

    /**
     * Applies one background resource to the whole bar and to the count badge alike.
     */
    public void setBGResource(int data) {
        mRootView.setBackgroundResource(data);
        tvCommentCount.setBackgroundResource(data);
    }

    @OnClick(R.id.edit_showkey)
    void onEditClick() {
        if (mData != null) {
            if (UserInfoUtils.isLogin()) {
                doPublish();
            } else {
                LoginActivity.openActivity(mActivity);
            }
        }


    }

    private void doPublish() {
        if (mPublishView == null) {
            mPublishView = new PublishBottomView(mActivity);
            mPublishView.setSendListener(this);
        }
        // Passing a null old comment opens a top-level comment rather than a reply. The dialog
        // pre-fills any cached draft for this article.
        mPublishView.show(mData.article_id, null);
    }

    @OnClick(R.id.share)
    void onShareClick() {
        doShare();
    }

    private void doShare() {

        if (mData != null) {
            if (mShareUtil == null && mActivity != null) {

                mShareUtil = new ShareUtil(mActivity);

                mShareUtil.setOnPlatformClick(new ShareUtil.OnPlatformClick() {
                    @Override
                    public void onPlatformClick(String pName) {
                        HashMap<String, Object> mhlparams = new HashMap<>();
                        mhlparams.put("plat_name", pName);
                        if (mData != null) {
                            mhlparams.put("id", mData.article_id);
                            mhlparams.put("category", mData.category);


                        }
                    }
                });


            }

            // Share content is rebuilt on every tap from the current article's id, image and
            // title, so a reused helper shares whichever article is bound now.
            ShareBean toShare = ShareBean.createArticleShare(mData.article_id,mData.img_url,mData.title);
            mShareUtil.setShareData(toShare);
            mShareUtil.showShareDialog();
        }


    }


    @Override
    public void bindData(int position, ArticlePojo data) {
        mData = data;
        if (mData != null) {
            if (mData.comment_count <= 0) {
                commentNum = 0;
                tvCommentCount.setVisibility(View.GONE);
            } else {
                tvCommentCount.setVisibility(View.VISIBLE);
                commentNum = mData.comment_count;
                String count = MathTransfer.numberFormatQian(commentNum);
                // After numberFormatQian, shorter counts get trailing spaces: 5 gets three, 250
                // gets two, and 1000 and above get none.
                if (commentNum <= 99) {
                    count += "   ";
                } else if (commentNum <= 999) {

                    count += "  ";
                }


                tvCommentCount.setText(count);
            }

            // The star is selected when the server flag says collected or when the local
            // favourites database holds the article id; either source is enough.
            if (mData.is_collection == 1)
                favourite.setSelected(true);
            else {
                if (FavDbHelper.exist(data.article_id)) {
                    favourite.setSelected(true);
                } else {
                    favourite.setSelected(false);
                }
            }

            // Only one draft is cached, and it counts for this article only when its stored id
            // matches (see getCommentCache).
            String commentCache = PublishBottomView.getCommentCache(mData.article_id);
            // 有未发送的评论时给出提示
            if (!ToolBox.isEmpty(commentCache)) {
                editShowkey.setText(R.string.has_unsend_msg);
            }else{
                editShowkey.setText("");
            }
        } else {
            // With no data only the badge is hidden; the star and hint keep their earlier state.
            tvCommentCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {
        // Tears down what this helper created: the share helper, the dialog's bindings and
        // listener, and then the bus registration made in the constructor.
        super.recycle();
        if (mShareUtil != null)
            mShareUtil.recycle();
        if (mPublishView != null)
            mPublishView.clear();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posted by PublishBottomView.dismiss. It shows the unsent-draft hint when the dialog closed
     * with text and clears the hint otherwise; a null event also clears it.
     */
    public void onEvent(CommentDialogEvent event) {

        if (event != null && !event.isEmpty) {
            editShowkey.setText(ToolBox.getString(R.string.has_unsend_msg));
        } else {
            editShowkey.setText("");
        }
    }

    /**
     * 接收添加评论的消息
     */
    public void onEvent(PublishEvent event) {
        // Any PublishEvent on the bus bumps the count while data is bound, including the one this
        // helper posts after its own send. For example, 99 becomes 100 and its padding drops from
        // three spaces to two.
        if (event != null && mData != null) {
            commentNum++;
            tvCommentCount.setVisibility(View.VISIBLE);
            String count = MathTransfer.numberFormatQian(commentNum);
            if (commentNum <= 99) {
                count += "   ";
            } else if (commentNum <= 999) {
                count += "  ";
            }
            tvCommentCount.setText("" + count);
        }
    }

    @Override
    public boolean send(final String content, final CommentPojo old) {
        if (mData != null) {
            int cId = 0;
            if (old != null)
                cId = old.comment_id;
            HQProgressDialog.showProgress(mActivity, "正在发送", false);
            NewsController.publishComment(mData.article_id, cId, content, new NetCallBack<PublishResult>(mActivity.manager) {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtil.showMessageShort(R.string.publish_failed);
                    HQProgressDialog.dismiss(mActivity);
                }

                @Override
                public void onError(PublishResult obj, String msg, int status) {
                    // Defers to the base callback first, then closes the progress dialog.
                    super.onError(obj, msg, status);
                    HQProgressDialog.dismiss(mActivity);
                }

                @Override
                public void onResponse(PublishResult obj, String msg, int status) {
                    HQProgressDialog.dismiss(mActivity);
                    // Clearing also empties the cached draft, which the dialog's dismiss saved
                    // when it closed on send.
                    if (mPublishView != null)
                        mPublishView.clearText();
                    ToastUtil.showMessageShort(R.string.publish_success);
                    editShowkey.setText("");
                    // Carries the text, the new comment id from the response and the replied-to
                    // comment; this helper's own onEvent then bumps the badge.
                    EventBus.getDefault().post(new PublishEvent(content, obj.resp.comment_id, old));
                }
            });
        }

        return false;
    }
}
