package unnamed;

/**
 * The load-more row of the app's BaseQuickAdapter lists. It is the feed footer
 * ({@link FeedLoadMoreView}, view_feed_load_more) under the name the list screens use.
 */
public class CustomLoadMoreView extends FeedLoadMoreView {
}
