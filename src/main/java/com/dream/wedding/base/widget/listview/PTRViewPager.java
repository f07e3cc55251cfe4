/*
 * Pull-to-refresh wrapper whose refreshable view is a VerticalViewPager that scrolls vertically.
 * Pull from the start is possible only on the first page, and pull from the end only on the last
 * page. On API 9 and later an inner pager subclass forwards overscroll to OverscrollHelper, so
 * dragging past an edge also moves the pull header.
 */
package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.dream.wedding.base.widget.viewpager.VerticalViewPager;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PTRViewPager extends PullToRefreshBase<VerticalViewPager> {

    public PTRViewPager(Context context) {
        super(context);
    }

    public PTRViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTRViewPager(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected VerticalViewPager createRefreshableView(Context context, AttributeSet attrs) {
        VerticalViewPager viewPager;
        // overScrollBy is available from API 9, so the overscroll-aware subclass is used only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            viewPager = new InternalViewPagerSDK9(context, attrs);
        } else {
            viewPager = new VerticalViewPager(context, attrs);
        }
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullEnd() {

        // An adapter must be set before this is asked, because getAdapter() is used without a
        // check. With 5 pages the pager is ready on item 4.
        return mRefreshableView.getCurrentItem() == mRefreshableView.getAdapter().getCount() - 1;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getCurrentItem() == 0;
    }

    /**
     * 支持越界滚动的ViewPager
     */
    final class InternalViewPagerSDK9 extends VerticalViewPager {

        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        public InternalViewPagerSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // super runs first so the pager keeps its normal overscroll handling, and its result
            // is the one returned. The helper call only adds the pull reaction.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PTRViewPager.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                    OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR, isTouchEvent);
            return returnValue;
        }

        /**
         * @return The maximum amount this view will scroll.
         */
        private int getScrollRange() {
            int mHeight = PTRViewPager.this.mRefreshableView.getHeight();
            // The pager height minus the wrapper's inner height, which is its height less the top
            // and bottom padding, with a floor of 0. For example, a 1200 px pager inside a 1000 px
            // wrapper with 20 px padding on each side gives 1200 − 960 = 240.
            return (int) Math.max(0, Math.floor(mHeight) -
                    (PTRViewPager.this.getHeight() - PTRViewPager.this.getPaddingBottom()
                            - PTRViewPager.this.getPaddingTop()));
        }
    }
}
