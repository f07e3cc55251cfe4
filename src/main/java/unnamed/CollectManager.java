/*
 * Sends a collect or cancel-collect request for one object and reports the outcome through a
 * CollectCallback. The public entry points all end in send: collect and cancelCollect pick the
 * endpoint directly, while the toggle forms choose it from the current isCollected flag. send
 * posts objectId and type, folds the response, error and failure paths into one success flag, and
 * calls the callback methods for that direction. No state is kept between calls.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;

/**
 * Collects (bookmarks) a product, combo or article for the signed-in user, or cancels it, on
 * the server. Types: 100 a combo, 101 a single product; an article passes its category.
 */
public class CollectManager {

    /**
     * Endpoint paths handed to RequestHelper.create; COLLECT adds the bookmark and CANCEL removes
     * it.
     */
    private static final String COLLECT = "/app/api/user/CollectAction_collect";
    private static final String CANCEL = "/app/api/user/CollectAction_cancelCollect";

    /**
     * The result of a collect or cancel; the screens override the pair of names they use.
     * {@code id} is the object's id.
     */
    public static abstract class CollectCallback {
        /**
         * Every method is an empty default, so a screen overrides only the names it listens to,
         * and send can call all of them.
         */
        public void onCollectResult(boolean success, long id) {
        }

        public void onCollected(boolean success, long id) {
        }

        public void onCancelCollectResult(boolean success, long id) {
        }

        public void onUncollected(boolean success, long id) {
        }

        public void onCancelCollected(boolean success, long id) {
        }
    }

    public static void collect(BaseFragmentActivity activity, long objectId, int type, CollectCallback callback) {
        send(COLLECT, objectId, type, true, callback);
    }

    public static void cancelCollect(BaseFragmentActivity activity, long objectId, int type, CollectCallback callback) {
        send(CANCEL, objectId, type, false, callback);
    }

    /** Cancels when {@code isCollected} is 1, collects otherwise. */
    public static void collect(BaseFragmentActivity activity, int type, int isCollected, long objectId, CollectCallback callback) {
        // Only exactly 1 counts as collected: 1 cancels, while 0 or any other value collects.
        if (isCollected == 1) {
            cancelCollect(activity, objectId, type, callback);
        } else {
            collect(activity, objectId, type, callback);
        }
    }

    public static void changeCollectState(BaseFragmentActivity activity, int type, int isCollected, long objectId, CollectCallback callback) {
        collect(activity, type, isCollected, objectId, callback);
    }

    public static void toggleCollect(BaseFragmentActivity activity, int type, int isCollected, long objectId, CollectCallback callback) {
        collect(activity, type, isCollected, objectId, callback);
    }

    /**
     * objectId and type form the POST params; the boolean collect only selects which callback
     * names result reports.
     */
    private static void send(String path, final long objectId, int type, final boolean collect, final CollectCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", objectId);
        params.put("type", type);
        RequestHelper.create(path, params).executePost(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onResponse(RootPojo data, String msg, int code) {
                // Success needs a non-null body whose isSuccess is true; a null body counts as
                // failure.
                result(data != null && data.isSuccess());
            }

            @Override
            public void onError(RootPojo data, String msg, int code) {
                // The base callback's error handling still runs before the failure is reported.
                super.onError(data, msg, code);
                result(false);
            }

            @Override
            public void onFailure(Throwable error) {
                result(false);
            }

            private void result(boolean success) {
                // A null callback is allowed: the request is still sent and its outcome dropped.
                if (callback == null) {
                    return;
                }
                // A collect calls onCollectResult then onCollected; a cancel calls
                // onCancelCollectResult, onUncollected and onCancelCollected in that order, all
                // with the same flag and id.
                if (collect) {
                    callback.onCollectResult(success, objectId);
                    callback.onCollected(success, objectId);
                } else {
                    callback.onCancelCollectResult(success, objectId);
                    callback.onUncollected(success, objectId);
                    callback.onCancelCollected(success, objectId);
                }
            }
        });
    }
}
