package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Pull-to-refresh grid; the next page is loaded by pulling up from the end (Mode.PULL_FROM_END/BOTH).
 */
public class EndLoadGridView extends PullToRefreshGridView {

    public EndLoadGridView(Context context) {
        super(context);
    }

    public EndLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
