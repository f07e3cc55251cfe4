package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.product.holder.ComboSummaryFooterHolder;

import java.util.List;

/**
 * 商品介绍 of a combo: its summary groups and the sellers it works with, as a page of the tabs.
 */
public class ComboSummaryFragment extends BaseFragment {

    private ComboSummaryFooterHolder summaryHolder;
    private List<ComboSummary> summaries;
    private List<SellerBase> sellers;

    @Override
    protected int getLayoutId() {
        return R.layout.stub_combo_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        summaryHolder = new ComboSummaryFooterHolder(view, mContext);
        bind();
        return view;
    }

    /**
     * The summary shows once the page's view exists; until then it is kept.
     */
    public void setData(List<ComboSummary> summaries, List<SellerBase> sellers) {
        this.summaries = summaries;
        this.sellers = sellers;
        bind();
    }

    private void bind() {
        if (summaryHolder == null) {
            return;
        }
        summaryHolder.updateSellers(sellers);
        summaryHolder.setSummaries(summaries);
    }
}
