/*
 * Requests one page of a label's articles and reports every stage to an ArticleView. loadArticles
 * calls showLoading before sending the request. Each of the three network outcomes then reports
 * its result and ends in finished(), which hides the loading state and, for the first page,
 * signals that the refresh is done.
 */
package unnamed;

import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

/**
 * Loads the articles of a label page by page and tells the view each step: loading, the
 * articles (or that there are none), errors, and the end of a first-page reload.
 */
public class ArticleLoader {
    private final ArticleView view;

    public ArticleLoader(ArticleView view) {
        this.view = view;
    }

    public void loadArticles(int labelId, final int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("pageNum", pageIndex);
        params.put("pageSize", pageSize);
        // Called before the request, so each later outcome's hideLoading pairs with it.
        view.showLoading();
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse data, String successMsg, int flag) {
                // Only an empty first page counts as empty; an empty later page goes to
                // showArticles, so the view can stop paging without clearing its list. For
                // example, pageIndex 3 with no results calls showArticles.
                if (CommonUtils.isEmpty(data.resp) && pageIndex <= 1) {
                    view.showEmpty();
                } else {
                    view.showArticles(data.resp);
                }
                finished();
            }

            @Override
            public void onError(SearchArticleListResponse data, String successMsg, int flag) {
                view.showError(successMsg);
                finished();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure may come without a Throwable, so the message can be null.
                view.showError(error == null ? null : error.getMessage());
                finished();
            }

            private void finished() {
                view.hideLoading();
                // Page indexes 0 and 1 both count as a first-page reload.
                if (pageIndex <= 1) {
                    view.showRefreshDone();
                }
            }
        });
    }
}
