/*
 * Runs a combined search with caller-built parameters and shows the outcome on a SearchAllView. A
 * result counts as empty when its seller, post, diary and product lists are all empty. Server
 * errors show the empty state, while transport failures show the error state. Each path ends with
 * hideLoading unless the activity is finishing.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.SearchAllResponse;

import java.util.HashMap;

import okhttp3.Call;
import com.dream.wedding.net.callback.NetCallBack;

public class SearchAllPresenter {
    private final SearchAllView view;
    private Call call;
    private final BaseFragmentActivity activity;

    public SearchAllPresenter(Context context, SearchAllView view) {
        this.view = view;
        // The cast throws ClassCastException for any Context that is not a BaseFragmentActivity.
        this.activity= (BaseFragmentActivity) context;
    }

    public void loadAll(HashMap<String, Object> params) {
        ApiClient.searchAll(params, new NetCallBack<SearchAllResponse>() {
            @Override
            public void onError(SearchAllResponse searchAllResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                view.showEmpty();
                view.hideLoading();
            }

            @Override
            public void onPreLoaded(String key, SearchAllResponse searchAllResponse) {
                super.onPreLoaded(key, searchAllResponse);
            }

            @Override
            public void onResponse(SearchAllResponse result, String msg, int code) {
                if (activity.isFinishing())
                    return;
                // Example: zero sellers, posts, diaries and products show the empty state, while a
                // single product is enough for showResult.
                if (result != null && result.resp != null && result.resp.sellerList != null) {
                    if (result.resp.sellerList.size() == 0 && result.resp.postList.size() == 0 && result.resp.diaryList.size() == 0 && result.resp.productList.size() == 0) {
                        view.showEmpty();
                    } else {
                        view.showResult(result);
                    }
                } else {
                    view.showEmpty();
                }
                view.hideLoading();

            }


            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing())
                    return;
                view.showError();
                view.hideLoading();
            }
        });
    }

}
