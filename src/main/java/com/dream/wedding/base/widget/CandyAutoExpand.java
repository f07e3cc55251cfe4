/*
 * Shows a list of SugarItem entries as one line or a small grid inside a RecyclerView that
 * vlayout's VirtualLayoutManager and DelegateAdapter drive. The constructors inflate the layout
 * and wire the manager and delegate once. setData then picks the column count, column weights,
 * root height and item sizing from the list size, and installs a new CandyAutoAdapter as the
 * delegate's only sub-adapter. A listener given to setItemDelegate is stored, so each later
 * setData passes it to the new adapter.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SugarItem;

import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;

public class CandyAutoExpand extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Rebuilt on each setData, and then holds just the one CandyAutoAdapter handed to the
     * delegate.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private RelativeLayout rootLayout;
    /**
     * Stays null until the first setData call with a non-empty list, and is replaced on every such
     * call.
     */
    private CandyAutoAdapter candyAdapter;
    /**
     * Kept here so the listener outlives each adapter that setData replaces.
     */
    private ItemClickListener itemClickListener;

    public CandyAutoExpand(Context context) {
        this(context, null);
    }

    public CandyAutoExpand(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandyAutoExpand(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout, so the lookups below search this
        // view's own children.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_diarymulit_layout, this);
        recyclerView = view.findViewById(R.id.diary_card_recycler);
        rootLayout = view.findViewById(R.id.rl_root);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the list does not take part in the scrolling of a parent.
        recyclerView.setNestedScrollingEnabled(false);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void setData(List<SugarItem> pics) {
        // A null or empty list returns at once, leaving the previous adapter and height in place.
        if (pics != null && pics.size() > 0) {

            adapters = new LinkedList<>();
            int number = pics.size();
            int count;
            float[] weights;
            int lineHeight = 0;
            int margin = CommonUtils.dp2px(15);
            // Counts 1 to 5 give one column per item on a single line. A count of 6 uses three
            // columns, so it fills two lines. Counts of 7 and up use five columns, except 8, which
            // uses four. The display-width fraction grows with the number of lines.
            switch(number){
                case 1:
                    count = 1;
                    weights = new float[]{100};
                    // Example: with a display width of 1080 and dp2px(15) returning 45, 1080 *
                    // 0.301 - 45 = 280.08, truncated to 280.
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.301f - margin);
                    break;
                case 2:
                    count = 2;
                    weights = new float[]{50, 50};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.301f - margin);
                    break;
                case 3:
                    count = 3;
                    weights = new float[]{33, 33, 33};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.301f - margin);
                    break;
                case 4:
                    count = 4;
                    weights = new float[]{25, 25, 25, 25};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.27f - margin);
                    break;
                case 5:
                    count = 5;
                    weights = new float[]{20, 20, 20, 20, 20};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.27f - margin);
                    break;
                case 6:
                    count = 3;
                    weights = new float[]{33, 33, 33};
                    // Example at a width of 1080 with a margin of 45: 1080 * 0.56 - 45 = 559.8,
                    // truncated to 559.
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.56f - margin);
                    break;
                case 7:
                    count = 5;
                    weights = new float[]{20, 20, 20, 20, 20};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.509f - margin);
                    break;
                case 8:
                    count = 4;
                    weights = new float[]{25, 25, 25, 25};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.509f - margin);
                    break;
                case 9:
                    count = 5;
                    weights = new float[]{20, 20, 20, 20, 20};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.509f - margin);
                    break;
                case 10:
                    count = 5;
                    weights = new float[]{20, 20, 20, 20, 20};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.509f - margin);
                    break;
                default:
                    count = 5;
                    weights = new float[]{20, 20, 20, 20, 20};
                    lineHeight = (int) (CommonUtils.getDisplayWidth()*0.509f - margin);
                    break;
            }

            float textSize = 0;
            int padding = 0;
            int width = 0;
            // Counts 1 to 3 and 6 get 3dp padding, a 60dp item width and text size 14. Every other
            // count gets 5dp, 50dp and 12.
            if(number == 1 | number == 2 | number == 3) {
                padding = CommonUtils.dp2px(3);
                width = CommonUtils.dp2px(60);
                textSize = 14;
            } else if(number == 6) {
                padding = CommonUtils.dp2px(3);
                width = CommonUtils.dp2px(60);
                textSize = 14;
            } else {
                padding = CommonUtils.dp2px(5);
                width = CommonUtils.dp2px(50);
                textSize = 12;
            }


            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            // This changes the root's current LayoutParams object in place, with no
            // setLayoutParams call.
            params.height = lineHeight;
            // The grid's span count equals the number of columns, and each weight sets the share
            // of the width for its column.
            GridLayoutHelper gridHelper = new GridLayoutHelper(count);
            gridHelper.setWeights(weights);
            gridHelper.setVGap(CommonUtils.dp2px(15));
            adapters.clear();
            // Clearing the delegate drops the sub-adapter from the previous setData call, so
            // repeated calls do not stack grids.
            delegateAdapter.clear();

            // The adapter gets the grid helper, the total item count and the per-item width,
            // padding and text size chosen above.
            candyAdapter = new CandyAutoAdapter(context, gridHelper, number, width, padding, textSize);
            // Reapplies a listener that was stored before this adapter existed.
            if (itemClickListener != null) {
                candyAdapter.setItemClickListener(itemClickListener);
            }

            candyAdapter.setData(pics);

            adapters.add(candyAdapter);

            delegateAdapter.setAdapters(adapters);

            delegateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is stored for later adapters, but it is also set on candyAdapter at once. A
     * setData call with a non-empty list must therefore have run first.
     */
    public void setItemDelegate(ItemClickListener itemDelegate) {
        itemClickListener = itemDelegate;
        candyAdapter.setItemClickListener(itemDelegate);
    }

    public interface ItemClickListener {
        void onItemClick(int pos, boolean flag, SugarItem picture);
    }
}
