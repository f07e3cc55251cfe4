/*
 * Filter panel with price-range buttons and groups of topic buttons; each button toggles in and
 * out of the selection kept in selectedPriceRanges and selectedTopics. setData rebuilds both lists
 * from a DotFilterInfo and remembers it for reset. Confirm hands the current selection to the
 * PickListener. Reset clears the selection and calls setData again with the remembered info.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.DressFilterTopic;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;

public class ProductFilterView extends LinearLayout {

    @BindView(R.id.price_tv)
    FontSsTextView priceTv;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.scroll_root)
    NestedScrollView scrollRoot;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    private Context context;
    /**
     * Price ranges in the order they were tapped; this list object is the one handed to onPick.
     */
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    /**
     * Keyed "topic" plus the topic row's position, and each value holds that row's picked tag ids.
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    private DotFilterInfo filterInfo;
    private PickListener pickListener;

    public ProductFilterView(Context context) {
        super(context);
        initView(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.product_type_pick_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        // context is stored for the layout managers and dividers built later in setData.
        this.context = context;
    }

    public void setData(DotFilterInfo data) {
        // A null argument keeps the current lists and the remembered filterInfo untouched.
        if (data == null) {
            return;
        }
        filterInfo = data;
        // An empty price list hides both the price header and its grid.
        if (CommonUtils.isEmpty(data.priceList)) {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        } else {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // setData runs again on every reset and category or sort change, so the divider is
            // added only the first time to keep it from stacking.
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            // A new adapter is set on every call; reset relies on this rebuild to redraw the
            // buttons after the selection is cleared.
            PriceAdapter priceAdapter = new PriceAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(priceAdapter);
            priceAdapter.setNewData(data.priceList);
        }

        if (CommonUtils.isEmpty(data.topic)) {
            topicRecycler.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            TopicAdapter topicAdapter = new TopicAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setNewData(data.topic);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (pickListener != null) {
                    // The view's own list and map are passed, not copies, so a listener that keeps
                    // them must copy them, as the activity does.
                    pickListener.onPick(selectedPriceRanges, selectedTopics);
                }
                break;
            case R.id.btn_reset:
                selectedPriceRanges.clear();
                selectedTopics.clear();
                // Rebuilds from the last info given; if setData has never had non-null data, this
                // returns without redrawing.
                setData(filterInfo);
                break;
        }
    }
    class PriceAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            // The cast needs the view to be hosted in a BaseFragmentActivity, or it throws.
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView tvPrice = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvPrice.getLayoutParams();
            // Four buttons per row share the screen width less 60dp, and the height is 40% of the
            // width: a 1080 px screen where 60dp is 180 px gives (1080 - 180) / 4 = 225 wide and
            // (int)(225 * 0.40) = 90 high.
            layoutParams.width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.40);
            tvPrice.setLayoutParams(layoutParams);
            tvPrice.setText(item.content);
            tvPrice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's selected flag and membership in selectedPriceRanges are toggled
                    // together, so a second tap removes the range again.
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

    class TopicAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, DressFilterTopic item) {
            // Concatenating with "" passes a String even when name is null.
            holder.setText(R.id.tv_price, item.name + "");
            RecyclerView recyclerView = holder.getView(R.id.grid_view);
            holder.setNestView(R.id.grid_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            TopicItemAdapter topicItemAdapter = new TopicItemAdapter(R.layout.place_btn_item);
            recyclerView.setAdapter(topicItemAdapter);
            topicItemAdapter.setNewData(item.topicList);
            // Each bound topic row gets its own list of picked items, captured by the click
            // listener below.
            final List<ItemBean> selectedItems = new ArrayList<>();
            topicItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedItems.remove(itemBean);
                        // The row's entry is replaced with the current tag ids. For example,
                        // picking tags 7 and then 9 in row 1 gives "topic1" -> [7, 9], and then
                        // deselecting 7 leaves [9]. Deselecting every tag keeps the key with an
                        // empty list.
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selectedItems));
                    } else {
                        view.setSelected(true);
                        selectedItems.add(itemBean);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selectedItems));
                    }
                }
            });
        }
    }

    class TopicItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView tvPrice = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvPrice.getLayoutParams();
            layoutParams.width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.40);
            tvPrice.setLayoutParams(layoutParams);
            tvPrice.setText(item.name);
            // Registers the button for child clicks, which BaseQuickAdapter routes to the
            // OnItemChildClickListener set in TopicAdapter.
            helper.addOnClickListener(R.id.tv_price_btn);

        }
    }

    /**
     * Keeps the selection order and returns an empty list for an empty input.
     */
    private List<Integer> toTagIds(List<ItemBean> itemBeans) {
        List<Integer> tagIds = new ArrayList<>();
        for (ItemBean bean : itemBeans) {
            tagIds.add(bean.tagId);
        }
        return tagIds;
    }

    public void setOnPickListener(PickListener onPickListener) {
        this.pickListener = onPickListener;

    }

    public interface PickListener {
        void onPick(List<RangeItem> selectedPriceRanges, HashMap<String, List<Integer>> selectedTopics);
    }
}
