package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * A list of a topic's diaries: gets each loaded page, or why it could not be loaded.
 */
public interface DiaryView {

    /**
     * A page of diaries; an empty first page means the topic has none.
     */
    void onDiaryLoaded(DiaryListResponse response);

    /**
     * The first page could not be loaded; msg says why.
     */
    void onError(String msg);

    void onEmpty();

    /**
     * A later page could not be loaded.
     */
    void onLoadMoreFailed();

    void onLoadStart();

    /**
     * A request ended, whatever its result.
     */
    void onLoadFinished();
}
