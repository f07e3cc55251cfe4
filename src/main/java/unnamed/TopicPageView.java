package unnamed;

/**
 * A list of a topic's articles: hears why a page could not be loaded and when a request ended.
 */
public interface TopicPageView {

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
