/*
 * Shows a dialog whose button passes a bound phone number to ShareHelper.share. getInstance keeps
 * one dialog per activity in static fields and builds a new one when a different activity asks.
 * Callers then call setInstanceAndId; the presenter's bind request ends in onBound, which stores
 * the response and runs showIfLoggedIn. That method sends logged-out users to LoginActivity, shows
 * a toast when the user has no phone list, and otherwise shows the stored instance. The button
 * reads bindResponse, so it relies on onBound having run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.BindNumberResponse;
import com.dream.wedding.module.login.LoginActivity;

public class BindPhoneDialog extends Dialog{

    private static BindPhoneDialog instance = null;
    private ShareHelper shareHelper;
    /**
     * Activity the cached instance was built for, compared by reference in getInstance.
     */
    private static BaseFragmentActivity activity;
    private Context context;
    private BindNumberResponse bindResponse;
    private BindNumberPresenter presenter;
    private ImageView closeIcon;
    private Button callButton;

    /**
     * 单例模式：获取电话对话框实例
     */
    public static BindPhoneDialog getInstance(BaseFragmentActivity activity) {
        // The cached dialog is reused only for the same activity; a different activity replaces
        // both static fields, so the older dialog is no longer returned.
        if (activity == BindPhoneDialog.activity) {
            if (instance == null) {
                instance = new BindPhoneDialog(activity);
            }
        } else {
            BindPhoneDialog.activity = activity;
            instance = new BindPhoneDialog(activity);
        }
        return instance;
    }

    private BindPhoneDialog(Context context) {
        super(context, R.style.PersonalInfoDialog);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        if(null == shareHelper) {
            shareHelper = new ShareHelper(context);
        }
        // The cast requires the context to be a BaseFragmentActivity; getInstance only ever passes
        // one.
        presenter = new BindNumberPresenter((BaseFragmentActivity) context);
        LayoutInflater inflater = CommonUtils.getInflater();
        View layout = inflater.inflate(R.layout.privacy_dialog_layout, null);
        setContentView(layout);

        closeIcon = layout.findViewById(R.id.iv_close);
        callButton = layout.findViewById(R.id.bt_call);

        closeIcon.setOnClickListener(v -> onCloseClicked(v));
        callButton.setOnClickListener(v -> onCallClicked(v));
        // Showing is driven by the bind result: the dialog appears only after the presenter
        // reports a response.
        presenter.setCallback(new BindNumberPresenter.BindNumberCallback() {
            @Override
            public void onBound(BindNumberResponse response) {
                bindResponse = response;
                showIfLoggedIn();
            }
        });

    }

    private void onCloseClicked(View v){
        cancel();
        dismiss();
    }

    private void onCallClicked(View view){
        //拨打电话
        EventReporter.newEvent()
                .addEvent("firstphone")
                .onClick();
        // The same phone text fills all three share arguments; the empty-string prefix turns the
        // value into a String.
        shareHelper.share("" + bindResponse.getResp().getPhone(), "" + bindResponse.getResp().getPhone(), "" + bindResponse.getResp().getPhone());

        cancel();
        dismiss();
    }

    /**
     * 设置dialog实例对象，并按id请求绑定号码
     */
    public void setInstanceAndId(long id,BindPhoneDialog dialog){
        // Overwrites the static instance so showIfLoggedIn shows the given dialog, then starts the
        // bind request for id.
        instance = dialog;
        presenter.bindNumber(id);
    }


    /**
     * 显示dialog
     */
    public void showIfLoggedIn(){
        // Login is checked before the phone list; if either check fails the method returns without
        // showing anything.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.start((Activity) context);
            return;
        }
        if (CommonUtils.isEmpty(UserSession.getPhoneList())) {
            ToastUtil.show(context.getResources().getString(R.string.please_register));
            return;
        }
        instance.show();
    }

}
