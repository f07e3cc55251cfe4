// Stand-in for the NetEase NIM UIKit's P2P session screen (not served): lists the messages of the
// account that the IM stand-in keeps and sends typed text through it; no IM server.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The one-to-one chat with an account: its messages oldest first, a text box and 发送; the anchor
 * (a message not yet sent, e.g. a card of what the chat is about) shows above them.
 */
public class P2PMessageActivity extends Activity implements Observer<IMMessage> {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_ANCHOR = "anchor";

    private String account;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(account);
        root.addView(title);
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        if (anchor != null) {
            root.addView(view(anchor));
        }
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(this);
        final EditText text = new EditText(this);
        input.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = text.getText().toString().trim();
                if (!typed.isEmpty()) {
                    NIMClient.getService(MsgService.class).sendMessage(
                            MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, typed), false);
                    text.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this, true);
        showMessages();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this, false);
        super.onDestroy();
    }

    /** A message was sent: shown when it belongs to this chat. */
    @Override
    public void onEvent(IMMessage message) {
        if (account.equals(message.getSessionId())) {
            showMessages();
        }
    }

    private void showMessages() {
        messages.removeAllViews();
        for (IMMessage message : NIMClient.getService(MsgService.class).querySentMessages(account)) {
            messages.addView(view(message));
        }
    }

    /** A custom message as the view the app's factory makes, else its text. */
    private View view(IMMessage message) {
        NimUIKit.CustomViewFactory factory = NimUIKit.getCustomViewFactory();
        if (message.getAttachment() != null && factory != null) {
            return factory.create(this, message);
        }
        TextView text = new TextView(this);
        text.setText(message.getContent());
        return text;
    }
}
