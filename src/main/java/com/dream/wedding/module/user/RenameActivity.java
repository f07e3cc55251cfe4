/*
 * Lets the user edit their nickname and save it to the server. openActivity passes the current
 * nickname as an extra, and onCreate reads it into mLastName before initViews puts it into the
 * field. The save button in the title bar rejects an empty name. Otherwise doSave shows a progress
 * dialog and calls UserController.updateNickname. On success it stores the name locally, posts an
 * UpdateUserEvent and closes the screen.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.controller.UserController;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.eventbus.UpdateUserEvent;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 更改昵称
 */
public class RenameActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    private String mLastName = "";

    /**
     * Shows the clear icon only while the field holds text. For example, the icon is hidden after
     * clearName sets the text to empty.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    };

    public static void openActivity(BaseFragmentActivity ac, String nickName) {
        Intent intent = new Intent(ac, RenameActivity.class);
        // getIntentData reads this same key back.
        intent.putExtra("intent_nick_name", nickName);
        ac.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initViews();
    }

    private void initViews() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4)
                .setCenterTitleTxt(ToolBox.getString(R.string.modify_info))
                .setRightTxtBtnText(R.string.comm_save)
                .setRightBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the button is clicked, so the name saved is the
                        // one the user edited, not the one loaded.
                        onSaveClick(etNickname.getText().toString());
                    }
                });

        // The watcher is attached before setText, so the initial nickname already sets the clear
        // icon's visibility: shown for a non-empty name, hidden for an empty one.
        etNickname.addTextChangedListener(mWatcher);
        etNickname.setText(mLastName);
        // Puts the cursor after the last character, for example at position 4 for a four-letter
        // name.
        etNickname.setSelection(mLastName.length());
    }

    @OnClick(R.id.iv_clear)
    void clearName() {
        etNickname.setText("");
    }

    private void getIntentData() {
        String nickName = getIntent().getStringExtra("intent_nick_name");
        // keep the empty default when no nickname was passed
        if (nickName != null) {
            mLastName = nickName;
        }
    }

    void onSaveClick(final String newName) {
        if (checkNickName(newName)) {
            doSave(newName);
        }
    }

    private boolean checkNickName(String nickName) {
        boolean result = true;
        // A name that ToolBox.isEmpty reports as empty shows the nickname_error toast and blocks
        // the save. Any other text passes unchanged.
        if (ToolBox.isEmpty(nickName)) {
            ToastUtil.showMessageShort(getString(R.string.nickname_error));
            result = false;
        }

        return result;
    }

    /**
     * 提交后台  保存
     *
     * @param newName 新名字
     */
    public void doSave(final String newName) {
        HQProgressDialog.showProgress(this, "修改中...", false);
        UserController.updateNickname(newName, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {
                HQProgressDialog.dismiss(RenameActivity.this);
            }

            @Override
            public void onError(RootPojo obj, String msg, int status) {
                super.onError(obj, msg, status);
                HQProgressDialog.dismiss(RenameActivity.this);
            }

            @Override
            public void onResponse(RootPojo obj, String msg, int status) {
                HQProgressDialog.dismiss(RenameActivity.this);
                // The local copy is updated only after the server call succeeds. The
                // UpdateUserEvent is then posted to EventBus subscribers before the screen closes.
                UserInfoUtils.saveUserNickName(newName);
                EventBus.getDefault().post(new UpdateUserEvent());
                finish();
            }
        });
    }
}
