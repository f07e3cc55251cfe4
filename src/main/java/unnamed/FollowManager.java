/*
 * Sends a follow or unfollow request for an id and type, picking the endpoint from the caller's
 * current state, and reports whether the server accepted it along with the resulting follow state;
 * follow and changeFollow only pass through to toggleFollow.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;

/**
 * Follows a seller (type 2) or topic (type 3) for the signed-in user, or stops following, on the
 * server: a call with isFocused 1 stops following, otherwise it follows.
 */
public class FollowManager {

    private static final String FOCUS = "/app/api/user/FocusAction_focus";
    private static final String CANCEL = "/app/api/user/FocusAction_cancelFocus";

    private static final FollowManager instance = new FollowManager();

    /** {@code success}: the server took it; {@code isFocused}: followed now. */
    public static abstract class FollowCallback {
        public abstract void onResult(boolean success, boolean isFocused);
    }

    public static FollowManager getInstance() {
        return instance;
    }

    public void toggleFollow(BaseFragmentActivity activity, long focusId, int type, int isFocused, final FollowCallback callback) {
        // Only isFocused 1 counts as already followed and leads to the cancel endpoint; 0 or any
        // other value sends a follow.
        final boolean follow = isFocused != 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusId", focusId);
        params.put("type", type);
        RequestHelper.create(follow ? FOCUS : CANCEL, params).executePost(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onResponse(RootPojo data, String msg, int code) {
                boolean success = data != null && data.isSuccess();
                // The reported state is the state after the call: a successful follow gives true
                // and a successful cancel gives false, while a rejected request keeps the old
                // state, e.g. a failed cancel gives false == false, which is true.
                callback.onResult(success, success == follow);
            }

            @Override
            public void onError(RootPojo data, String msg, int code) {
                super.onError(data, msg, code);
                // On a server error or a network failure the state stays as it was, so !follow is
                // the caller's isFocused as a boolean.
                callback.onResult(false, !follow);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onResult(false, !follow);
            }
        });
    }

    public void follow(BaseFragmentActivity activity, long focusId, int type, int isFocused, FollowCallback callback) {
        toggleFollow(activity, focusId, type, isFocused, callback);
    }

    public void changeFollow(BaseFragmentActivity activity, long focusId, int type, int isFocused, FollowCallback callback) {
        toggleFollow(activity, focusId, type, isFocused, callback);
    }
}
