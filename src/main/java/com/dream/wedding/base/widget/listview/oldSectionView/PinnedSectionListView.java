package com.dream.wedding.base.widget.listview.oldSectionView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside {@link PullToRefreshPinnedListView}: a plain ListView whose sections are rows of
 * the adapter.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
