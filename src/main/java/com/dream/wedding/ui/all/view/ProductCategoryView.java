/*
 * Shows a two-column category picker for ItemBean trees. The left column lists categories, and the
 * right column lists the childNode list of whichever category is picked. Both columns use
 * NameAdapter, which shows each item's name. setProductData fills the left column with the first
 * category picked and the right column with that category's children. A tap on the right reports
 * the category and the child together through OnProductClickListener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

import unnamed.FilterItemAdapter;

/**
 * Two-level category picker of the dress products: the categories on the left, the picked
 * category's sub categories on the right. A pick on the right is told with both items.
 */
public class ProductCategoryView extends DoubleListView<ItemBean, ItemBean> {

    public interface OnProductClickListener {
        void onProductClick(ItemBean category, ItemBean child);
    }

    public ProductCategoryView(Context context) {
        super(context);
        leftAdapter(new NameAdapter(context));
        rightAdapter(new NameAdapter(context));
        onLeftItemClickListener(new OnLeftItemClickListener<ItemBean, ItemBean>() {
            @Override
            public List<ItemBean> provideRightList(ItemBean category, int position) {
                // A tap on a category makes its childNode list the right column. A null childNode
                // is handed over unchanged.
                return category.childNode;
            }
        });
    }

    /** Shows the categories with the first one picked. */
    public void setProductData(List<ItemBean> categories) {
        // Null or empty input returns at once and leaves both columns as they were.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        setLeftList(categories, 0);
        setRightList(categories.get(0).childNode, -1);
    }

    public void setOnProductClickListener(final OnProductClickListener listener) {
        onRightItemClickListener(new OnRightItemClickListener<ItemBean, ItemBean>() {
            @Override
            public void onRightItemClick(ItemBean category, ItemBean child, int leftPosition, int rightPosition) {
                // The left and right positions are dropped; only the two items are reported.
                listener.onProductClick(category, child);
            }
        });
    }

    private static class NameAdapter extends FilterItemAdapter<ItemBean> {
        NameAdapter(Context context) {
            // No list is given at construction; the rows come from the lists set on the columns.
            super(null, context);
        }

        @Override
        public String provideText(Object item) {
            // Every item is cast to ItemBean, as both columns hold only ItemBeans.
            return ((ItemBean) item).name;
        }

        /**
         * Left empty, so the rows keep the base adapter's look with no extra styling.
         */
        @Override
        protected void initCheckedTextView(FilterCheckedTextView textView) {
        }
    }
}
