/*
 * Requests one page of articles filtered by category and reports the outcome to an
 * ArticleListCallback given at construction. loadArticles builds the page, size and category
 * parameters, hands them to ChannelSearchApi.searchArticleList and turns the response, error and
 * failure callbacks into showArticles or showEmpty.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * Loads a page of the articles of a category; a page with no articles, or a failed request,
 * shows as empty.
 */
public class ArticleListModel {
    private final ArticleListCallback callback;

    public ArticleListModel(ArticleListCallback callback) {
        this.callback = callback;
    }

    /**
     * Nothing is shown while the request runs; the callback hears only the outcome.
     */
    public void loadArticles(int page, int count, int categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", count);
        params.put("category", categoryId);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse data, String successMsg, int flag) {
                // The page number is not checked here, so an empty later page also leads to
                // showEmpty.
                if (CommonUtils.isEmpty(data.resp)) {
                    callback.showEmpty();
                } else {
                    callback.showArticles(data.resp);
                }
            }

            @Override
            public void onError(SearchArticleListResponse data, String successMsg, int flag) {
                // Error and failure messages are dropped; both outcomes look the same as an empty
                // page.
                callback.showEmpty();
            }

            @Override
            public void onFailure(Throwable error) {
                callback.showEmpty();
            }
        });
    }

    public interface ArticleListCallback {
        void showArticles(List<ArticleBase> articles);

        void showEmpty();
    }
}
