/*
 * Shows a feed of SellerBase records in a RecyclerView, choosing one of two row layouts per
 * seller. The Builder collects a PageRecord plus optional empty and error layouts and click
 * listeners, and build creates the adapter with an empty list. The constructor copies those values
 * into final fields, then calls finishInitialize, which registers two providers that share the
 * PageRecord. getViewType maps each seller to TYPE_PLACE or TYPE_NORMAL. showEmptyView and
 * showErrorView both fill the library's single empty-view slot, so the view installed last
 * replaces the other.
 */
package com.dream.wedding.feed.business;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.PlaceItemProvider;
import unnamed.SellerFeedProvider;

public class BusinessMainAdapter extends MultipleItemRvAdapter {
    /**
     * View-type ids returned by getItemType: TYPE_PLACE for sellers whose first category is
     * BUSINESS_PLACE, TYPE_NORMAL for every other seller.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PLACE = 2;
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    private final PageRecord pageRecord;

    /**
     * The library hands each item over as Object; the cast requires every item in the data list to
     * be a SellerBase, otherwise it throws ClassCastException.
     */
    @Override
    public int getViewType(Object o) {
        return getItemType((SellerBase) o);
    }

    public BusinessMainAdapter(@Nullable List<SellerBase> data, Builder builder) {
        super(data);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.pageRecord = builder.pageRecord;
        // This runs after the fields are set, because it calls registerItemProvider, which hands
        // pageRecord to the providers.
        finishInitialize();
    }

    /**
     * Example: sellerCategoryFirstId 2 gives TYPE_PLACE; 1, 4 or an unset 0 gives TYPE_NORMAL.
     */
    protected int getItemType(SellerBase sellerBase) {
        if(sellerBase.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE){
            return TYPE_PLACE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SellerFeedProvider(pageRecord));
        mProviderDelegate.registerProvider(new PlaceItemProvider(pageRecord));

    }

    /**
     * Uses getRecyclerView() for both the inflation context and the parent, so call it only once
     * the adapter is attached to a RecyclerView. A layout id of 0, the Builder's default, selects
     * feed_no_data_view.
     */
    public void showEmptyView() {
        View emptyView = null;
        if (emptyLayoutId != 0) {
            // attachToRoot is false because setEmptyView attaches the view itself; the parent is
            // passed only so the layout's own layout parameters apply.
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
        }
    }

    /**
     * Mirrors showEmptyView with feed_error_data_view as the default. The click listener is the
     * one set by setErrorClickListener or either retry alias, so a tap on the error view can
     * trigger a reload.
     */
    public void showErrorView() {
        View errorView = null;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            // Goes through setEmptyView as well, so the error view occupies the same slot and a
            // later showEmptyView call replaces it.
            setEmptyView(errorView);
        }
    }




    /**
     * Only the page record is required; the layout ids stay 0, which selects the default
     * layouts.
     */
    public static class Builder {
        private int errorLayoutId;
        private int emptyLayoutId;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private PageRecord pageRecord;

        /**
         * The PageRecord is the only value the constructor requires; every other setting keeps its
         * default of 0 or null.
         */
        public Builder(PageRecord pageRecord) {

            this.pageRecord = pageRecord;
        }

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * The retry action on the error view, the same as setErrorClickListener.
         */
        public Builder setRetryListener(View.OnClickListener retryListener) {
            return setErrorClickListener(retryListener);
        }

        /**
         * A second alias of setErrorClickListener, identical to setRetryListener.
         */
        public Builder setOnRetryClickListener(View.OnClickListener retryListener) {
            return setErrorClickListener(retryListener);
        }

        /**
         * Starts the adapter with a new empty ArrayList, so rows are added later. The constructor
         * copies the builder's values into final fields, so changing the builder after build has
         * no effect on this adapter.
         */
        public BusinessMainAdapter build() {
            return new BusinessMainAdapter(new ArrayList<SellerBase>(), this);
        }
    }
}
