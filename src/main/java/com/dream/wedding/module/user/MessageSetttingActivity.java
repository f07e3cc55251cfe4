package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.NotificationPermissionDialog;
import unnamed.StatusBarHelper;

/**
 * 消息设置: whether the system lets the app notify new messages; while it does not, a tap asks
 * the user to open the notification settings ({@link NotificationPermissionDialog}).
 */
public class MessageSetttingActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageSetttingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public String getPageName() {
        return "pageMessageSetting";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setMode(TitleView.MODE_BACK).setTitle("消息设置").build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on return, as the user may have changed it in the system settings.
        tvMsg.setText(notificationsEnabled() ? "已开启" : "未开启");
    }

    private boolean notificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    @OnClick(R.id.rl_msg_setting)
    void onClick(View view) {
        if (!notificationsEnabled()) {
            NotificationPermissionDialog.getInstance(this).show();
        }
    }
}
