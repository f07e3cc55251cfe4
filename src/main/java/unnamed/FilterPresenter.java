package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the filters of a candy list (price options, filter groups and extra tabs) for a service
 * category, its second-level category, a place and a channel. The first load of a list also
 * sets the default sort; a reload for chosen extra items does not.
 */
public class FilterPresenter {
    private static final String FILTER_PATH = "/app/api/search/HomeSearchAction_filterData";

    private final Callback callback;

    public FilterPresenter(Callback callback) {
        this.callback = callback;
    }

    public void loadFilter(int beanId, int beanSecondId, int locationId, int channelId) {
        request(beanId, beanSecondId, locationId, channelId, null, true);
    }

    public void requestFilterData(int beanId, int beanSecondId, int locationId, int channelId) {
        loadFilter(beanId, beanSecondId, locationId, channelId);
    }

    /**
     * The filters that go with the chosen extra items.
     */
    public void loadFilterByItems(int beanId, int beanSecondId, int locationId, int channelId, List<ItemBean> items) {
        request(beanId, beanSecondId, locationId, channelId, items, false);
    }

    public void requestFilterDataWithItems(int beanId, int beanSecondId, int locationId, int channelId, List<ItemBean> items) {
        loadFilterByItems(beanId, beanSecondId, locationId, channelId, items);
    }

    private void request(int beanId, int beanSecondId, int locationId, int channelId, List<ItemBean> items,
                         final boolean setDefaultSort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("beanId", beanId);
        params.put("beanSecondId", beanSecondId);
        params.put("locationId", locationId);
        params.put("channelId", channelId);
        if (items != null) {
            params.put("extItems", JSON.toJSON(items));
        }
        RequestHelper.create(FILTER_PATH, params).executePost(FilterResponse.class, new NetCallBack<FilterResponse>() {
            @Override
            public void onResponse(FilterResponse data, String successMsg, int flag) {
                if (data.resp != null) {
                    callback.onFilterLoaded(data.resp, setDefaultSort);
                }
                callback.onRequestFinished(true);
            }

            @Override
            public void onError(FilterResponse data, String successMsg, int flag) {
                callback.onLoadFailed(false);
                callback.onRequestFinished(false);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadFailed(true);
                callback.onRequestFinished(false);
            }
        });
    }

    /**
     * The filter reply: the filters in resp.
     */
    public static class FilterResponse extends RootPojo {
        public SugarFilterItem resp;
    }

    public interface Callback {
        /**
         * New filters; setDefaultSort is true on the first load of a list.
         */
        void onFilterLoaded(SugarFilterItem item, boolean setDefaultSort);

        /**
         * The filters could not be loaded: isException when the server was not reached.
         */
        default void onLoadFailed(boolean isException) {
        }

        /**
         * A request ended; result tells whether it brought filters.
         */
        default void onRequestFinished(boolean result) {
        }
    }
}
