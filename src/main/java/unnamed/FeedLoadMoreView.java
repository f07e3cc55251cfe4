/*
 * Supplies the layout and child view ids that the adapter library's load-more footer uses for its
 * loading, failed, ended and loading-image states, all taken from view_feed_load_more.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dream.wedding.R;

public class FeedLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_feed_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadingImageViewId() {
        return R.id.pg_loading;
    }

}
