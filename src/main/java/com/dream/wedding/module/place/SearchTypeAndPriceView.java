/*
 * Provides a filter panel for venue type and price: a multi-choice grid of seller categories and a
 * price label built from two indices into a price range list. The grid's checked positions and the
 * price indices live in static FilterState fields, so a new panel shows the last choice once
 * setTypeGridAdapter and setPriceRangeList are called. Confirming writes the chosen category guids
 * and price bounds into the FilterState singleton, posts a FilterEvent carrying the tab label, and
 * then notifies the FilterDoneListener. Reset clears all of this.
 */
package com.dream.wedding.module.place;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.MaxOrMin;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FilterDoneListener;
import unnamed.FilterEvent;
import unnamed.FilterState;
import unnamed.FilterTagAdapter;

/**
 * 类型与价格筛选页面
 */
public class SearchTypeAndPriceView extends LinearLayout{

    /**
     * Holds the categories shown in typeGrid; grid positions index straight into its data when
     * checked items are turned into guids and names.
     */
    private FilterTagAdapter<SellerCategory> typeAdapter;

    @BindView(R.id.type_grid)
    GridView typeGrid;

    @BindView(R.id.filter_price_tv)
    FontSsTextView filterPriceTv;

    @BindView(R.id.grid_layout)
    LinearLayout gridLayout;

    @BindView(R.id.reset_btn)
    Button resetBtn;

    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @BindView(R.id.control_layout)
    LinearLayout controlLayout;

    /**
     * Set by setPriceRangeList; updatePriceText and saveSelection index into it, so it must be set
     * before either runs.
     */
    private List<RangeItem> priceRanges;

    private FilterDoneListener filterDoneListener;

    public SearchTypeAndPriceView(Context context) {
        this(context,null);
    }

    public SearchTypeAndPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.place_filter_type_and_price, this);
        this.setBackgroundResource(android.R.color.white);
        // Binding must follow inflate so the BindView fields find the inflated children.
        ButterKnife.bind(this, this);
        initTypeGrid(context);
        // With multiple choice the grid tracks its own checked positions, which saveSelection
        // reads; that is why the item click listener has nothing to do.
        typeGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
    }

    private void initTypeGrid(Context context){
        typeAdapter = new FilterTagAdapter<SellerCategory>(null,context) {
            @Override
            public String getItemText(SellerCategory type) {
                return type.name;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView v) {
            }
        };
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    public void setTypeGridAdapter(List<SellerCategory> types){
        // A null or empty list leaves the current data and checks unchanged.
        if(CommonUtils.isEmpty(types)){
            return;
        }
        typeAdapter.setData(types);

        // 恢复选中
        if(!CommonUtils.isEmpty(FilterState.checkedTypePositions)){
            for(int i:FilterState.checkedTypePositions){
                typeGrid.setItemChecked(i,true);
            }
        }
    }


    public void setPriceRangeList(List<RangeItem> priceRanges) {
        if(CommonUtils.isEmpty(priceRanges)){
            return;
        }
        this.priceRanges = priceRanges;
        String[] priceText = new String[priceRanges.size()];
        for (int i = 0; i < priceRanges.size(); i++) {
            priceText[i] = priceRanges.get(i).content;
        }

        // 恢复 最小值、最大值
        if((FilterState.minPriceIndex < 0 || FilterState.maxPriceIndex < 0)){
            FilterState.minPriceIndex = 0;
            FilterState.maxPriceIndex = priceRanges.size() - 1;
        }
        updatePriceText(FilterState.minPriceIndex, FilterState.maxPriceIndex);
    }

    private void updatePriceText(float minPrice, float maxPrice) {
        StringBuilder priceBuilder = new StringBuilder();
        // With 5 ranges: (0,4) gives "不限"; (0,2) gives "¥ " plus item 2's content plus "以下"; (1,4)
        // gives "¥ " plus item 1's content plus " - 以上"; (1,3) gives both contents joined by " -
        // ". saveSelection later cuts the leading "¥" from this text.
        if (minPrice == 0 && maxPrice >= priceRanges.size() - 1) {
            priceBuilder.append("不限");
        } else if (minPrice == 0 && maxPrice < priceRanges.size() - 1) {
            priceBuilder.append("¥ ");
            priceBuilder.append(priceRanges.get((int) maxPrice).content);
            priceBuilder.append("以下");
        } else if (maxPrice >= priceRanges.size() - 1) {
            priceBuilder.append("¥ ");
            priceBuilder.append(priceRanges.get((int) minPrice).content);
            priceBuilder.append(" - ");
            priceBuilder.append("以上");
        } else {
            priceBuilder.append("¥ ");
            priceBuilder.append(priceRanges.get((int) minPrice).content);
            priceBuilder.append(" - ");
            priceBuilder.append(priceRanges.get((int) maxPrice).content);
        }
        filterPriceTv.setText(priceBuilder.toString().trim());
    }

    @OnClick({R.id.reset_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_btn:
                resetFilter();
                break;
            case R.id.confirm_btn:
                // Saving comes first so FilterState holds the new choice before the listener
                // reloads; reset notifies no one.
                saveSelection();

                if(null != filterDoneListener){
                    filterDoneListener.onFilterDone();
                }
                break;
        }
    }

    private void saveSelection(){
        // getCheckedItemPositions keeps false entries for unchecked items, so a non-empty array
        // does not mean anything is checked; collectCheckedIds keeps only true ones. An empty
        // array leaves the previous selectedPlaceTypes in place.
        if (typeGrid.getCheckedItemPositions().size() > 0) {
            FilterState.getInstance().selectedPlaceTypes.clear();
            FilterState.getInstance().selectedPlaceTypes.addAll(collectCheckedIds(typeGrid.getCheckedItemPositions(),typeAdapter.getData()));
        }
        // Takes the max of the ranges at both saved indices; the indices must be valid, so
        // setPriceRangeList must already have run with a non-empty list.
        MaxOrMin priceRange = new MaxOrMin(priceRanges.get(FilterState.minPriceIndex).max,
                priceRanges.get(FilterState.maxPriceIndex).max);
        FilterState.getInstance().selectedPriceRanges.clear();
        FilterState.getInstance().selectedPriceRanges.add(priceRange);

        // 构建筛选结果的tab文字
        StringBuilder builder = new StringBuilder();
        // The tab label is the checked names joined by commas, then "/" and the price text without
        // its first character; price text alone when no type is checked; empty when neither is
        // set.
        if(!CommonUtils.isEmpty(collectCheckedNames(typeGrid.getCheckedItemPositions(),typeAdapter.getData()))){
            builder.append(collectCheckedNames(typeGrid.getCheckedItemPositions(), typeAdapter.getData()));
            if(!filterPriceTv.getText().toString().trim().equals("不限")){
                builder.append("/");
                builder.append(filterPriceTv.getText().toString().substring(1));
            }
        }else{
            // 只有价格有选中
            if(!filterPriceTv.getText().toString().trim().equals("不限")){
                builder.append(filterPriceTv.getText().toString().substring(1));
            }
        }
        // 保存选中状态
        if(!filterPriceTv.getText().toString().trim().equals("不限")){
            FilterState.getInstance().priceText = filterPriceTv.getText().toString().substring(1);
        }
        EventBus.getDefault().post(new FilterEvent(2,builder.toString()));
    }

    /**
     * Also rewrites FilterState.checkedTypePositions with the same checked positions, which
     * setTypeGridAdapter uses to restore the grid.
     */
    private List<Integer> collectCheckedIds(SparseBooleanArray checkedPositions, List<SellerCategory> types) {
        FilterState.checkedTypePositions.clear();
        List<Integer> checkedIds = new ArrayList<Integer>();
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i)) {
                checkedIds.add(types.get(checkedPositions.keyAt(i)).guid);
                FilterState.checkedTypePositions.add(checkedPositions.keyAt(i));
            }
        }
        return checkedIds;
    }

    /**
     * keyAt gives the grid position and valueAt whether it is still checked; names after the first
     * are prefixed with a comma.
     */
    private String collectCheckedNames(SparseBooleanArray checkedPositions, List<SellerCategory> types) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i)) {
                if (names.toString().length() <= 0) {
                    names.append(types.get(checkedPositions.keyAt(i)).name);
                } else {
                    names.append(("," + types.get(checkedPositions.keyAt(i)).name));
                }
            }
        }
        return names.toString();
    }

    /**
     * Sets both indices to -1 so the setPriceRangeList call restores the full span and "不限".
     * Params and selected lists are cleared only when their keys are present. It neither posts an
     * event nor calls the listener.
     */
    public void resetFilter() {
        typeGrid.clearChoices();
        typeAdapter.notifyDataSetChanged();
        // 清空filterState
        if(FilterState.getInstance().params.get("placeTypes")!=null){
            FilterState.getInstance().params.remove("placeTypes");
            FilterState.getInstance().selectedPlaceTypes.clear();
        }
        if(FilterState.getInstance().params.get("priceRanges")!=null){
            FilterState.getInstance().params.remove("priceRanges");
            FilterState.getInstance().selectedPriceRanges.clear();
        }
        FilterState.minPriceIndex = -1;
        FilterState.maxPriceIndex = -1;
        setPriceRangeList(priceRanges);
        FilterState.checkedTypePositions.clear();
        typeGrid.clearChoices();
    }

    public void setOnFilterDoneListener(FilterDoneListener listener) {
        filterDoneListener = listener;
    }

    /**
     * 确认筛选
     */
    public void confirmFilter(){
        saveSelection();
    }

    public void setControlLayoutVisibility(boolean visibility){
        if(visibility){
            controlLayout.setVisibility(View.VISIBLE);
        }else{
            controlLayout.setVisibility(View.GONE);
        }
    }
}
