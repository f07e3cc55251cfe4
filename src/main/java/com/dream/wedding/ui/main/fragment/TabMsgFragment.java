package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.Letter;
import com.dream.wedding.bean.response.LetterListResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import unnamed.ApiClient;
import unnamed.ChatLauncher;
import unnamed.DateFormatUtil;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.Prefs;
import unnamed.UserSession;

/**
 * 消息 tab: the unread counters of comments, praises, fans, mentions and letters (kept in Prefs)
 * and the user's letters to sellers; a letter opens the chat with the seller. Shown again (or
 * after a login) it reloads both.
 */
public class TabMsgFragment extends BaseFragment {

    @BindView(R.id.msg_comment_count)
    TextView commentCount;
    @BindView(R.id.msg_praise_count)
    TextView praiseCount;
    @BindView(R.id.msg_fans_count)
    TextView fansCount;
    @BindView(R.id.msg_at_count)
    TextView atCount;
    @BindView(R.id.msg_letter_count)
    TextView letterCount;
    @BindView(R.id.msg_letter_list)
    RecyclerView letterList;

    private LetterAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_msg_fragment;
    }

    @Override
    protected String getPageName() {
        return "homeletter";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        letterList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LetterAdapter();
        letterList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        commentCount.setText("评论 " + Prefs.getInt("mhl_comment", 0));
        praiseCount.setText("赞 " + Prefs.getInt("mhl_praise", 0));
        fansCount.setText("粉丝 " + Prefs.getInt("mhl_fans", 0));
        atCount.setText("@我 " + Prefs.getInt("mhl_at", 0));
        letterCount.setText("私信 " + Prefs.getInt("mhl_msg", 0));
        // Letters belong to a user: logged out, the list is empty.
        if (!UserSession.isLoggedIn()) {
            adapter.setNewData(null);
            return;
        }
        ApiClient.getLetterList(1, new NetCallBack<LetterListResponse>(manager) {
            @Override
            public void onResponse(LetterListResponse response, String msg, int code) {
                adapter.setNewData(response == null ? null : response.resp);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * A letter row: the seller, the latest message and its date.
     */
    class LetterAdapter extends BaseQuickAdapter<Letter, WeddingBaseViewHolder> {
        LetterAdapter() {
            super(R.layout.msg_letter_item);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, final Letter letter) {
            holder.setText(R.id.letter_name, letter.name == null ? "" : letter.name);
            holder.setText(R.id.letter_content, letter.content == null ? "" : letter.content);
            holder.setText(R.id.letter_time, DateFormatUtil.format(letter.createTime, "MM-dd"));
            ImageLoader.load((ImageView) holder.getView(R.id.letter_head), letter.headImage);
            holder.getView(R.id.letter_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.newEvent().addToPage("letterDetail").onClick();
                    // The letter, sent through the app's server, stands in the chat with the seller.
                    String account = String.valueOf(letter.userId);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(
                            MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, letter.content), false);
                    ChatLauncher.start(TabMsgFragment.this.mContext, account);
                }
            });
        }
    }
}
