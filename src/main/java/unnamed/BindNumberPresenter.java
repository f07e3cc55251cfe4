/*
 * Asks the server to bind a number for a seller, using the stored user phone and token. A
 * successful response goes to an optional BindNumberCallback. Every outcome is ignored once the
 * activity is finishing. Errors and failures become toasts through showMessage, which falls back
 * to a fixed text when the message is empty.
 */
package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.BindNumberResponse;
import com.dream.wedding.net.callback.NetCallBack;

public class BindNumberPresenter {
    private final BaseFragmentActivity activity;
    /**
     * Set through setCallback and may stay null, in which case a successful bind is simply not
     * passed on.
     */
    private BindNumberCallback callback;

    public void setCallback(BindNumberCallback callback) {
        this.callback = callback;
    }

    public BindNumberPresenter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void bindNumber(long sellerId) {
        // A seller id of 0 sends no request.
        if (sellerId == 0)
            return;
        ApiClient.bindNumber(sellerId, UserSession.getUserPhone(), UserSession.getUserToken(), new NetCallBack<BindNumberResponse>() {
            @Override
            public void onError(BindNumberResponse bindNumberResponse, String msg, int code) {
                super.onError(bindNumberResponse, msg, code);
                if (activity.isFinishing())
                    return;
                showMessage(msg);
            }

            @Override
            public void onResponse(BindNumberResponse bindNumberResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                // Success needs a non-null resp and retcode 0; anything else toasts msg.
                if (bindNumberResponse != null && bindNumberResponse.getResp() != null && bindNumberResponse.retcode == 0) {
                    if (callback != null)
                        callback.onBound(bindNumberResponse);
                } else {
                    showMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing())
                    return;
                // Transport failures show the generic error string resource instead of a server
                // message.
                showMessage(activity.getResources().getString(R.string.progressActivityErrorContentPlaceholder));
            }
        });
    }

    /**
     * Shows msg as a toast, or the fixed fallback text when msg is empty.
     */
    private void showMessage(String msg)
    {
        if(!CommonUtils.isEmpty(msg))
            ToastUtil.showMessage(msg);
        else
            ToastUtil.showMessage("请求失败!");

    }

    public interface BindNumberCallback {
        void onBound(BindNumberResponse bindNumberResponse);
    }
}
