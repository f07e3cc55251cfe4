package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * Loads diaries page by page: the diaries of a topic for a {@link DiaryView}, or the wedding
 * place diaries for a screen's {@link SellerListCallback}. Each page arrives as a
 * DiaryListResponse.
 */
public class DiaryPresenter extends TopicPagePresenter {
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

    @Override
    void onPage(DiaryListResponse response) {
        view.onDiaryLoaded(response);
    }

    /**
     * One page of a topic's diaries in the given sort order.
     */
    public void loadDiaryList(long topicId, int sortType, int pageIndex, boolean isRefresh) {
        loadTopicPage(topicId, ArticleRoot.CATEGORY_DIARY, sortType, pageIndex, view);
    }

    /**
     * The next page of wedding place diaries, or the first one again on a refresh.
     */
    public void loadData(final boolean isRefresh) {
        pageNum = isRefresh ? 1 : pageNum + 1;
        PageCallBack<ArticleBaseListResponse> request = new PageCallBack<ArticleBaseListResponse>((BaseFragmentActivity) context) {
            @Override
            public void onResponse(ArticleBaseListResponse data, String successMsg, int flag) {
                callback.onSuccess(toDiaryList(data, data.resp), isRefresh);
            }

            @Override
            void failed(String msg) {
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
