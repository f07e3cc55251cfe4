/*
 * RecyclerView adapter that renders ProductBase items through one item provider. A nested builder
 * supplies optional empty and error layouts, their click listeners, and the PageJump that is
 * passed on to the provider. The constructor registers the adapter on the default EventBus, so
 * callers must call unregisterEventBus when they are done with it. The onEvent handlers take
 * collect, follow, comment, view and praise events, change every matching item in place, and
 * refresh the list once if anything changed. showEmptyView and showErrorView inflate against
 * getRecyclerView(), so the adapter must already be attached to a RecyclerView.
 */
package com.dream.wedding.feed.product;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageJump;
import unnamed.ProductItemProvider;

public class ProductMainAdapter extends MultipleItemRvAdapter<ProductBase, BaseViewHolder> {
    /**
     * resolveViewType returns this for every item, so all rows share one view type unless a
     * subclass overrides resolveViewType.
     */
    public static final int VIEW_TYPE_DEFAULT = 2;

    /**
     * A value of 0 selects R.layout.feed_error_data_view in showErrorView; emptyLayoutId works the
     * same way with R.layout.feed_no_data_view.
     */
    private final int errorLayoutId;

    private final int emptyLayoutId;

    private final View.OnClickListener errorClickListener;

    private final View.OnClickListener emptyClickListener;

    private final PageJump pageJump;

    @Override
    protected int getViewType(ProductBase item) {
        return resolveViewType(item);
    }

    public ProductMainAdapter(@Nullable List<ProductBase> data, ProductMainAdapterBuilder builder) {
        super(data);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.pageJump = builder.pageJump;
        // From here on the default bus holds a reference to this adapter and delivers events to it
        // until unregisterEventBus runs.
        EventBus.getDefault().register(this);
        // finishInitialize runs registerItemProvider, so the pageJump field has to be assigned
        // above this call.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        // This is the only provider registered, so every item, whatever its view type, is bound by
        // a ProductItemProvider that holds the builder's PageJump.
        mProviderDelegate.registerProvider(new ProductItemProvider(pageJump));
    }

    /**
     * The view is inflated with attachToRoot false so the adapter can place it itself. It is then
     * set as the empty view and the whole list is notified, unlike showErrorView, which does not
     * notify.
     */
    public void showEmptyView() {
        View emptyView = null;
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
            notifyDataSetChanged();
        }
    }

    /**
     * The error view goes in through setEmptyView as well, so it replaces any empty view shown
     * earlier. Callers must refresh the list themselves if that is needed.
     */
    public void showErrorView() {
        View errorView = null;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view,
                getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    /**
     * Type 0 clears the collected flag and subtracts one from the count; type 1 sets the flag and
     * adds one. For example, a count of 5 with type 1 gives isCollected 1 and a count of 6. Every
     * item whose id matches is changed, not only the first one found.
     */
    public void onEvent(CollectEvent event) {
        List<ProductBase> data = getData();
        boolean needRefresh = false;
        if (event != null) {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                ProductBase item = data.get(i);
                if (item.getProductId() == event.getId()) {
                    if (event.getType() == 0) {
                        item.setIsCollected(0);
                        item.setCollectedCount(item.getCollectedCount() - 1);
                    } else if (event.getType() == 1) {
                        item.setIsCollected(1);
                        item.setCollectedCount(item.getCollectedCount() + 1);
                    }
                    // This is reached for any matching id, so an event type other than 0 or 1
                    // still triggers a refresh even though no field changed.
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The event is ignored unless getResult() is true. Items are matched by their user's guid, so
     * every product from that user gets the new isFocused value; items with no user are skipped.
     */
    public void onEvent(FocusEvent event) {
        List<ProductBase> data = getData();
        boolean needRefresh = false;
        if (event != null && event.getResult()) {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                User item = data.get(i).getUser();
                if (item != null) {
                    if (item.guid == event.getId()) {
                        if (event.isFocus()) {
                            item.isFocused = 1;
                        } else {
                            item.isFocused = 0;
                        }
                        needRefresh = true;
                    }
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one to the comment count of each product whose id equals event.aId; for example, 3
     * becomes 4. Null items are skipped.
     */
    public void onEvent(NewCommentEvent event) {
        List<ProductBase> data = getData();
        boolean needRefresh = false;
        if (event != null) {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                ProductBase item = data.get(i);
                if (item != null) {
                    if (item.getProductId() == event.aId) {
                        item.setCommentCount(item.getCommentCount() + 1);
                        needRefresh = true;
                    }
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * event.articleId is compared with the product id; each match gets its read count raised by
     * one.
     */
    public void onEvent(NewScanArticleEvent event) {
        List<ProductBase> data = getData();
        boolean needRefresh = false;
        if (event != null) {
            int length = data.size();

            for (int i = 0; i < length; i++) {
                ProductBase item = data.get(i);
                if (item != null) {
                    if (item.getProductId() == event.articleId) {
                        item.setReadCount(item.getReadCount() + 1);
                        needRefresh = true;
                    }
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each event adds one to the praised count and sets isPraised to 1. The code does not check
     * whether the item was already praised, so two events on one item add two.
     */
    public void onEvent(PriseEvent event) {
        List<ProductBase> data = getData();
        boolean needRefresh = false;
        if (event != null) {
            int length = data.size();

            for (int i = 0; i < length; i++) {
                ProductBase item = data.get(i);
                if (item != null) {
                    if (item.getProductId() == event.articleId) {
                        item.setPraisedCount(item.getPraisedCount() + 1);
                        item.setIsPraised(1);
                        needRefresh = true;
                    }
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Undoes the constructor's registration; without this call, the bus keeps the adapter and
     * keeps sending it events.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The override point behind getViewType; this base version returns VIEW_TYPE_DEFAULT for every
     * item.
     */
    protected int resolveViewType(ProductBase item) {
        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Only the page jump is required. Layout ids left at 0 pick the default layouts, and listeners
     * left null give views with no click action.
     */
    public static class ProductMainAdapterBuilder {
        private int emptyLayoutId;
        private int errorLayoutId;
        private View.OnClickListener emptyClickListener;
        private View.OnClickListener errorClickListener;
        private PageJump pageJump;

        public ProductMainAdapterBuilder(PageJump pageJump) {
            this.pageJump = pageJump;
        }

        public ProductMainAdapterBuilder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public ProductMainAdapterBuilder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public ProductMainAdapterBuilder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public ProductMainAdapterBuilder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * The adapter starts with a new empty list, so items have to be added after it is built.
         */
        public ProductMainAdapter build() {
            return new ProductMainAdapter(new ArrayList<>(), this);
        }
    }

}
