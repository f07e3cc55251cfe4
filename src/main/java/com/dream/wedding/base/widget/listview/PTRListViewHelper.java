/*
 * Paging helper for an EndLoadListView. It turns load-more on or off through the view's end footer
 * and lets callers remove the loading footer.
 */
package com.dream.wedding.base.widget.listview;

/**
 * 一般的列表下拉刷新和加载更多  不含分组
 *
 * @param <Item>
 */
public abstract class PTRListViewHelper<Item> extends PTRHelperBase {

    private EndLoadListView mPtr;

    public PTRListViewHelper(EndLoadListView ptr) {
        super(ptr);
        this.mPtr = ptr;
    }

    @Override
    public void setPTRLoadEnable(boolean nextPageEnabled) {
        mPtr.setEndLoadEnable(nextPageEnabled);
    }

    public void removeLoadingFooter() {
        if(mPtr != null)
        mPtr.removeLoadingFooter();
    }


}
