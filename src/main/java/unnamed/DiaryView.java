package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * A list of a topic's diaries: gets each loaded page, or why it could not be loaded.
 */
public interface DiaryView extends TopicPageView {

    /**
     * A page of diaries; an empty first page means the topic has none.
     */
    void onDiaryLoaded(DiaryListResponse response);
}
