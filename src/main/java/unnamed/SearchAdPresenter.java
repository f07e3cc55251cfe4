/*
 * Requests a search advertisement for a keyword and reports it to a SearchAdView. A non-null resp
 * goes to showAd. Errors, failures and missing data all go to onNoAd. Every callback is skipped
 * once the activity is finishing.
 */
package unnamed;

import android.app.Activity;

import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.net.callback.NetCallBack;

public class SearchAdPresenter {
    private final SearchAdView view;
    private final Activity activity;

    public SearchAdPresenter(Activity activity, SearchAdView view) {
        this.view = view;
        this.activity = activity;
    }

    public void loadSearchAd(String key) {
        ApiClient.getSearchAd(key, new NetCallBack<GetSearchADResponse>() {
            @Override
            public void onError(GetSearchADResponse getSearchADResponse, String errorString, int errorCode) {
                // Checking isFinishing first keeps the view from being updated while its activity
                // is closing.
                if (activity.isFinishing())
                    return;
                view.onNoAd();
            }

            @Override
            public void onResponse(GetSearchADResponse getSearchADResponse, String msg, int code) {
                if (activity.isFinishing())
                    return;
                // Only resp is checked here. Which parts of the ad bean are filled is left to the
                // view.
                if (getSearchADResponse != null && getSearchADResponse.resp != null) {
                    view.showAd(getSearchADResponse.resp);
                } else {
                    view.onNoAd();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing())
                    return;
                view.onNoAd();
            }
        });
    }

    public interface SearchAdView {
        void showAd(GetSearchADResponse.SearchAdBean searchAdBean);

        void onNoAd();
    }
}
