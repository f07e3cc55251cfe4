package unnamed;

import com.dream.wedding.bean.pojo.Topic;

/**
 * Result of loading a topic's detail.
 */
public interface TopicDetailCallback {
    void onTopicLoaded(Topic topic);

    void onError(String message);
}
