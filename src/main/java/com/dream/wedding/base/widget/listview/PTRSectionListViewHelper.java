/*
 * Paging helper for a pinned-section list, which turns load-more on or off through that list's end
 * footer.
 */
package com.dream.wedding.base.widget.listview;

import com.dream.wedding.base.widget.listview.oldSectionView.EndPullToRefreshPinnedHeaderListView;

/**
 * 分组列表的下拉刷新和加载更多
 *
 * @param <Item>
 */
public abstract class PTRSectionListViewHelper<Item> extends PTRHelperBase {

    /**
     * Hides the base mPtr field with the concrete type, so the footer call needs no cast. Both
     * fields refer to the same view.
     */
    protected EndPullToRefreshPinnedHeaderListView mPtr;

    public PTRSectionListViewHelper(EndPullToRefreshPinnedHeaderListView ptr) {
        super(ptr);
        this.mPtr = ptr;
    }

    @Override
    protected void setPTRLoadEnable(boolean nextPageEnabled) {
        mPtr.setEndLoadEnable(nextPageEnabled);
    }

}
