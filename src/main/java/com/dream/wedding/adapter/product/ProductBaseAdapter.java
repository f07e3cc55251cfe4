package com.dream.wedding.adapter.product;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.CommodityItemProvider;
import unnamed.PageRecord;
import unnamed.ProductFallFeedProvider;
import unnamed.ProductInDiaryDetailProvider;
import unnamed.ProductItemProvider;
import unnamed.WeddingDressItemProvider;

/**
 * Product and combo list. Every row is drawn by the provider whose view type the builder chose:
 * 1 product inside a diary, 2 plain product row, 3 wedding dress row, 4 commodity row, 6 product
 * card of the fall feed. Type 5 (a seller's combos) uses the commodity row, which also draws
 * combos. Keeps the collect state of its rows in step with {@link CollectEvent} until
 * it leaves its list (or {@link #release()}).
 */
public class ProductBaseAdapter extends MultipleItemRvAdapter<ProductBase, WeddingBaseViewHolder> {
    public static final int TYPE_DIARY = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_DRESS = 3;
    public static final int TYPE_COMMODITY = 4;
    public static final int TYPE_SELLER_COMBO = 5;
    public static final int TYPE_FALL_FEED = 6;

    private final PageRecord pageRecord;
    private final int type;
    private final boolean hideAddress;

    private ProductBaseAdapter(Builder builder) {
        super(new ArrayList<ProductBase>());
        this.pageRecord = builder.pageRecord;
        this.type = builder.type;
        this.hideAddress = builder.displayFlag;
        finishInitialize();
    }

    @Override
    protected int getViewType(ProductBase productBase) {
        switch (type) {
            case TYPE_DIARY:
            case TYPE_PRODUCT:
            case TYPE_DRESS:
            case TYPE_FALL_FEED:
                return type;
            default:
                return TYPE_COMMODITY;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ProductInDiaryDetailProvider());
        mProviderDelegate.registerProvider(new ProductItemProvider(pageRecord));
        mProviderDelegate.registerProvider(new WeddingDressItemProvider(hideAddress));
        mProviderDelegate.registerProvider(new CommodityItemProvider());
        mProviderDelegate.registerProvider(new ProductFallFeedProvider());
    }

    /**
     * Type 1 marks a row collected and adds one, type 0 takes it back; every row of the product
     * changes.
     */
    public void onEventMainThread(CollectEvent event) {
        boolean changed = false;
        for (ProductBase item : getData()) {
            if (item != null && item.getProductId() == event.getId()) {
                if (event.getType() == 1) {
                    item.setIsCollected(1);
                    item.setCollectedCount(item.getCollectedCount() + 1);
                } else if (event.getType() == 0) {
                    item.setIsCollected(0);
                    item.setCollectedCount(item.getCollectedCount() - 1);
                }
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Follows the events while the adapter serves a list.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    /**
     * Stops following collect events; the owner calls it when its list goes away.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The actives that carry a price of their own (every type but 1), in their order; a new list.
     */
    public static List<PlatformActive> filterPlatformActives(List<PlatformActive> actives) {
        List<PlatformActive> result = new ArrayList<>();
        for (PlatformActive active : actives) {
            if (active.type == 1) {
                continue;
            }
            result.add(active);
        }
        return result;
    }

    /**
     * The first type-1 active, or null when there is none.
     */
    public static PlatformActive findPlatformActive(List<PlatformActive> actives) {
        for (PlatformActive active : actives) {
            if (active.type == 1) {
                return active;
            }
        }
        return null;
    }

    public static List<PlatformActive> getPriceActives(List<PlatformActive> actives) {
        return filterPlatformActives(actives);
    }

    public static List<PlatformActive> filterActives(List<PlatformActive> actives) {
        return filterPlatformActives(actives);
    }

    public static PlatformActive getPreferredActive(List<PlatformActive> actives) {
        return findPlatformActive(actives);
    }

    public static PlatformActive findDefaultActive(List<PlatformActive> actives) {
        return findPlatformActive(actives);
    }

    /**
     * setType, setViewType, setItemType and setLayoutStyle all choose the row type; the default
     * is the commodity row.
     */
    public static class Builder {
        private final PageRecord pageRecord;
        private int type = TYPE_COMMODITY;
        private boolean displayFlag;

        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setViewType(int viewType) {
            return setType(viewType);
        }

        public Builder setItemType(int itemType) {
            return setType(itemType);
        }

        public Builder setLayoutStyle(int layoutStyle) {
            return setType(layoutStyle);
        }

        /**
         * True hides the address block of the wedding dress rows.
         */
        public Builder setDisplayFlag(boolean displayFlag) {
            this.displayFlag = displayFlag;
            return this;
        }

        public ProductBaseAdapter build() {
            return new ProductBaseAdapter(this);
        }
    }
}
