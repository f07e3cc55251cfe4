package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * A list of a topic's posts: gets each loaded page, or why it could not be loaded.
 */
public interface PostView extends TopicPageView {

    /**
     * A page of posts; an empty first page means the topic has none.
     */
    void onPostsLoaded(DiaryListResponse response);
}
