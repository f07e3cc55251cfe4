package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;

import java.util.HashMap;

/**
 * Loads a hot topic of a category and hands it to the screen while the screen is alive.
 */
public class TopicPresenter {
    private final BaseFragmentActivity activity;
    private final TopicDetailCallback callback;

    public TopicPresenter(BaseFragmentActivity activity, TopicDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The topic with the first page (pageNum) of its content, of the given service category.
     */
    public void loadTopic(int pageNum, int categoryId, long topicId, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("categoryId", categoryId);
        params.put("topicId", topicId);
        TopicDetailPresenter.request(activity, params, callback);
    }
}
