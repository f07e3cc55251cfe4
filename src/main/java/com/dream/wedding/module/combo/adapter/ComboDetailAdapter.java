/*
 * Shows a combo's summary as text rows, one per category, with an optional sellers row at the end.
 * setNewData and setSellers each store their own part in a field and then rebuild the displayed
 * list from both through rows(). They can therefore be called in either order, and more than once,
 * without losing the other part. convert joins each row's item values into one line of text.
 */
package com.dream.wedding.module.combo.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * The summary of a combo, one row per category ("category：value、value"), followed by a row
 * naming the sellers who serve the combo once they are known.
 */
public class ComboDetailAdapter extends BaseQuickAdapter<ComboSummary, WeddingBaseViewHolder> {
    private static final String SELLERS_CATEGORY = "服务商家";

    /**
     * Kept apart from the displayed data so that rows() can append the sellers row again; it is
     * never null after setNewData.
     */
    private List<ComboSummary> summaries = new ArrayList<>();
    /**
     * Null means there is no sellers row.
     */
    private ComboSummary sellersRow;

    public ComboDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setNewData(List<ComboSummary> data) {
        summaries = data == null ? new ArrayList<ComboSummary>() : data;
        super.setNewData(rows());
    }

    /**
     * The sellers of the combo; none removes their row.
     */
    public void setSellers(List<SellerBase> sellers) {
        // Cleared first so that a null or empty list removes a row left by an earlier call.
        sellersRow = null;
        if (!CommonUtils.isEmpty(sellers)) {
            sellersRow = new ComboSummary();
            sellersRow.summaryCategory = SELLERS_CATEGORY;
            sellersRow.summaryItems = new ArrayList<>();
            for (SellerBase seller : sellers) {
                ComboSummary.SummaryItem item = new ComboSummary.SummaryItem();
                item.summaryValue = seller.sellerName;
                sellersRow.summaryItems.add(item);
            }
        }
        super.setNewData(rows());
    }

    private List<ComboSummary> rows() {
        // Builds a fresh copy each time, so appending the sellers row never changes the list
        // passed to setNewData.
        List<ComboSummary> rows = new ArrayList<>(summaries);
        if (sellersRow != null) {
            rows.add(sellersRow);
        }
        return rows;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ComboSummary item) {
        // For example, category "场地" with values "A" and "B" gives "场地：A、B", and a category with
        // no items gives "场地：".
        StringBuilder text = new StringBuilder(item.summaryCategory == null ? "" : item.summaryCategory).append("：");
        if (item.summaryItems != null) {
            for (int i = 0; i < item.summaryItems.size(); i++) {
                if (i > 0) {
                    text.append("、");
                }
                text.append(item.summaryItems.get(i).summaryValue);
            }
        }
        ((TextView) ((ViewGroup) helper.itemView).getChildAt(0)).setText(text);
    }
}
