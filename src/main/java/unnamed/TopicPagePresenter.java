package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.callback.RequestManager;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import java.util.List;

/**
 * Loads a topic's articles of one category page by page; each page arrives as a DiaryListResponse.
 */
abstract class TopicPagePresenter {

    /**
     * Hands a loaded page to the list.
     */
    abstract void onPage(DiaryListResponse response);

    /**
     * One page of the topic's articles of the category in the given sort order.
     */
    void loadTopicPage(long topicId, int category, int sortType, final int pageIndex, final TopicPageView view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("category", category);
        params.put("sort", sortType);
        params.put("pageNum", pageIndex);
        ChannelSearchApi.searchArticleList(params, new PageCallBack<SearchArticleListResponse>(null) {
            @Override
            public void onResponse(SearchArticleListResponse data, String successMsg, int flag) {
                onPage(toDiaryList(data, data.resp));
                view.onLoadFinished();
            }

            @Override
            void failed(String msg) {
                if (pageIndex <= 1) {
                    view.onError(msg);
                } else {
                    view.onLoadMoreFailed();
                }
                view.onLoadFinished();
            }
        });
    }

    static DiaryListResponse toDiaryList(RootPojo data, List<ArticleBase> rows) {
        DiaryListResponse response = new DiaryListResponse();
        response.retcode = data.retcode;
        response.msg = data.msg;
        response.resp = rows;
        return response;
    }

    /**
     * Sends every failure of a request (error answer, no answer, no network) to failed with its message.
     */
    abstract static class PageCallBack<T> extends NetCallBack<T> {
        PageCallBack(RequestManager manager) {
            super(manager);
        }

        abstract void failed(String msg);

        @Override
        public void onError(T data, String successMsg, int flag) {
            failed(successMsg);
        }

        @Override
        public void onFailure(Throwable error) {
            failed(error == null ? null : error.getMessage());
        }

        @Override
        public void onNoNetwork() {
            failed(null);
        }
    }
}
