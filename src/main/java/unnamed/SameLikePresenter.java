/*
 * Fetches sellers similar to a given seller and reports either the loaded data or an empty result
 * to a SameLikeCallback fixed at construction. Nothing is reported once the activity is finishing.
 * Errors, failures and an empty same-seller list all map to onEmpty, so the callback cannot tell
 * why nothing came back.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.net.callback.NetCallBack;

public class SameLikePresenter {
    private final SameLikeCallback callback;
    private final BaseFragmentActivity activity;

    public SameLikePresenter(BaseFragmentActivity activity, SameLikeCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void loadSameLike(long sellerId) {
        // A seller id of 0 skips the request and calls neither callback method.
        if (sellerId == 0)
            return;
        ApiClient.getSameLike(sellerId, new NetCallBack<SameLikeResponse>() {
            @Override
            public void onError(SameLikeResponse sameLikeResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                callback.onEmpty();
            }

            @Override
            public void onResponse(SameLikeResponse sameLikeResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                // onLoaded receives the whole resp bean, and only when its sameSellerList is not
                // empty.
                if (sameLikeResponse != null && sameLikeResponse.resp != null && !CommonUtils.isEmpty(sameLikeResponse.resp.sameSellerList)) {
                    callback.onLoaded(sameLikeResponse.resp);
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing())
                    return;
                callback.onEmpty();
            }
        });
    }

    public interface SameLikeCallback {
        void onLoaded(SameLikeResponse.SameLikeBean sameLikeBean);

        void onEmpty();
    }
}
