/*
 * Builds a white filter panel with two four-column grids of toggle buttons, one for price ranges
 * and one for seller service topics. Each grid is shown only when the CandyFilterItem passed to
 * setData has entries for it. A tap flips a button's selected state and adds or removes its item
 * in selectedPriceRanges or selectedTopics. Topic taps write their tag ids to the shared
 * FilterStore map at once under "featureTopics", while price ranges reach the map under
 * "priceRanges" only on confirm, after which the OnFilterDoneListener is told. Reset removes both
 * keys, empties both lists and calls setData again to rebuild the grids.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FilterStore;
import unnamed.OnFilterDoneListener;

public class SellerFilterView extends LinearLayout {
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;

    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.featrue_tv)
    TextView feartureTv;

    /**
     * Selections live only in these lists and in the buttons' selected flags; resetFilter clears
     * both lists.
     */
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    private List<ItemBean> selectedTopics = new ArrayList<>();
    /**
     * Last data given to setData or resetFilter; the reset button rebuilds the grids from it.
     */
    private CandyFilterItem filterItem;
    private Context context;


    private OnFilterDoneListener onFilterDoneListener;

    public SellerFilterView(Context context) {
        this(context, null);
    }

    public SellerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself, then binds the annotated fields and the click
     * handler; binding must follow inflate or the fields stay unset.
     */
    private void initView(Context context) {
        inflate(context, R.layout.seller_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * A null argument is ignored and leaves the panel as it was. Each call installs new adapters,
     * so the buttons are bound again from the data.
     */
    public void setData(CandyFilterItem filterItem) {
        if (filterItem == null) {
            return;
        }
        this.filterItem = filterItem;
        /**
         * 价格 rang
         */
        if (filterItem.priceOption == null || CommonUtils.isEmpty(filterItem.priceOption.priceList)) {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        } else {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // The count check keeps repeated calls, such as those from resetFilter, from stacking
            // a second divider and doubling the spacing.
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            PriceFilterAdapter priceFilterAdapter = new PriceFilterAdapter(R.layout.filter_btn_item);
            priceRecycler.setAdapter(priceFilterAdapter);
            priceFilterAdapter.setNewData(filterItem.priceOption.priceList);
        }

        /**
         * 供应特色
         */
        if (CommonUtils.isEmpty(filterItem.sellerServiceList)) {
            topicRecycler.setVisibility(GONE);
            feartureTv.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            feartureTv.setVisibility(VISIBLE);
            topicRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            TopicFilterAdapter topicFilterAdapter = new TopicFilterAdapter(R.layout.filter_btn_item);
            topicRecycler.setAdapter(topicFilterAdapter);
            // Topic buttons register as child views in bindTopicItem, so taps arrive here with the
            // adapter position of their item.
            topicFilterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedTopics.remove(itemBean);
                        // Written on every tap, so the map tracks topics without waiting for
                        // confirm; removing the last topic stores an empty list rather than
                        // removing the key.
                        FilterStore.getInstance().getFilterMap().put("featureTopics", extractTagIds(selectedTopics));
                    } else {
                        view.setSelected(true);
                        selectedTopics.add(itemBean);
                        FilterStore.getInstance().getFilterMap().put("featureTopics", extractTagIds(selectedTopics));
                    }
                }
            });
            topicFilterAdapter.setNewData(filterItem.sellerServiceList);
        }

    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm stores the selection before notifying the listener, so the listener already
            // sees the updated map.
            case R.id.btn_confirm:
                applyFilters();
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone();
                }
                break;
            case R.id.btn_reset:
                // Reset removes the stored keys first, then rebuilds the grids with new adapters
                // so the buttons are bound again from the data.
                FilterStore.getInstance().getFilterMap().remove("featureTopics");
                FilterStore.getInstance().getFilterMap().remove("priceRanges");

                resetFilter(filterItem);
                break;
        }
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    private void applyFilters() {
        // The map holds a copy of selectedPriceRanges, so later taps change the stored list only
        // when confirmed. An empty selection removes an earlier "priceRanges" entry.
        if (!CommonUtils.isEmpty(selectedPriceRanges)) {
            FilterStore.getInstance().getFilterMap().put("priceRanges", new ArrayList<>(selectedPriceRanges));
        } else {
            FilterStore.getInstance().getFilterMap().remove("priceRanges");
        }
        // An empty topic selection leaves "featureTopics" as the last tap wrote it.
        if (selectedTopics.size() > 0) {
            FilterStore.getInstance().getFilterMap().put("featureTopics", extractTagIds(selectedTopics));
        }
    }

    /**
     * Clears both selections before setData rebuilds the adapters; with a null argument the lists
     * are still cleared but the grids stay, since setData returns early.
     */
    public void resetFilter(CandyFilterItem filterItem) {
        this.filterItem = filterItem;
        selectedPriceRanges.clear();
        selectedTopics.clear();
        setData(filterItem);

    }


    /**
     * 主题筛选
     */
    class TopicFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicFilterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindTopicItem(helper, item);
        }

        /**
         * Button width splits the screen minus dp2px(60.0F) into four columns, and height is 0.4
         * of that width: with a 1080 px screen and dp2px giving 180, width is (1080-180)/4 = 225
         * and height is 90.
         */
        protected void bindTopicItem(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView btn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) btn.getLayoutParams();
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            btn.setLayoutParams(params);
            btn.setText(item.name);
            // Routes button taps to the adapter's child-click listener set in setData.
            holder.addOnClickListener(R.id.tv_filter_btn);
        }
    }

    /**
     * 价格筛选
     */
    class PriceFilterAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceFilterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindPriceItem(helper, item);
        }

        protected void bindPriceItem(final WeddingBaseViewHolder holder, final RangeItem item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView btn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) btn.getLayoutParams();
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            btn.setLayoutParams(params);
            btn.setText(item.content);
            // Price buttons take a direct listener instead of the adapter's child-click route; it
            // closes over item, so the right range is added or removed.
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedPriceRanges.remove(item);
                    } else {
                        view.setSelected(true);
                        selectedPriceRanges.add(item);
                    }
                }
            });
        }
    }

    /**
     * Maps the items to their tagId values in the same order; an empty list gives an empty list.
     */
    private List<Integer> extractTagIds(List<ItemBean> itemBeen) {
        List<Integer> tagIds = new ArrayList<>();
        for (ItemBean itemBean : itemBeen) {
            tagIds.add(itemBean.tagId);
        }
        return tagIds;
    }
}
