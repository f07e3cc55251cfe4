/*
 * Keeps a column of section labels in step with a ScrollView's content. addDictItem inflates a
 * label into the root view, records the item it stands for and makes a tap on the label scroll to
 * that item. onScrollChanged shows each label once the scroll position reaches a threshold taken
 * from its item's top. Label i in the root and item i in viewList share an index, so labels should
 * only be added through addDictItem.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;

public class DictHelper {
    private ViewGroup mRootView;
    private ScrollView mScrollView;
    private int dictHeight;
    private int count;
    private ArrayList<View> viewList;

    public DictHelper(ViewGroup container, ScrollView scrollView) {
        mRootView = container;
        mScrollView = scrollView;
        viewList = new ArrayList<View>();
    }

    private View createDir(String title) {
        View inflate = ToolBox.getLayoutInflater((BaseFragmentActivity) mRootView.getContext()).inflate(R.layout.view_business_dict, mRootView, false);
        TextView tvDict = (TextView) inflate.findViewById(R.id.tv_dir_name);
        tvDict.setText(title);
        // Labels start hidden until onScrollChanged shows them.
        inflate.setVisibility(View.INVISIBLE);
        return inflate;
    }

    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The scroll position is read from the ScrollView itself; the four arguments are not used.
        float showDictTop = mScrollView.getScrollY();
        for (int i = 0; i < count; i++) {
            View childAt = mRootView.getChildAt(i);
            // Threshold is item top minus (root height / count) × i minus the label's top padding,
            // with integer division first. For example, with height 300, count 3, i = 2, item top
            // 1000 and padding 10, this gives 1000 − 200 − 10 = 790, so the label is visible once
            // scrollY ≥ 790.
            if (showDictTop < viewList.get(i).getTop()
                    - mRootView.getHeight() / count * i
                    - childAt.getPaddingTop())
                childAt.setVisibility(View.INVISIBLE);
            else
                childAt.setVisibility(View.VISIBLE);
        }
    }

    public void addDictItem(String title, final View item) {
        final View dirView = createDir(title);
        dirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls so that the item's top sits one label height below the top of the
                // visible area.
                mScrollView.smoothScrollTo(0, item.getTop() - dirView.getHeight());
            }
        });
        mRootView.addView(dirView);
        viewList.add(item);
        // count mirrors viewList's size and bounds the loop in onScrollChanged.
        count = viewList.size();
    }

    public void reset() {
        mRootView.removeAllViews();
        viewList.clear();
        dictHeight = mRootView.getHeight();
        count = viewList.size();
    }
}
