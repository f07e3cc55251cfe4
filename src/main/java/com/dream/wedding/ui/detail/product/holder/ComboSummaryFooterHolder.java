/*
 * A list-item holder that shows a combo's summary rows in a nested vertical RecyclerView backed by
 * ComboDetailAdapter. The constructor reads the page record from the activity and configures the
 * list once. bindData or setSummaries then prunes the incoming summaries and hands the result to
 * the adapter, while updateSellers forwards a seller list to the same adapter independently.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.combo.adapter.ComboDetailAdapter;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageRecord;

public class ComboSummaryFooterHolder extends BaseHolder {

    @BindView(R.id.combo_summary_container)
    RecyclerView mSummaryRecyclerView;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private ComboDetailAdapter adapter;

    public ComboSummaryFooterHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        pageRecord = activity.getToPage();
        this.activity = activity;
        initRecyclerView();
    }

    private void initRecyclerView() {
        mSummaryRecyclerView.setDrawingCacheEnabled(true);
        mSummaryRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Caches up to 100 item views and turns off nested scrolling so the inner list scrolls
        // with the outer page rather than on its own.
        mSummaryRecyclerView.setItemViewCacheSize(100);
        mSummaryRecyclerView.setNestedScrollingEnabled(false);
        mSummaryRecyclerView.setHasFixedSize(true);
        adapter = new ComboDetailAdapter(R.layout.combo_detail_summary_item);
        mSummaryRecyclerView.setAdapter(adapter);
        mSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void bindData(Object data) {
        // The data is cast without a check, so the caller must pass a List of ComboSummary.
        setSummaries((List) data);
    }

    public void updateSellers(List<SellerBase> sellerList) {
        adapter.setSellers(sellerList);
    }

    /**
     * The list is filtered in place, so the caller's own list also loses the removed entries.
     */
    public void setSummaries(List<ComboSummary> rawSummaries) {
        adapter.setNewData(filterSummaries(rawSummaries));
    }

    // Drops the combo category/type entries and any item without a meaningful value
    private List<ComboSummary> filterSummaries(List<ComboSummary> summaries) {
        // Removal goes through the iterators so entries can be dropped mid-loop without a
        // ConcurrentModificationException.
        Iterator<ComboSummary> iterator = summaries.iterator();
        while (iterator.hasNext()) {
            ComboSummary summary = iterator.next();
            if (summary.summaryCategory.equalsIgnoreCase("套餐类别")
                    || summary.summaryCategory.equalsIgnoreCase("套餐类型")) {
                iterator.remove();
                continue;
            }

            if (CommonUtils.isEmpty(summary.summaryItems)) {
                iterator.remove();
                continue;
            }

            // Strips items whose value is empty or exactly one of the placeholder literals 无 or
            // 暂无; a summary holding 无, 暂无 and one real value keeps only the real one.
            Iterator<ComboSummary.SummaryItem> innerIterator = summary.summaryItems.iterator();
            while (innerIterator.hasNext()) {
                ComboSummary.SummaryItem item = innerIterator.next();
                if (CommonUtils.isEmpty(item.summaryValue)
                        || item.summaryValue.equals("无")
                        || item.summaryValue.equals("暂无")) {
                    innerIterator.remove();
                }
            }

            // A summary whose items were all placeholders is dropped after pruning, so no heading
            // appears with an empty body.
            if (CommonUtils.isEmpty(summary.summaryItems)) {
                iterator.remove();
            }
        }
        return summaries;
    }
}
