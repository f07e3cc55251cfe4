/*
 * Shows ChannelIndex items in a RecyclerView adapter that supports several item types. The nested
 * Builder collects a PageJump, a view type and a span count and passes them to the constructor.
 * The constructor stores them before the base class registers providers. Every item's type comes
 * from resolveViewType, and the item provider and the header provider share the same PageJump.
 */
package com.dream.wedding.adapter.channel;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.ChannelIndex;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelHeaderProvider;
import unnamed.ChannelItemProvider;
import unnamed.PageJump;

public class ChannelAdapter extends MultipleItemRvAdapter {
    public static final int VIEW_TYPE_FIRST = 1;
    public static final int VIEW_TYPE_SECOND = 2;
    public int defaultViewType;

    private final PageJump pageJump;

    private int spanCount;

    @Override
    protected int getViewType(Object t) {
        return resolveViewType((ChannelIndex) t);
    }

    public ChannelAdapter(@Nullable List<ChannelIndex> data, Builder builder, int spanCount) {
        super(data);
        pageJump = builder.pageJump;
        defaultViewType = builder.viewType;
        this.spanCount = spanCount;
        // The library registers providers from here, and registerItemProvider reads pageJump
        // and spanCount, so both fields must be assigned before this call.
        finishInitialize();

    }

    /**
     * Ignores the entity and returns the builder's view type, so all rows share one type unless a
     * subclass overrides this method.
     */
    protected int resolveViewType(ChannelIndex entity) {
        return defaultViewType;
    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new ChannelItemProvider(pageJump, spanCount));

        mProviderDelegate.registerProvider(new ChannelHeaderProvider(pageJump));

    }


    public static class Builder {

        public int viewType;
        private PageJump pageJump;
        /**
         * Stays 0 unless setSpanCount is called, and build passes that 0 on to the item provider.
         */
        private int spanCount;

        public Builder(PageJump pageJump) {
            this.pageJump = pageJump;
        }


        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public ChannelAdapter build() {
            // The adapter always starts with a new empty list; data reaches it through the base
            // adapter's list methods.
            return new ChannelAdapter(new ArrayList<ChannelIndex>(), this, spanCount);
        }


    }


}
