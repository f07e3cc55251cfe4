package com.dream.wedding.adapter.seller;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;

import unnamed.PageRecord;
import unnamed.PlaceItemProvider;
import unnamed.SamelikePlaceProvider;
import unnamed.SamelikeProvider;
import unnamed.SellerFeedProvider;
import unnamed.SellerIconProvider;

/**
 * Seller list. Rows: 1 seller feed row, 2 place row, 3 seller icon row (simple style), 5 and 6
 * the "same like" rows of a place and of another seller. Without a fixed type a row follows the
 * seller's first category: places get the place row, every other seller the feed row.
 */
public class SellerBaseAdapter extends MultipleItemRvAdapter<SellerBase, WeddingBaseViewHolder> {
    public static final int TYPE_AUTO = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PLACE = 2;
    public static final int TYPE_ICON = 3;
    public static final int TYPE_SAME_LIKE_PLACE = 5;
    public static final int TYPE_SAME_LIKE = 6;

    private final PageRecord pageRecord;
    private final int type;
    private final boolean sameLike;
    private final boolean showCollab;

    private SellerBaseAdapter(Builder builder) {
        super(new ArrayList<SellerBase>());
        this.pageRecord = builder.pageRecord;
        this.type = builder.type;
        this.sameLike = builder.sameLike;
        this.showCollab = builder.showCollab;
        finishInitialize();
    }

    @Override
    protected int getViewType(SellerBase seller) {
        boolean place = seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE;
        if (sameLike) {
            return place ? TYPE_SAME_LIKE_PLACE : TYPE_SAME_LIKE;
        }
        if (type != TYPE_AUTO) {
            return type;
        }
        return place ? TYPE_PLACE : TYPE_NORMAL;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SellerFeedProvider(pageRecord));
        mProviderDelegate.registerProvider(new PlaceItemProvider(pageRecord));
        mProviderDelegate.registerProvider(new SellerIconProvider(pageRecord));
        mProviderDelegate.registerProvider(new SamelikePlaceProvider(pageRecord, showCollab));
        mProviderDelegate.registerProvider(new SamelikeProvider(pageRecord, showCollab));
    }

    /**
     * Sends a message to a seller's user from a seller row.
     */
    public interface OnSendMessageListener {
        void onSendMessage(BaseFragmentActivity activity, long userId);
    }

    public static class Builder {
        private final PageRecord pageRecord;
        private int type = TYPE_AUTO;
        private boolean sameLike;
        private boolean showCollab;

        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        /**
         * Every row gets this row type (1 feed, 2 place, 3 icon).
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * The list the adapter serves, by the same numbers as setType (2: place results).
         */
        public Builder setFrom(int from) {
            return setType(from);
        }

        /**
         * Search results: each row follows its seller's category.
         */
        public Builder setSearchMode(boolean searchMode) {
            if (searchMode) {
                this.type = TYPE_AUTO;
            }
            return this;
        }

        /**
         * The short icon row for every seller.
         */
        public Builder setSimpleStyle(boolean simpleStyle) {
            if (simpleStyle) {
                this.type = TYPE_ICON;
            }
            return this;
        }

        /**
         * sameLike: the "same like" rows; showCollab: those rows show the cooperation count
         * instead of the recommendation.
         */
        public Builder setDisplayFlags(boolean sameLike, boolean showCollab) {
            this.sameLike = sameLike;
            this.showCollab = showCollab;
            return this;
        }

        public SellerBaseAdapter build() {
            return new SellerBaseAdapter(this);
        }
    }
}
