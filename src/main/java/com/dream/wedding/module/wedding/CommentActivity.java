/*
 * Shows the comments of one article as a paged list and lets the user post a new comment or reply
 * to someone else's. The list helper calls loadData, which asks NewsController for the page after
 * lastCommentId. The callback cb then fills CommentAdapter, moves the cursor to the last comment
 * id and updates the count in the title. Taps on the entry box or a row open one lazily created
 * PublishBottomView, which calls back into send; success posts a PublishEvent and inserts the new
 * comment locally. EventBus events keep the unsent-draft hint and praise counts in step, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.PublishBottomView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.wedding.adapter.CommentAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.pojo.CommentsListPojo;
import com.dream.wedding.pojo.PublishResult;
import com.dream.wedding.pojo.eventbus.CommentDialogEvent;
import com.dream.wedding.pojo.eventbus.PriseEvent;
import com.dream.wedding.pojo.eventbus.PublishEvent;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 评论
 * 
 * @ClassName: CommentActivity
 * 
 */
public class CommentActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener, PublishBottomView.SendListener {
    /**
     * The article id travels under the "id" extra; onCreate turns a missing extra into 0.
     */
    public static void openActivity(BaseFragmentActivity ac, int artId) {
        Intent i = new Intent(ac, CommentActivity.class);
        i.putExtra("id", artId);
        ac.startActivity(i);
    }

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.view_list)
    EndLoadListView viewList;

    @BindView(R.id.edit_showkey)
    TextView editShowkey;


    private CommentAdapter mAdapter;

    private int mArticleId;

    /**
     * Paging cursor: the id of the last comment shown, or null to request the first page.
     */
    private Integer lastCommentId = 0;

    private PTRListViewHelper<CommentPojo> helper;

    /**
     * 评论输入界面
     */
    private PublishBottomView publishView;

    /**
     * Total shown in the title. It is set from the server on refresh and raised by one after each
     * successful post.
     */
    private int mCommentCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_listview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArticleId = getIntent().getIntExtra("id", 0);
        initViews();
        helper.autoLoad();
        EventBus.getDefault().register(this);
        // A cached draft for this article makes the entry box show the unsent-message hint instead
        // of empty text.
        String commentCahce = PublishBottomView.getCommentCache(mArticleId);
        if (!ToolBox.isEmpty(commentCahce))
            editShowkey.setText(R.string.has_unsend_msg);
        else
            editShowkey.setText("");
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void initViews() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(
                ToolBox.getString(R.string.comment));
        mAdapter = new CommentAdapter(CommentActivity.this);
        helper = new PTRListViewHelper<CommentPojo>(viewList) {

            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(CommentActivity.this);
        helper.setAdapter(mAdapter);
    }

    private void loadData(boolean isRefresh) {
        // A refresh clears the cursor so the server returns the first page again.
        if (isRefresh)
            lastCommentId = null;
        NewsController.getCommentsList(mArticleId, lastCommentId,
                CommentsListPojo.class, cb);
    }

    /**
     * Used as the retry action of the no-network view; it reloads from the first page.
     */
    private OnOneClickListener click = new OnOneClickListener(CommentActivity.this) {
        @Override
        public void onOneClick(View v) {
            loadData(true);
        }
    };

    private NetCallBack<CommentsListPojo> cb = new NetCallBack<CommentsListPojo>(
            manager) {

        @Override
        public void onFailure(Throwable e) {
            // With nothing on screen, a failure shows the no-network view and, 200 ms later, the
            // failed state and a toast. With rows already shown it just ends the refresh.
            if (mAdapter.isEmpty()) {
                BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helper.onRefreshFailed();
                        ToastUtil.showMessageShort(R.string.tips_no_network);
                    }
                }, 200);
                helper.setNoNetworkView(click);
            } else {
                helper.onRefreshComplete();
            }
        }

        @Override
        public void onNoNetwork() {

        }

        @Override
        public void onResponse(CommentsListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            List<CommentPojo> comments = null;
            if (obj != null && obj.resp != null) {
                comments = obj.resp.comments;
                // The title count is replaced only on a refresh and only when the server reports a
                // non-zero count.
                if (helper.isRefresh() && obj.resp.comment_count != 0) {
                    mCommentCount = obj.resp.comment_count;
                    titleView.setCenterTitleTxt(String.format(
                            ToolBox.getString(R.string.comment_num),
                            mCommentCount));
                }

            }

            if (!ToolBox.isEmpty(comments)) {
                // A full page of 20 keeps load-more on, and fewer means the last page. The cursor
                // then becomes the id of the last comment received: for 20 comments, the
                // comment_id at index 19.
                if (comments.size() == 20) {
                    helper.setPTRLoadEnable(true);
                } else {
                    helper.setPTRLoadEnable(false);
                }
                mAdapter.setData(comments, helper.isRefresh());
                lastCommentId = comments.get(comments.size() - 1).comment_id;
            } else {
                // An empty page ends paging, and the empty-state picture appears only if no
                // comments were loaded before.
                helper.setPTRLoadEnable(false);
                if (mAdapter.isEmpty()) {
                    helper.setEmptyView(getString(R.string.no_comment_tips),
                            R.drawable.empty_icon_disc);
                }
            }
        }

        @Override
        public void onError(CommentsListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            if (mAdapter.isEmpty()) {
                helper.setEmptyView(getString(R.string.no_comment_tips),
                        R.drawable.empty_icon_disc);
            }
        }
    };

    @OnClick(R.id.edit_showkey)
    void onEditClick() {
        // A null comment means a new top-level comment rather than a reply.
        doComment(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // Header views are counted in the position, so they are subtracted to get the adapter
            // index.
            CommentPojo item = mAdapter.getItem(position
                    - viewList.getRefreshableView().getHeaderViewsCount());
            if (item != null && item.user != null) {
                // Tapping one's own comment does nothing; any other row opens the reply box for
                // that comment.
                if (UserInfoUtils.isMe(item.user.user_id))
                    return;
                doComment(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doComment(CommentPojo comment) {
        // One PublishBottomView is created on first use and reused for every later comment or
        // reply.
        if (publishView == null) {
            publishView = new PublishBottomView(this);
            publishView.setSendListener(this);
        }

        publishView.show(mArticleId, comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (publishView != null)
            publishView.clear();
        helper.clear();
    }

    public void onEvent(CommentDialogEvent event) {
        // A null event counts as no draft and clears the hint.
        if (event != null && !event.isEmpty) {
            editShowkey.setText(R.string.has_unsend_msg);
        } else {
            editShowkey.setText("");
        }
    }

    public void onEvent(PriseEvent event) {
        // Flips the praise state of the comment with the event's id and adjusts its count by one:
        // a praised comment with 5 praises becomes unpraised with 4. Only the first matching row
        // changes, and a failed or null event changes nothing.
        if (event != null && event.isSuccess) {
            int l = mAdapter.getData().size();
            List<CommentPojo> data = mAdapter.getData();
            for (int i = 0; i < l; i++) {
                if (data.get(i).comment_id == event.commentId) {
                    int is_praised = data.get(i).is_praised;
                    int praise_count = data.get(i).praise_count;
                    if (is_praised == CommentPojo.PRISE) {
                        praise_count--;
                        data.get(i).is_praised = CommentPojo.UNPRISE;
                    } else {
                        praise_count++;
                        data.get(i).is_praised = CommentPojo.PRISE;
                    }
                    data.get(i).praise_count = praise_count;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public boolean send(final String content, CommentPojo old) {
        showDialog("正在发送", true, false);
        // Replies send the id of the comment being answered; a new top-level comment sends 0.
        int cId = 0;
        if (old != null)
            cId = old.comment_id;

        NewsController.publishComment(mArticleId, cId, content,
                new NetCallBack<PublishResult>(manager) {

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.showMessageShort(R.string.publish_failed);
                        dismissDialog();
                    }

                    @Override
                    public void onError(PublishResult obj, String msg,
                            int status) {
                        super.onError(obj, msg, status);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(PublishResult obj, String msg,
                            int status) {
                        dismissDialog();
                        // A response carrying a result does several things: it clears the draft
                        // text and the entry hint, posts a PublishEvent for other listeners, shows
                        // the new comment at once through insertTemp and raises the title count by
                        // one.
                        if (obj != null && obj.resp != null) {
                            if (publishView != null)
                                publishView.clearText();
                            ToastUtil.showMessageShort(R.string.publish_success);
                            editShowkey.setText("");
                            PublishEvent event = new PublishEvent(content,
                                    obj.resp.comment_id, old);
                            // 发帖成功后,通知接口
                            EventBus.getDefault().post(event);
                            mAdapter.insertTemp(event.getNewComment());

                            mCommentCount++;
                            titleView.setCenterTitleTxt(String.format(
                                    ToolBox.getString(R.string.comment_num),
                                    mCommentCount));
                        }
                    }
                });
        // The request is asynchronous, so its outcome is handled in the callbacks above rather
        // than through this return value.
        return false;
    }
}
