/*
 * Requests one page of place sellers per load call and passes it to the callback. The field
 * pageNum is shared between load and the request callbacks of every page still in flight. A
 * refresh resets it to 1, and any other call advances it by one. A failed page undoes that advance
 * before it is reported.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 场地列表渐进加载器: loads the places matching a search page by page. As with the other list
 * loaders, a failed later page is reported as onLoadStart and a failed first page as
 * onLoadFinish.
 */
public class SellerListLoader {
    private final BaseFragmentActivity activity;
    private final ListCallback callback;
    private int pageNum = 1;

    public SellerListLoader(BaseFragmentActivity activity, ListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void load(SearchParam param, final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // The page is captured so that failed() knows which page this request asked for, even
        // after pageNum moves on.
        final int page = pageNum;
        HashMap<String, Object> params = new HashMap<>();
        if (param != null) {
            params.putAll((Map<String, Object>) JSON.toJSON(param));
        }
        params.put("pageNum", page);
        ChannelSearchApi.requestPlaceSellerList(params, new NetCallBack<SellerListResponse>(activity) {
            @Override
            public void onResponse(SellerListResponse data, String successMsg, int flag) {
                callback.onLoadSuccess(data, refresh);
            }

            @Override
            public void onError(SellerListResponse data, String successMsg, int flag) {
                super.onError(data, successMsg, flag);
                failed();
            }

            @Override
            public void onFailure(Throwable error) {
                failed();
            }

            private void failed() {
                if (page != 1) {
                    // Step back only if no newer load changed pageNum. For example, if page 3
                    // fails after a refresh has reset pageNum to 1, the counter stays at 1.
                    if (pageNum == page) {
                        pageNum--;
                    }
                    callback.onLoadStart();
                } else {
                    callback.onLoadFinish();
                }
            }
        });
    }
}
