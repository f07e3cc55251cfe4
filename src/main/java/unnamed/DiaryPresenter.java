package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

/**
 * Loads diaries page by page: the diaries of a topic for a {@link DiaryView}, or the wedding
 * place diaries for a screen's {@link SellerListCallback}. Each page arrives as a
 * DiaryListResponse.
 */
public class DiaryPresenter {
    /**
     * The service category of wedding places.
     */
    private static final int VIEW_TYPE_PLACE = 2;

    private final Context context;
    private DiaryView view;
    private SellerListCallback callback;
    private int pageNum;

    public DiaryPresenter(Context context, DiaryView view) {
        this.context = context;
        this.view = view;
    }

    public DiaryPresenter(BaseFragmentActivity activity, SellerListCallback callback) {
        this.context = activity;
        this.callback = callback;
    }

    /**
     * One page of a topic's diaries in the given sort order.
     */
    public void loadDiaryList(long topicId, int sortType, final int pageIndex, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("category", ArticleRoot.CATEGORY_DIARY);
        params.put("sort", sortType);
        params.put("pageNum", pageIndex);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse data, String successMsg, int flag) {
                DiaryListResponse response = new DiaryListResponse();
                response.retcode = data.retcode;
                response.msg = data.msg;
                response.resp = data.resp;
                view.onDiaryLoaded(response);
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

    /**
     * The next page of wedding place diaries, or the first one again on a refresh.
     */
    public void loadData(final boolean isRefresh) {
        pageNum = isRefresh ? 1 : pageNum + 1;
        NetCallBack<ArticleBaseListResponse> request = new NetCallBack<ArticleBaseListResponse>((BaseFragmentActivity) context) {
            @Override
            public void onResponse(ArticleBaseListResponse data, String successMsg, int flag) {
                DiaryListResponse response = new DiaryListResponse();
                response.retcode = data.retcode;
                response.msg = data.msg;
                response.resp = data.resp;
                callback.onSuccess(response, isRefresh);
            }

            @Override
            public void onError(ArticleBaseListResponse data, String successMsg, int flag) {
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
                if (isRefresh) {
                    callback.onError(msg);
                } else {
                    pageNum--;
                    callback.onLoadMoreFailed();
                }
            }
        };
        ApiClient.requestArticles(-1, pageNum, VIEW_TYPE_PLACE, false, 0, request);
    }
}
