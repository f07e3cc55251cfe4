/*
 * Turns the profile bean into request fields, posts them to the user-update endpoint and maps the
 * reply onto SupplementCallback. A success reply gives onSuccess with the server's msg, an error
 * reply gives onError2 with its message, and a failed request gives onFailure2 with a fixed
 * network-error text. The request callback is tied to the activity through NetCallBack.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the supplementary profile a new user gives after logging in (sex, wedding date,
 * preparations) and reports saved, refused or failed.
 */
public class SupplementPresenter {
    private static final String UPDATE_USER = "/app/api/user/UserInfoAction_updateUserInfo";

    private final BaseFragmentActivity activity;
    private final SupplementCallback callback;

    public SupplementPresenter(BaseFragmentActivity activity, SupplementCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void submit(MatterRequestParam param) {
        // fastjson turns the bean into a JSON object that can be used as a Map, and copying it
        // into a HashMap gives the type RequestHelper.create takes.
        HashMap<String, Object> params = new HashMap<>((Map<String, Object>) JSON.toJSON(param));
        RequestHelper.create(UPDATE_USER, params).executePost(RootPojo.class, new NetCallBack<RootPojo>(activity) {
            @Override
            public void onResponse(RootPojo data, String successMsg, int flag) {
                callback.onSuccess(data.msg);
            }

            @Override
            public void onError(RootPojo data, String successMsg, int flag) {
                callback.onError2(successMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure2("网络异常，请稍后重试");
            }
        });
    }
}
