package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * Loads the posts of a topic page by page for a {@link PostView}; each page arrives as a
 * DiaryListResponse.
 */
public class PostPresenter extends TopicPagePresenter {
    private final PostView view;

    public PostPresenter(Context context, PostView view) {
        this.view = view;
    }

    @Override
    void onPage(DiaryListResponse response) {
        view.onPostsLoaded(response);
    }

    /**
     * One page of a topic's posts in the given sort order.
     */
    public void loadPostList(long topicId, int sortType, int pageIndex, boolean isRefresh) {
        loadTopicPage(topicId, ArticleRoot.CATEGORY_ESSAY, sortType, pageIndex, view);
    }
}
