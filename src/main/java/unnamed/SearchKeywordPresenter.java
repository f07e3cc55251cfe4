/*
 * Loads keyword search words with caller-built parameters and, depending on isHistory, shows them
 * as history or as suggestions on a SearchKeywordView. Errors, transport failures and empty
 * responses all go to onNoData. A cancelled call is reported through onCancel. Every callback does
 * nothing to the view once the activity is finishing.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.AWSearchResponse;

import java.util.HashMap;

import okhttp3.Call;
import com.dream.wedding.net.callback.NetCallBack;

public class SearchKeywordPresenter {
    private final SearchKeywordView view;
    private final BaseFragmentActivity activity;

	public SearchKeywordPresenter(Context context, SearchKeywordView view) {
        this.view = view;
        // Because of this cast, the context must be a BaseFragmentActivity.
        this.activity= (BaseFragmentActivity) context;
    }

    public void loadSearchResult(HashMap<String, Object> params, final boolean isHistory) {
        ApiClient.getSearchWords(params, new NetCallBack<AWSearchResponse>() {
            @Override
            public void onError(AWSearchResponse awSearchResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                view.onNoData();
            }

            @Override
            public void cancel(Call call) {
                // The base cancel runs before the activity check, so it still runs while the
                // activity is finishing.
                super.cancel(call);
                if (activity.isFinishing())
                    return;
                view.onCancel(call);

            }

            @Override
            public void onResponse(AWSearchResponse awSearchResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                if (!CommonUtils.isEmpty(awSearchResponse)) {
                    // The same resp list goes to either history or suggestions, chosen by the
                    // final isHistory flag captured when the request was made.
                    if (isHistory) {
                        view.showHistory(awSearchResponse.resp);
                    } else {
                        view.showSuggestions(awSearchResponse.resp);
                    }
                } else {//搜索无结果
                    view.onNoData();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure shows the same no-data state as a server error.
                if (activity.isFinishing())
                    return;
                view.onNoData();
            }

        });
    }
}
