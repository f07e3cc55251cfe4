package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.eventbus.NewCommentEvent;

import de.greenrobot.event.EventBus;

/**
 * The comment box of a screen: asks for the text and publishes it as a comment on the item; a
 * published comment is announced with a {@link NewCommentEvent}.
 */
public class CommentHelper {

    private final Activity activity;

    public CommentHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param id      the commented item
     * @param comment the comment answered; the text is published on the item itself
     * @param type    kind of the item
     */
    public void show(final long id, Comment comment, int type) {
        final EditText input = new EditText(activity);
        input.setHint("说点什么吧");
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        ApiClient.publishComment(id, type, content, new NetCallBack<RootPojo>() {
                            @Override
                            public void onError(RootPojo data, String msg, int code) {
                                ToastUtil.showMessageShort(R.string.publish_failed);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                ToastUtil.showMessageShort(R.string.publish_failed);
                            }

                            @Override
                            public void onResponse(RootPojo data, String successMsg, int flag) {
                                ToastUtil.showMessageShort(R.string.publish_success);
                                NewCommentEvent event = new NewCommentEvent();
                                event.aId = id;
                                EventBus.getDefault().post(event);
                            }
                        });
                    }
                })
                .show();
    }
}
