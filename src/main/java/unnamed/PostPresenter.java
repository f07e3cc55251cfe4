package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

/**
 * Loads the posts of a topic page by page for a {@link PostView}; each page arrives as a
 * DiaryListResponse.
 */
public class PostPresenter {
    private final Context context;
    private final PostView view;

    public PostPresenter(Context context, PostView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * One page of a topic's posts in the given sort order.
     */
    public void loadPostList(long topicId, int sortType, final int pageIndex, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("category", ArticleRoot.CATEGORY_ESSAY);
        params.put("sort", sortType);
        params.put("pageNum", pageIndex);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse data, String successMsg, int flag) {
                DiaryListResponse response = new DiaryListResponse();
                response.retcode = data.retcode;
                response.msg = data.msg;
                response.resp = data.resp;
                view.onPostsLoaded(response);
                view.onLoadFinished();
            }

            @Override
            public void onError(SearchArticleListResponse data, String successMsg, int flag) {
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

            private void failed(String msg) {
                if (pageIndex <= 1) {
                    view.onError(msg);
                } else {
                    view.onLoadMoreFailed();
                }
                view.onLoadFinished();
            }
        });
    }
}
