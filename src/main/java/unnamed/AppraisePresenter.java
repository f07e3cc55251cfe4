package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.GetFilterWordsResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

/**
 * Loads a seller's evaluations page by page, optionally narrowed to one filter tag, and the
 * seller's filter tags. Results go to the callbacks while the screen is alive.
 */
public class AppraisePresenter {
    private static final String APPRAISE = "/app/api/appraise/";

    private final BaseFragmentActivity activity;
    private final AppraiseCallback callback;
    private FilterCallback filterCallback;
    /** Counts the list requests; only the last one's answer reaches the screen. */
    private int asked;

    public AppraisePresenter(BaseFragmentActivity activity, AppraiseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * One page of evaluations. tagType and tagId 0 mean no filter tag; with a tag the list is
     * asked for that tag. A failed first page is reported as onError (and the refresh ends), a
     * failed later page as onLoadMoreFailed. An answer to an earlier request (a page of a filter
     * left since) is dropped.
     */
    public void loadAppraises(int categoryFirstId, int tagType, int tagId, long sellerId, final int pageNum) {
        final int call = ++asked;
        NetCallBack<AppraiseListResponse> listCallback = new NetCallBack<AppraiseListResponse>(activity) {
            @Override
            public void onResponse(AppraiseListResponse data, String successMsg, int flag) {
                if (call != asked) {
                    return;
                }
                // The screen shows its list again (onEmpty ends the loading state), then binds the page.
                callback.onEmpty();
                callback.onAppraiseLoaded(data);
            }

            @Override
            public void onError(AppraiseListResponse data, String successMsg, int flag) {
                failed();
            }

            @Override
            public void onFailure(Throwable error) {
                failed();
            }

            @Override
            public void onNoNetwork() {
                failed();
            }

            private void failed() {
                if (call != asked) {
                    return;
                }
                if (pageNum <= 1) {
                    callback.onError();
                    callback.onRefreshComplete();
                } else {
                    callback.onLoadMoreFailed();
                }
            }
        };
        if (tagType == 0 && tagId == 0) {
            ApiClient.getAppraiseList(categoryFirstId, 0, 0, sellerId, pageNum, listCallback);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sellerCategoryFirstId", categoryFirstId);
            params.put("tagType", tagType);
            params.put("tagId", tagId);
            params.put("sellerId", sellerId);
            params.put("pageNum", pageNum);
            RequestHelper.create(APPRAISE + "AppraiseAction_appraiseList", params).execute(AppraiseListResponse.class, listCallback);
        }
    }

    /**
     * The seller's evaluation filter tags; delivered to the filter callback when the server has
     * them, otherwise the screen keeps no tags.
     */
    public void loadFilters(long sellerId, int categoryFirstId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("sellerCategoryFirstId", categoryFirstId);
        RequestHelper.create(APPRAISE + "AppraiseAction_filterWords", params).execute(GetFilterWordsResponse.class,
                new NetCallBack<GetFilterWordsResponse>(activity) {
                    @Override
                    public void onResponse(GetFilterWordsResponse data, String successMsg, int flag) {
                        if (filterCallback != null && data.resp != null) {
                            filterCallback.onFilterLoaded(data.resp);
                        }
                    }

                    @Override
                    public void onError(GetFilterWordsResponse data, String successMsg, int flag) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * The evaluation list's results.
     */
    public interface AppraiseCallback {
        void onAppraiseLoaded(AppraiseListResponse response);

        void onError();

        void onLoadMoreFailed();

        void onRefreshComplete();

        void onEmpty();

        void onLoadMoreComplete();
    }

    public interface FilterCallback {
        void onFilterLoaded(GetFilterWordsResponse.FilterItem filterItem);
    }
}
