/*
 * Builds a filter panel of six four-column button grids (price, table, type, rite, config,
 * feature) and turns the user's taps into search criteria. setData must run first: it copies the
 * current selections from a PlaceSearchParam into six working lists, fills each grid from a
 * CandyFilterItem and hides sections that have no options. Each inner adapter binds buttons whose
 * selected state is read from, and toggled into, its working list, so the lists rather than the
 * views hold the selection. Reset empties the lists and the visible buttons; confirm writes copies
 * of the lists back into the same PlaceSearchParam and hands it to the OnPickedListener. The rite
 * section can be cut to 16 entries and expanded by tapping its title.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * Holds six selection lists that mirror the user's current choices: setData fills them, the button
 * click listeners edit them, reset empties them and confirm copies them out.
 */
public class FilterView extends LinearLayout {

    /**
     * The views below are injected by ButterKnife.bind in init from place_type_pick_layout; each
     * section pairs a title view with a grid, and setData shows or hides both together.
     */
    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.grid_price_view)
    RecyclerView gridPriceView;
    @BindView(R.id.tv_table)
    FontSsTextView tvTable;
    @BindView(R.id.grid_table_view)
    RecyclerView gridTableView;
    @BindView(R.id.tv_type)
    FontSsTextView tvType;
    @BindView(R.id.grid_type_view)
    RecyclerView gridTypeView;
    @BindView(R.id.tv_rite)
    FontSsTextView tvRite;
    @BindView(R.id.grid_rite_view)
    RecyclerView gridRiteView;
    @BindView(R.id.tv_config)
    FontSsTextView tvConfig;
    @BindView(R.id.grid_config_view)
    RecyclerView gridConfigView;
    @BindView(R.id.tv_feature)
    FontSsTextView tvFeature;
    @BindView(R.id.grid_feature_view)
    RecyclerView gridFeatureView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.scroll_root)
    ScrollView scrollRoot;

    private PriceAdapter priceAdapter;
    private TableAdapter tableAdapter;
    /**
     * Width in pixels of one filter button, computed once in init and read by all six adapters on
     * every bind.
     */
    private int itemWidth;
    private TypeAdapter typeAdapter;
    private RiteAdapter riteAdapter;
    private ConfigAdapter configAdapter;
    private FeatureAdapter featureAdapter;
    /**
     * Working selections: ids for type, rite, config and feature, and RangeItem objects for price
     * and table. Adapters check membership with contains, so equality decides whether a button
     * shows as selected.
     */
    private List<Integer> selectedTypeIds = new ArrayList<>();
    private List<Integer> selectedRiteIds = new ArrayList<>();
    private List<Integer> selectedConfigIds = new ArrayList<>();
    private List<Integer> selectedFeatureIds = new ArrayList<>();
    private List<RangeItem> selectedTableRanges = new ArrayList<>();
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    /**
     * collapsedRiteList holds the first 16 rite options and fullRiteList all of them;
     * toggleRiteExpand swaps the rite adapter between the two.
     */
    private List<ItemBean> collapsedRiteList;
    private List<ItemBean> fullRiteList;
    /**
     * True while the rite grid shows fullRiteList; setData sets it back to false each time it
     * collapses a list longer than 16.
     */
    boolean expanded;

    private Unbinder unbinder;
    private OnPickedListener onPickedListener;
    /**
     * The object passed to setData. Confirm writes the selections into it and passes this same
     * instance to the listener, so the caller's object is changed in place.
     */
    private PlaceSearchParam searchParam;


    /**
     * All three constructors call init after super, so the layout, grids and adapters exist as
     * soon as the view is built.
     */
    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view with attachToRoot true, binds the views, then gives each
     * grid a 4-column GridLayoutManager, its own divider decoration and its adapter. Each grid
     * gets a separate divider instance rather than sharing one.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.place_type_pick_layout, this, true);
        unbinder = ButterKnife.bind(this, view);

        // Four buttons per row after removing 60 dp of total spacing. For example, if
        // getScreenWidth returns 1080 and dpToPx(60) returns 180, itemWidth is (1080 - 180) / 4 =
        // 225, and each button is then (int)(225 * 0.4) = 90 tall.
        itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0F)) / 4;
        // All six adapters use the same place_btn_item layout and look up the button by the id
        // tv_price_btn.
        priceAdapter = new PriceAdapter(R.layout.place_btn_item);
        tableAdapter = new TableAdapter(R.layout.place_btn_item);
        typeAdapter = new TypeAdapter(R.layout.place_btn_item);
        riteAdapter = new RiteAdapter(R.layout.place_btn_item);
        configAdapter = new ConfigAdapter(R.layout.place_btn_item);
        featureAdapter = new FeatureAdapter(R.layout.place_btn_item);

        gridPriceView.setLayoutManager(new GridLayoutManager(context, 4));
        RecyclerView.ItemDecoration divider = new RecyclerViewGridDivider(context, 10, 10);
        gridPriceView.addItemDecoration(divider);
        gridPriceView.setAdapter(priceAdapter);

        gridTableView.setLayoutManager(new GridLayoutManager(context, 4));
        divider = new RecyclerViewGridDivider(context, 10, 10);
        gridTableView.addItemDecoration(divider);
        gridTableView.setAdapter(tableAdapter);

        gridTypeView.setLayoutManager(new GridLayoutManager(context, 4));
        divider = new RecyclerViewGridDivider(context, 10, 10);
        gridTypeView.addItemDecoration(divider);
        gridTypeView.setAdapter(typeAdapter);

        gridRiteView.setLayoutManager(new GridLayoutManager(context, 4));
        divider = new RecyclerViewGridDivider(context, 10, 10);
        gridRiteView.addItemDecoration(divider);
        gridRiteView.setAdapter(riteAdapter);

        gridConfigView.setLayoutManager(new GridLayoutManager(context, 4));
        divider = new RecyclerViewGridDivider(context, 10, 10);
        gridConfigView.addItemDecoration(divider);
        gridConfigView.setAdapter(configAdapter);

        gridFeatureView.setLayoutManager(new GridLayoutManager(context, 4));
        divider = new RecyclerViewGridDivider(context, 10, 10);
        gridFeatureView.addItemDecoration(divider);
        gridFeatureView.setAdapter(featureAdapter);
    }

    /**
     * Returns at once if filterItem is null, leaving searchParam and the selections as they were.
     * Otherwise param and its six lists must be non-null, since every addAll reads them. Clearing
     * before addAll replaces earlier selections instead of adding to them, and copying means taps
     * do not touch param's lists until confirm.
     */
    public void setData(CandyFilterItem filterItem, PlaceSearchParam param) {
        if (filterItem == null) {
            return;
        }

        this.searchParam = param;

        selectedTypeIds.clear();
        selectedTypeIds.addAll(param.placeTypeIdList);
        selectedRiteIds.clear();
        selectedRiteIds.addAll(param.placeRiteIdList);
        selectedPriceRanges.clear();
        selectedPriceRanges.addAll(param.priceRangeList);
        selectedTableRanges.clear();
        selectedTableRanges.addAll(param.tableRangeList);
        selectedConfigIds.clear();
        selectedConfigIds.addAll(param.placeConfigList);
        selectedFeatureIds.clear();
        selectedFeatureIds.addAll(param.placeFeatureList);

        // Each section follows the same rule: it is shown with new data when its option list is
        // non-empty; otherwise both title and grid are hidden and the adapter keeps whatever data
        // it had before.
        if (filterItem.priceOption != null && !CommonUtils.isEmpty(filterItem.priceOption.priceList)) {
            tvPrice.setVisibility(View.VISIBLE);
            gridPriceView.setVisibility(View.VISIBLE);
            priceAdapter.setNewData(filterItem.priceOption.priceList);
        } else {
            tvPrice.setVisibility(View.GONE);
            gridPriceView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(filterItem.tableRangeList)) {
            tvTable.setVisibility(View.VISIBLE);
            gridTableView.setVisibility(View.VISIBLE);
            tableAdapter.setNewData(filterItem.tableRangeList);
        } else {
            tvTable.setVisibility(View.GONE);
            gridTableView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(filterItem.placeTypeList)) {
            tvType.setVisibility(View.VISIBLE);
            gridTypeView.setVisibility(View.VISIBLE);
            typeAdapter.setNewData(filterItem.placeTypeList);
        } else {
            tvType.setVisibility(View.GONE);
            gridTypeView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(filterItem.placeRiteList)) {
            tvRite.setVisibility(View.VISIBLE);
            gridRiteView.setVisibility(View.VISIBLE);
            fullRiteList = filterItem.placeRiteList;
            // 超过16项时先只显示前16项，点击标题可展开
            if (filterItem.placeRiteList.size() > 16) {
                // Every long list starts collapsed, whatever state earlier data left. With 20
                // rites, indexes 0 to 15 go into a fresh collapsedRiteList, so fullRiteList itself
                // is not changed, and the clickable title can later show all 20.
                expanded = false;
                collapsedRiteList = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    collapsedRiteList.add(filterItem.placeRiteList.get(i));
                }
                riteAdapter.setNewData(collapsedRiteList);
                Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down_b1);
                tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
                tvRite.setClickable(true);
            } else {
                // With 16 or fewer rites the whole list is shown, the arrow is removed and the
                // title is made non-clickable, so a tap does not reach toggleRiteExpand.
                riteAdapter.setNewData(filterItem.placeRiteList);
                tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvRite.setClickable(false);
            }

        } else {
            tvRite.setVisibility(View.GONE);
            gridRiteView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(filterItem.placeConfigList)) {
            tvConfig.setVisibility(View.VISIBLE);
            gridConfigView.setVisibility(View.VISIBLE);
            configAdapter.setNewData(filterItem.placeConfigList);
        } else {
            tvConfig.setVisibility(View.GONE);
            gridConfigView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(filterItem.placeFeatureList)) {
            tvFeature.setVisibility(View.VISIBLE);
            gridFeatureView.setVisibility(View.VISIBLE);
            featureAdapter.setNewData(filterItem.placeFeatureList);
        } else {
            tvFeature.setVisibility(View.GONE);
            gridFeatureView.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches the three ButterKnife-bound clicks: the rite title toggles the rite grid, reset
     * empties every selection, and confirm publishes them.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_reset, R.id.tv_rite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rite:
                toggleRiteExpand();
                break;
            case R.id.btn_reset:
                // Clearing the lists is what makes the reset last: buttons that are scrolled away
                // or rebound later read their state from these lists in bindItem.
                selectedPriceRanges.clear();
                selectedTableRanges.clear();
                selectedTypeIds.clear();
                selectedRiteIds.clear();
                selectedConfigIds.clear();
                selectedFeatureIds.clear();

                // Only the child views attached right now are unselected here; any others take
                // their state from the now-empty lists when they are next bound.
                for (int i = 0; i < gridPriceView.getChildCount(); i++) {
                    gridPriceView.getChildAt(i).setSelected(false);
                }

                for (int i = 0; i < gridTableView.getChildCount(); i++) {
                    gridTableView.getChildAt(i).setSelected(false);
                }

                for (int i = 0; i < gridTypeView.getChildCount(); i++) {
                    gridTypeView.getChildAt(i).setSelected(false);
                }

                for (int i = 0; i < gridRiteView.getChildCount(); i++) {
                    gridRiteView.getChildAt(i).setSelected(false);
                }

                for (int i = 0; i < gridConfigView.getChildCount(); i++) {
                    gridConfigView.getChildAt(i).setSelected(false);
                }

                for (int i = 0; i < gridFeatureView.getChildCount(); i++) {
                    gridFeatureView.getChildAt(i).setSelected(false);
                }
                break;
            case R.id.btn_confirm:
                // Requires an earlier setData with a non-null filterItem, since searchParam is
                // null until then. The lists are copied, so searchParam does not share list
                // objects with this view.
                searchParam.priceRangeList = new ArrayList<>(selectedPriceRanges);
                searchParam.tableRangeList = new ArrayList<>(selectedTableRanges);
                searchParam.placeTypeIdList = new ArrayList<>(selectedTypeIds);
                searchParam.placeRiteIdList = new ArrayList<>(selectedRiteIds);
                searchParam.placeConfigList = new ArrayList<>(selectedConfigIds);
                searchParam.placeFeatureList = new ArrayList<>(selectedFeatureIds);

                // Without a listener the selections are still written into searchParam, just not
                // reported.
                if(onPickedListener!=null){
                    onPickedListener.onPicked(searchParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The loop only clears the visible highlight. setNewData then rebinds the grid, and each
     * button's selected state is recomputed from selectedRiteIds, so chosen rites stay chosen
     * across the toggle.
     */
    private void toggleRiteExpand() {
        for (int i = 0; i < gridRiteView.getChildCount(); i++) {
            gridRiteView.getChildAt(i).setSelected(false);
        }
        // expanded is true while the full list is shown. Collapsing restores collapsedRiteList and
        // the down arrow.
        if (expanded) {
            riteAdapter.setNewData(collapsedRiteList);
            Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down_b1);
            tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
            expanded = false;
        } else {
            riteAdapter.setNewData(fullRiteList);
            Drawable arrowUp = getResources().getDrawable(R.drawable.arrow_up_b1);
            tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
            expanded = true;
        }
    }

    /**
     * Price buttons store the RangeItem itself in selectedPriceRanges, so a button counts as
     * selected when an equal RangeItem is in the list, including ones copied from the search param
     * in setData.
     */
    class PriceAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {
        public PriceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindItem(helper, item);
        }

        /**
         * Runs on every bind, including rebinds of recycled views, so size, text, selected state
         * and click listener are all set again each time. The size set here overrides whatever the
         * item layout declares.
         */
        protected void bindItem(WeddingBaseViewHolder helper, final RangeItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.content);

            // Reading the state from the list rather than keeping it in the view stops a recycled
            // view from showing another item's selection.
            textView.setSelected(selectedPriceRanges.contains(item));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the view state and the list together so they stay in step;
                    // remove drops only the first equal entry.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceRanges.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedPriceRanges.add(item);
                    }
                }
            });
        }
    }

    /**
     * Table ranges work the same way as prices, keeping RangeItem objects in selectedTableRanges
     * and reusing the same button id.
     */
    class TableAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {
        public TableAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final RangeItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.content);

            textView.setSelected(selectedTableRanges.contains(item));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedTableRanges.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedTableRanges.add(item);
                    }
                }
            });
        }
    }

    /**
     * Type buttons store item.tagId rather than the item, so matching depends only on the id.
     */
    class TypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public TypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.name);

            textView.setSelected(selectedTypeIds.contains(item.tagId));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Casting to Integer selects List.remove(Object), which removes the id
                        // value; without it remove(int) would treat the id as an index into the
                        // list.
                        selectedTypeIds.remove((Integer) item.tagId);
                    } else {
                        v.setSelected(true);
                        selectedTypeIds.add(item.tagId);
                    }
                }
            });
        }
    }

    /**
     * Rite buttons behave like type buttons with selectedRiteIds. The adapter's data is either
     * collapsedRiteList or fullRiteList, and both hold the same item objects, so a selection
     * survives expanding or collapsing.
     */
    class RiteAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public RiteAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.name);

            textView.setSelected(selectedRiteIds.contains(item.tagId));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedRiteIds.remove((Integer) item.tagId);
                    } else {
                        v.setSelected(true);
                        selectedRiteIds.add(item.tagId);
                    }
                }
            });
        }
    }

    /**
     * Config buttons, keyed by tagId in selectedConfigIds.
     */
    class ConfigAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public ConfigAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.name);

            textView.setSelected(selectedConfigIds.contains(item.tagId));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedConfigIds.remove((Integer) item.tagId);
                    } else {
                        v.setSelected(true);
                        selectedConfigIds.add(item.tagId);
                    }
                }
            });
        }
    }

    /**
     * Feature buttons, keyed by tagId in selectedFeatureIds; the Integer cast in remove is needed
     * for the same reason as in TypeAdapter.
     */
    class FeatureAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public FeatureAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_price_btn);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.name);

            textView.setSelected(selectedFeatureIds.contains(item.tagId));

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedFeatureIds.remove((Integer) item.tagId);
                    } else {
                        v.setSelected(true);
                        selectedFeatureIds.add(item.tagId);
                    }
                }
            });
        }
    }

    /**
     * Receives the PlaceSearchParam given to setData after confirm has copied the selections into
     * it.
     */
    public interface OnPickedListener {
        void onPicked(PlaceSearchParam searchParam);
    }

    public void setOnPickedListener(OnPickedListener onPickedListener) {
        this.onPickedListener = onPickedListener;
    }

    /**
     * Undoes the ButterKnife binding made in init; the bound fields and click bindings are no
     * longer usable afterwards, so call this only once the view is finished with.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
