/*
 * A dialog that books a seller's activity by phone number. The owner calls setData before showing
 * it. onCreateView builds, in code, a title with the activity text, a phone field and a submit
 * button. The button passes the trimmed number to submit, which checks it, sends the booking
 * request with the ids from setData and the number, and closes the dialog on success.
 */
package com.dream.wedding.module.discovery.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * The sign-up box of a seller's activity for a user who is not logged in: asks for a phone number
 * and books the activity with it.
 */
public class OrderViewFragment extends DialogFragment {
    /**
     * activity is handed to the request callback; these fields are set only through setData, so
     * they stay null or zero until it is called.
     */
    private BaseFragmentActivity activity;
    private int activityId;
    private int sellerId;
    private String activityContent;
    private PageRecord from;

    /**
     * Must run before the view is created and before submit, since both read these fields.
     */
    public void setData(BaseFragmentActivity activity, int activityId, int sellerId, String activityContent, PageRecord from) {
        this.activity = activity;
        this.activityId = activityId;
        this.sellerId = sellerId;
        this.activityContent = activityContent;
        this.from = from;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = CommonUtils.dpToPx(15);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText(activityContent);
        root.addView(title);
        final EditText phoneEt = new EditText(getContext());
        phoneEt.setHint("请输入手机号");
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEt);
        Button submit = new Button(getContext());
        submit.setText("提交");
        // The number is trimmed so that leading or trailing spaces don't count toward the length
        // check.
        submit.setOnClickListener(v -> submit(phoneEt.getText().toString().trim()));
        root.addView(submit);
        return root;
    }

    private void submit(String phone) {
        // Only the length is checked: any 11-character entry passes, while a 10-digit entry shows
        // the error toast and sends nothing.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // This value is sent as given; the other fields come from setData and from the entered
        // number.
        params.put("sellerType", 4);
        params.put("activityId", activityId);
        params.put("sellerId", sellerId);
        params.put("phone", phone);
        ApiClient.activityAppoint(params, new NetCallBack<RootPojo>(activity) {
            @Override
            public void onResponse(RootPojo data, String successMsg, int flag) {
                ToastUtil.show("预约成功");
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the dialog stays open with the entered number, so the user can submit
                // again.
                ToastUtil.show("预约失败");
            }
        });
    }
}
