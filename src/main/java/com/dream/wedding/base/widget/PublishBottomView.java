/*
 * Bottom-anchored comment dialog that keeps a single saved draft. show fills the input with the
 * draft for the given article and adds a reply hint. The send button checks the network and the
 * text, hands the text to the SendListener, then hides the dialog. Every close goes through
 * dismiss, which saves the trimmed text as the draft and posts a CommentDialogEvent saying whether
 * text remains. The draft is one preference entry holding an article id and text, so a draft for
 * one article replaces any other.
 */
package com.dream.wedding.base.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.pojo.eventbus.CommentDialogEvent;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.PreferenceTool;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;

import de.greenrobot.event.EventBus;

public class PublishBottomView extends Dialog {

    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.send_button)
    TextView sendButton;
    @BindView(R.id.medit_show)
    BottomInputEditView mEditShow;
    @BindView(R.id.key_show)
    RelativeLayout keyShow;
    CommentPojo oldComment;
    Unbinder
            unbinder;

    /**
     * Draft format is the article id, the literal marker, then the text; for example, id 42 with
     * text hi is stored as 42cache_commenthi.
     */
    public static final String TEMP_CACHE = "%dcache_comment%s";
    public static final String P = "cache_comment";



    int aId;//文章id

    WindowManager.LayoutParams wl;
    private BaseFragmentActivity mActivity;
    private SendListener mSendListener;

    public void setSendListener(SendListener sender) {
        mSendListener = sender;
    }

    public interface SendListener {
        boolean send(String content, CommentPojo old);
    }


    public PublishBottomView(BaseFragmentActivity activity) {
        super(activity, R.style.dialog_bottom);
        mActivity=activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_bottom_input);
        unbinder=ButterKnife.bind(this);

        Window window = this.getWindow();

        wl = window.getAttributes();

        // 设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 设置位置
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);

        // 软键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public void show(int aId, CommentPojo old) {
        this.aId = aId;
        boolean login = UserInfoUtils.isLogin();
        if (!login) {
            LoginActivity.openActivity(mActivity);
        } else {
            oldComment = old;
            // The hint is 回复： plus the nickname when replying to a comment that has a user, and
            // empty otherwise.
            String s = oldComment == null ? "" : oldComment.user == null ? "" : "回复：" + oldComment.user.nickname;
            String commentCache = getCommentCache(this.aId);
            try {
                // show() must run first: on first use it triggers onCreate, which binds mEditShow.
                show();
                mEditShow.setHint(s);
                mEditShow.setText(commentCache);
                // Puts the cursor at the end of the restored draft.
                mEditShow.setSelection(commentCache.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick(R.id.cancle)
    void onCancelClick() {
        // Cancel still goes through dismiss, so the current text is kept as the draft.
        hide();
    }

    @OnClick(R.id.send_button)
    void onPublishClick() {
        String content = mEditShow.getText().toString().trim();
        if (!ToolBox.isCheckNet()) {
            ToastUtil.showMessageShort(R.string.tips_no_network);
        } else {
            if (ToolBox.isEmpty(content)) {
                ToastUtil.showMessageShort("评论不能为空");
            } else {
                if (this.mSendListener != null)
                    this.mSendListener.send(content, oldComment);
                // The dialog closes right after the hand-off, so dismiss caches the text; the
                // listener clears it only on success.
                hide();
            }
        }
    }

    public void clearText() {
        mEditShow.setText("");
        updateCommentCache("");
    }


    @Override
    public void dismiss() {
        super.dismiss();
        String comment = mEditShow.getText().toString().trim();
        updateCommentCache(comment);
        //为了刷新显示底层的数据被处理.
        EventBus.getDefault().post(new CommentDialogEvent(ToolBox.isEmpty(comment)));
    }

    private void updateCommentCache(String comment) {
        // Overwrites the one shared entry. Empty text leaves only the id and marker, which
        // getCommentCache reads as no draft.
        PreferenceTool.put("comment_cache", String.format(TEMP_CACHE, aId, comment));
        PreferenceTool.commit();
    }

    public static String getCommentCache(int aId) {
        String cache = PreferenceTool.get("comment_cache");
        if (!ToolBox.isEmpty(cache)) {
            // The split yields exactly two parts only when the text is non-empty and lacks the
            // marker. For example, 42cache_commenthi gives 42 and hi, and hi is returned only when
            // aId is 42. Empty text gives one part and an empty result.
            String[] split = cache.split("cache_comment");
            if (split.length == 2) {
                int aid = MathTransfer.ValueOfInt(split[0]);
                if (aid == aId) {
                    return split[1];
                } else {
                    return "";
                }
            }
        }
        return "";
    }


    @Override
    public void hide() {
        // Routing hide to dismiss means every close path saves the draft; exceptions from dismiss
        // are only printed.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear(){
        // Releases the view bindings, listener and activity; the dialog's views cannot be used
        // afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mSendListener != null) {
            mSendListener = null;
        }
        mActivity = null;
    }
}
