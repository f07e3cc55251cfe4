/*
 * Lists the comments of one article and lets the user post a comment or reply to one. initViews
 * builds a PTRListViewHelper whose getData calls loadData. The shared callback cb then fills
 * CommentAdapter page by page, using lastCommentId as the cursor. Tapping the input trigger or
 * another user's comment opens a lazily created PublishBottomView, whose send callback publishes
 * through NewsController and inserts the result locally. Praise changes arrive as PriseEvent
 * through EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.dream.wedding.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
import com.dream.wedding.pojo.eventbus.PriseEvent;
import com.dream.wedding.pojo.eventbus.PublishEvent;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,PublishBottomView.SendListener{
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_list)
    EndLoadListView viewList;
    @BindView(R.id.edit_showkey)
    View editShowkey;

    private PTRListViewHelper<CommentPojo> helper;
    private CommentAdapter mAdapter;
    /**
     * Paging cursor: null on a refresh, otherwise the comment_id of the last comment in the latest
     * page received; it starts at 0 before any load.
     */
    private Integer lastCommentId=0;
    private int mArticleId;
    /**
     * Count shown in the title; it is taken from the server on a refresh and raised by one locally
     * after each successful post.
     */
    private int mCommentCount=0;
    private PublishBottomView publishView;

    /**
     * The id travels as the article_id extra, which onCreate reads with a default of 0.
     */
    public static void openActivity(BaseFragmentActivity ac,int artId){
        Intent i=new Intent(ac,CommentActivity.class);
        i.putExtra("article_id",artId);
        ac.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_listview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArticleId=getIntent().getIntExtra("article_id",0);
        // initViews creates helper, so it has to run before autoLoad or helper would still be
        // null.
        initViews();
        helper.autoLoad();
        EventBus.getDefault().register(this);
    }

    private void initViews(){
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1).setCenterTitleTxt(ToolBox.getString(R.string.comment));
        mAdapter=new CommentAdapter(this);
        helper = new PTRListViewHelper<CommentPojo>(viewList){
            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);

    }

    private void loadData(boolean isRefresh){
        // Dropping the cursor keeps a refresh from continuing after the last loaded comment.
        if (isRefresh)
            lastCommentId=null;
        NewsController.getCommentsList(mArticleId,lastCommentId,CommentsListPojo.class,cb);
    }

    @OnClick(R.id.edit_showkey)
    void onEditClick(){
        doComment(null);
    }

    private OnOneClickListener click=new OnOneClickListener(this) {
        @Override
        public void onOneClick(View v) {
            loadData(true);
        }
    };

    private NetCallBack<CommentsListPojo> cb=new NetCallBack<CommentsListPojo>() {
        @Override
        public void onFailure(Throwable e) {
            // With an empty list the failure becomes a no-network state whose retry handler
            // reloads as a refresh, and the failed-refresh state and toast follow 200 ms later. If
            // comments are already listed, only the pull state is ended and they stay on screen.
            if(mAdapter.isEmpty()) {
                BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helper.onRefreshFailed();
                        ToastUtil.showMessageShort(R.string.tips_no_network);
                    }
                }, 200);
                helper.setNoNetworkView(click);
            }else {
                helper.onRefreshComplete();
            }
        }

        @Override
        public void onNoNetwork() {
        }

        @Override
        public void onError(CommentsListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            if (mAdapter.isEmpty()) {
                helper.setEmptyView(getString(R.string.no_comment_tips),R.drawable.empty_icon_disc);
            }
        }

        @Override
        public void onResponse(CommentsListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            List<CommentPojo> comments=null;
            if (obj != null) {
                if (obj.resp != null) {
                    comments = obj.resp.comments;
                    // The count and title are replaced only on a refresh and only for a non-zero
                    // count, so later pages or a reported zero leave them as they are.
                    if(helper.isRefresh() && obj.resp.comment_count!=0){
                        mCommentCount=obj.resp.comment_count;
                        titleView.setCenterTitleTxt(String.format(ToolBox.getString(R.string.comment_num),mCommentCount));
                    }
                }
            }
            if (!ToolBox.isEmpty(comments)){
                // Only a full page of 20 enables loading more: 20 comments keep paging on, while 7
                // turn it off as the end of the list.
                if(comments.size()==20){
                    helper.setPTRLoadEnable(true);
                }else {
                    helper.setPTRLoadEnable(false);
                }
                mAdapter.setData(comments,helper.isRefresh());
                lastCommentId=comments.get(comments.size()-1).comment_id;
            }else {
                helper.setPTRLoadEnable(false);
                if (mAdapter.isEmpty()) {
                    helper.setEmptyView(getString(R.string.no_comment_tips),R.drawable.empty_icon_disc);
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The list position includes header rows, so the header count is subtracted; with one
            // header, position 3 maps to adapter item 2. Any exception is printed and the tap is
            // ignored.
            CommentPojo item=mAdapter.getItem(position-viewList.getRefreshableView().getHeaderViewsCount());
            // Only comments by other users open the reply box; tapping your own comment does
            // nothing.
            if(item!=null && item.user!=null && !UserInfoUtils.isMe(item.user.user_id)){
                doComment(item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doComment(CommentPojo comment){
        // The bottom view is built once and then reused; a null comment means a top-level comment
        // rather than a reply.
        if (publishView == null) {
            publishView = new PublishBottomView(this);
            publishView.setSendListener(this);
        }
        publishView.show(comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishView!=null)
            publishView.clear();
        helper.clear();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PriseEvent event){
        if(event==null || !event.isSuccess){
            return;
        }
        List<CommentPojo> data=mAdapter.getData();
        int l=data.size();
        for (int i=0;i<l;i++){
            // Toggles only the first comment with a matching id and stops there. A praised comment
            // with count 5 becomes unpraised with 4, and an unpraised one with 5 becomes praised
            // with 6.
            if(data.get(i).comment_id==event.commentId){
                int is_praised=data.get(i).is_praised;
                int praise_count=data.get(i).praise_count;
                if(is_praised==CommentPojo.PRISE){
                    praise_count--;
                    data.get(i).is_praised=CommentPojo.UNPRISE;
                }else {
                    praise_count++;
                    data.get(i).is_praised=CommentPojo.PRISE;
                }
                data.get(i).praise_count=praise_count;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public boolean send(final String content, final CommentPojo old) {
        showDialog("正在发送",true,false);
        // cId 0 marks a top-level comment; otherwise it is the id of the comment being replied to.
        int cId=0;
        if(old!=null)
            cId=old.comment_id;
        NewsController.publishComment(mArticleId,cId,content,new NetCallBack<PublishResult>() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showMessageShort(R.string.publish_failed);
                dismissDialog();
            }

            @Override
            public void onError(PublishResult obj, String msg, int status) {
                super.onError(obj, msg, status);
                dismissDialog();
            }

            @Override
            public void onResponse(PublishResult obj, String msg, int status) {
                dismissDialog();
                // On success the input is cleared, a PublishEvent is posted, the new comment is
                // inserted locally and the title count goes up by one, with no reload from the
                // server.
                if(obj!=null && obj.resp!=null){
                    if (publishView!=null)
                        publishView.clearText();
                    ToastUtil.showMessageShort(R.string.publish_success);
                    PublishEvent event=new PublishEvent(content,obj.resp.comment_id,old);
                    EventBus.getDefault().post(event);
                    mAdapter.insertTemp(event.getNewComment());
                    mCommentCount++;
                    titleView.setCenterTitleTxt(String.format(ToolBox.getString(R.string.comment_num),mCommentCount));
                }
            }
        });
        // Returns false whatever happens to the request started above.
        return false;
    }
}
