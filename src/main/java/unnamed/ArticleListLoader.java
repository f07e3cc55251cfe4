/*
 * Loads pages of the article list through ApiClient and reports each outcome to a ListCallback.
 * refreshList either resets the page counter to 1 or advances it, then captures that number for
 * the request's callbacks. A failed later page rolls the counter back and calls onLoadStart, while
 * a failed first page calls onLoadFinish. Because pageNum is kept between calls, successive
 * non-refresh calls continue from the last page requested.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.net.callback.NetCallBack;

/**
 * 文章列表渐进加载器
 */

public class ArticleListLoader {

    private final BaseFragmentActivity activity;
    /**
     * Last requested page number, shared by the callbacks of every request still in flight.
     */
    private int pageNum = 1;
    private final ListCallback callback;

    public ArticleListLoader(BaseFragmentActivity activity, ListCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void refreshList(ArticleFilterParam param, boolean refresh) {
        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", this.activity.getToPage().pageName).onClick();

        if (refresh)
            pageNum = 1;
        else
            pageNum++;

        // Captured so each callback knows which page it answers, even after pageNum has moved on.
        final int page = pageNum;
        ApiClient.getArticleList(pageNum, param, new NetCallBack<ArticleBaseListResponse>() {
            @Override
            public void onPreLoaded(String url, ArticleBaseListResponse data) {
                super.onPreLoaded(url, data);
                Logger.log(url);
            }

            @Override
            public void onError(ArticleBaseListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                if (page != 1) {
                    // Rolls back only if no newer request changed pageNum, so the next non-refresh
                    // call asks for the same page again; e.g. page 3 fails while pageNum is 3, it
                    // drops to 2, and the next call requests 3.
                    if (pageNum == page)
                        pageNum--;
                    callback.onLoadStart();
                } else
                    callback.onLoadFinish();
            }

            @Override
            public void onResponse(ArticleBaseListResponse data, String msg, int code) {
                if (data != null) {
                    // The refresh flag is forwarded unchanged with the data.
                    callback.onLoadSuccess(data, refresh);
                } else {
                    callback.onLoadFinish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (page != 1) {
                    if (pageNum == page)
                        pageNum--;
                    callback.onLoadStart();
                } else
                    callback.onLoadFinish();
            }
        });
    }
}
