/*
 * Pull-to-refresh wrapper around a PinnedSectionListView. It builds the inner list, using an
 * overscroll-aware subclass on API 9 and later, and gives the list a fixed id. It reports that a
 * pull-down may start only when the list sits at its very top. The inner list sends setEmptyView
 * to the wrapper and offers setEmptyViewInternal as the direct path. It also prints and drops
 * IndexOutOfBoundsException from drawing and touch dispatch.
 */
package com.dream.wedding.base.widget.listview.oldSectionView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dream.wedding.R;
import unnamed.Logger;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshPinnedListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

    public PullToRefreshPinnedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedSectionListView listView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView = new InternalPinnedHeaderListViewSDK9(context, attrs);
        } else {
            listView = new InternalPinnedHeaderListView(context, attrs);
        }

        listView.setId(R.id.pinnedsectionlistview);
        return listView;

    }

    protected boolean isReadyForPullStart() {
        // Needs the first visible position to be 0 and the first child's top to be at or below the
        // list's top. For example, a child top of 0 against a list top of 0 is ready, while a
        // child top of -30 is not.
        if (getRefreshableView() != null && getRefreshableView().getFirstVisiblePosition() <= 0) {
            boolean ready;
            View firstVisibleChild = getRefreshableView().getChildAt(0);
            if (firstVisibleChild != null) {
                ready = firstVisibleChild.getTop() >= getRefreshableView().getTop();
                Logger.i("PullToRefreshPinnedHeaderListView",
                        new StringBuilder().append("2=====").append(ready).toString());
                return ready;
            }
        }

        // An empty list has no first child, so a pull-down never starts while there are no rows.
        Logger.i("PullToRefreshPinnedHeaderListView", "3=====false");
        return false;
    }

    public void autoRefresh() {
        postDelayed(new Runnable() {

            public void run() {
                setRefreshing();
            }


        }, 100L);
    }

    public void setRefreshTime(String lastRefreshMilliSec) {
        getHeaderLayout().setLastUpdatedMilliseconds(lastRefreshMilliSec);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class InternalPinnedHeaderListViewSDK9 extends InternalPinnedHeaderListView {

        public InternalPinnedHeaderListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Follows the same pattern as the pager, but uses the short OverscrollHelper overload
         * without a scroll range or factors.
         */
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // Do what the standard overScrollBy does, but cache the
            // returnValue so we can add to it.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Now call the utility method found in OverscrollHelper.
            OverscrollHelper.overScrollBy(PullToRefreshPinnedListView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);

            return returnValue;
        }

    }

    class InternalPinnedHeaderListView extends PinnedSectionListView implements EmptyViewMethodAccessor {

        public InternalPinnedHeaderListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The public setEmptyView is redirected to the wrapper, so the wrapper owns the empty
         * view.
         */
        public void setEmptyView(View emptyView) {
            PullToRefreshPinnedListView.this.setEmptyView(emptyView);
        }

        /**
         * Lets the wrapper attach the empty view to the list itself without going back through the
         * redirect above.
         */
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Only IndexOutOfBoundsException is caught. It is printed and the rest of that draw is
            // skipped, while other exceptions still propagate.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean flag = false;
            // When the exception is caught, flag stays false, so the event is reported as not
            // handled.
            try {
                flag = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return flag;
        }
    }

}
