package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.SearchSellerListResponse;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads seller lists page by page: the places of a place search, and the sellers or places a
 * seller works with. A refresh starts again at page 1, every other call asks for the next page.
 * Results go to the callback while the screen is alive: onSuccess with each page; a failed
 * first page as onError (server refused) or onFailure (not reached), a failed later page as
 * onLoadMoreFailed.
 */
public class SellerListPresenter {
    private final BaseFragmentActivity activity;
    private final SellerListCallback callback;
    private int pageNum;

    public SellerListPresenter(BaseFragmentActivity activity, SellerListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The places matching a place search; each page arrives as a SearchSellerListResponse.
     */
    @SuppressWarnings("unchecked")
    public void loadData(PlaceSearchParam param, final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        if (param != null) {
            params.putAll((Map<String, Object>) JSON.toJSON(param));
        }
        params.put("pageNum", nextPage(isRefresh));
        ChannelSearchApi.requestPlaceSellerList(params, new PageCallback<SellerListResponse>(isRefresh) {
            @Override
            public void onResponse(SellerListResponse data, String successMsg, int flag) {
                SearchSellerListResponse response = new SearchSellerListResponse();
                response.retcode = data.retcode;
                response.msg = data.msg;
                response.resp = data.resp;
                callback.onSuccess(response, isRefresh);
            }
        });
    }

    /**
     * The sellers (categoryType 1) or places (categoryType 2) that a seller works with; each page
     * arrives as a SellerListResponse.
     */
    public void requestSellers(final boolean isRefresh, long sellerId, int categoryType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cooperateSellerId", sellerId);
        params.put("type", categoryType);
        if (categoryType == 2) {
            params.put("sellerCategoryFirstId", 2);
        }
        params.put("pageNum", nextPage(isRefresh));
        ChannelSearchApi.getCategorySellerList(params, new PageCallback<SellerListResponse>(isRefresh) {
            @Override
            public void onResponse(SellerListResponse data, String successMsg, int flag) {
                callback.onSuccess(data, isRefresh);
            }
        });
    }

    private int nextPage(boolean isRefresh) {
        pageNum = isRefresh ? 1 : pageNum + 1;
        return pageNum;
    }

    /**
     * The error side of a page request; a failed later page is asked for again next time.
     */
    private abstract class PageCallback<T> extends NetCallBack<T> {
        private final boolean isRefresh;

        PageCallback(boolean isRefresh) {
            super(activity);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(T data, String successMsg, int flag) {
            if (isRefresh) {
                callback.onError(successMsg);
            } else {
                pageNum--;
                callback.onLoadMoreFailed();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (isRefresh) {
                callback.onFailure(error == null ? null : error.getMessage());
            } else {
                pageNum--;
                callback.onLoadMoreFailed();
            }
        }

        @Override
        public void onNoNetwork() {
            onFailure(null);
        }
    }
}
