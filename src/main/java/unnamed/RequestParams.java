/*
 * Keeps one map of request parameters behind a lazily created singleton: callers add ids through
 * putIds or addRecord, then submitParams posts the map through ApiClient and resets. The map is
 * static, so the instance and the static methods all work on the same unsynchronized HashMap.
 */
package unnamed;

import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import com.dream.wedding.net.callback.NetCallBack;

public class RequestParams {

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile RequestParams instance;
    private static HashMap<String, Object> params;

    private RequestParams() {
        if (params != null) {
            params.clear();
        }
        params = null;
        params = new HashMap<>();
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> getMap() {
        return params;
    }

    public static RequestParams getInstance() {
        if (null == instance) {
            synchronized (RequestParams.class) {
                if (null == instance) {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }

    /**
     * Zero and negative ids are skipped, so putIds(5, 0, 0, 2, 0) adds only userId=5 and
     * actionType=2; a key already present is overwritten.
     */
    public void putIds(long userId, int categoryId, long sellerId, int actionType, long articleId) {
        if (params != null) {
            if (userId > 0) params.put("userId", userId);

            if (categoryId > 0) params.put("categoryId", categoryId);

            if (sellerId > 0) params.put("sellerId", sellerId);

            if (actionType > 0) params.put("actionType", actionType);

            if (articleId > 0) params.put("articleId", articleId);
        }
    }

    /**
     * Records one action with its ids, as putIds does.
     */
    public void addRecord(long userId, int categoryId, long sellerId, int actionType, long articleId) {
        putIds(userId, categoryId, sellerId, actionType, articleId);
    }

    /**
     * After reset, the next getInstance builds a new instance whose constructor replaces the map.
     */
    public static void reset() {
        instance = null;
        params.clear();
    }

    /**
     * reset runs as soon as post is called, without waiting for a response.
     */
    public static void submitParams() {
        ApiClient.post(params, new NetCallBack() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onResponse(Object result, String errormsg, int errorCode) {
                handleResponse((RootPojo) result, errormsg, errorCode);
            }


            public void handleResponse(RootPojo result, String errormsg, int errorCode) {

            }
        });
        reset();
    }
}
