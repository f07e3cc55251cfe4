/*
 * A white filter panel with two single-choice grids of SellerTagPojo tags, plus reset and confirm
 * buttons. Callers fill the top grid with price or table-count tags and may fill the bottom grid,
 * which is hidden when it gets no data. Confirm turns the checked top positions into MaxOrMin
 * ranges, writes them into the rangeList of both FilterCache and AppState, and then notifies the
 * FilterDoneListener. Reset clears both grids, both range lists and the "topics" entry in both
 * param maps.
 */
package com.dream.wedding.base.widget.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.MaxOrMin;
import com.dream.wedding.bean.pojo.SellerTagPojo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FilterCache;
import unnamed.AppState;
import unnamed.FilterDoneListener;
import unnamed.FilterTagAdapter;

public class DoubleGridView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.control_layout)
    LinearLayout controlLayout;
    @BindView(R.id.reset_btn)
    Button bt_reset;
    @BindView(R.id.confirm_btn)
    Button bt_confirm;
    @BindView(R.id.grid_layout)
    LinearLayout gridLayout;
    @BindView(R.id.filter_grid_category_first_tv)
    FontSsTextView filterGridCategoryFirstTv;
    @BindView(R.id.filter_grid_category_second_tv)
    FontSsTextView filterGridCategorySecondTv;
    @BindView(R.id.grid_top)
    GridViewInScrollView mTopGrid;
    @BindView(R.id.grid_bottom)
    GridViewInScrollView mBottomGrid;
    private boolean countMode;
    /**
     * Both adapters start with a null list until setTopList or setBottomGridList gives them data.
     */
    private FilterTagAdapter<SellerTagPojo> topAdapter;
    private FilterTagAdapter<SellerTagPojo> bottomAdapter;
    private FilterDoneListener filterDoneListener;

    public DoubleGridView(Context context) {
        this(context, null);
    }

    public DoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.merge_filter_third, this);
        setBackgroundResource(android.R.color.white);
        // Binding has to follow the inflate call so the @BindView fields resolve against the
        // inflated views; every later step in initView uses those fields.
        ButterKnife.bind(this, this);
        bt_confirm.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        initAdapters(context);
        // With single choice mode at most one position per grid is checked, so buildMaxOrMinList
        // yields zero or one range.
        mTopGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mBottomGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mTopGrid.setAdapter(topAdapter);
        mBottomGrid.setAdapter(bottomAdapter);
    }

    private void initAdapters(final Context context) {
        // Each tag cell shows the tag's content; getItemText casts, so the list must contain only
        // SellerTagPojo.
        topAdapter = new FilterTagAdapter(null, context) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView view) {

            }

            @Override
            public String getItemText(Object t) {
                return getContent((SellerTagPojo) t);
            }

            public String getContent(SellerTagPojo tag) {
                return tag.content;
            }

        };

        bottomAdapter = new FilterTagAdapter(null, context) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView view) {

            }

            @Override
            public String getItemText(Object t) {
                return getContent((SellerTagPojo) t);
            }

            public String getContent(SellerTagPojo tag) {
                return tag.content;
            }


        };

        mTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    /**
     * The label and countMode change before the empty check, so an empty or null list still
     * switches the label to "桌数" or "价格" but leaves the previous tags in the adapter.
     */
    public void setTopList(boolean isTable, List<SellerTagPojo> dataList) {
        if (isTable) {
            countMode = true;
            filterGridCategoryFirstTv.setText("桌数");
        } else {
            filterGridCategoryFirstTv.setText("价格");
            countMode = false;
        }

        if (CommonUtils.isEmpty(dataList)) return;
        topAdapter.setList(dataList);

    }

    /**
     * A null or empty list hides the bottom grid and its label and sets the first label to "价格";
     * any data shows both and sets the first label to "桌数".
     */
    public void setBottomGridList(List<SellerTagPojo> dataList) {
        if (CommonUtils.isEmpty(dataList)) {
            filterGridCategoryFirstTv.setText("价格");
            filterGridCategorySecondTv.setVisibility(GONE);
            mBottomGrid.setVisibility(GONE);
            return;
        }
        mBottomGrid.setVisibility(VISIBLE);
        filterGridCategoryFirstTv.setText("桌数");
        filterGridCategorySecondTv.setVisibility(VISIBLE);

        bottomAdapter.setList(dataList);

    }


    /**
     * The order matters: setBottomGridList sets the first label, and setTopList then overwrites it
     * from isTable. For example, isTable true with a null bottom list first gives "价格" and then
     * ends with "桌数".
     */
    public void setTopData(boolean isTable, List<SellerTagPojo> topDate, List<SellerTagPojo> bottomDate) {
        mTopGrid.clearChoices();
        setBottomGridList(bottomDate);
        setTopList(isTable, topDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                resetFilter();
                break;
            case R.id.confirm_btn:

                // The ranges are written before the listener fires, so the listener sees the
                // updated range lists.
                confirmFilter();

                int topIndex = mTopGrid.getCheckedItemPosition();
                if (filterDoneListener != null) {
                    filterDoneListener.onFilterDone();
                }
                break;
        }
    }

    private void confirmFilter() {
        FilterCache.getInstance().rangeList.clear();
        FilterCache.getInstance().rangeList.addAll(buildMaxOrMinList(mTopGrid.getCheckedItemPositions(), topAdapter.getList()));
        AppState.getInstance().rangeList.clear();
        // buildMaxOrMinList is called again here and returns a new ArrayList, so the two stores do
        // not share one list object.
        AppState.getInstance().rangeList.addAll(buildMaxOrMinList(mTopGrid.getCheckedItemPositions(), topAdapter.getList()));
    }

    /**
     * Only entries whose value is true count, and each key is an adapter position. For example, if
     * position 2 is checked, keyAt(0)=2 and valueAt(0)=true, which gives MaxOrMin(list[2].min,
     * list[2].max). Every checked position must be inside sellerTagPojos.
     */
    private List<MaxOrMin> buildMaxOrMinList(SparseBooleanArray positions, List<SellerTagPojo> sellerTagPojos) {
        List<MaxOrMin> maxOrMinList = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                SellerTagPojo pojo = sellerTagPojos.get(positions.keyAt(i));
                maxOrMinList.add(new MaxOrMin(pojo.min, pojo.max));
            }
        }
        return maxOrMinList;
    }


    private void resetFilter() {
        mTopGrid.clearChoices();
        // Clearing the choices alone does not redraw the cells; notifyDataSetChanged rebinds them
        // so the checked state disappears from view.
        topAdapter.notifyDataSetChanged();
        mBottomGrid.clearChoices();
        bottomAdapter.notifyDataSetChanged();

        // Reset does not call the FilterDoneListener; only confirm does.
        FilterCache.getInstance().rangeList.clear();
        if (FilterCache.getInstance().params.get("topics") != null) {
            FilterCache.getInstance().params.remove("topics");
        }
        AppState.getInstance().rangeList.clear();
        if (AppState.getInstance().params.get("topics") != null) {
            AppState.getInstance().params.remove("topics");
        }
    }

    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }
}
