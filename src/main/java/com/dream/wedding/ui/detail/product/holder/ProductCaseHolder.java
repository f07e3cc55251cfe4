/*
 * Shows a list of ArticleBase cases as a non-scrolling vertical list under a fixed text header.
 * The constructor builds the RecyclerView, its adapter and the header once. setData then only
 * swaps the adapter's data, and hideView hides the whole item view.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.PageRecord;

public class ProductCaseHolder extends BaseHolder<List<ArticleBase>> {


    @BindView(R.id.case_recycler_view)
    RecyclerView otherRecyclerView;

    private BaseFragmentActivity activity;
    private ArticleBaseAdapter articleAdapter;

    private PageRecord pageRecord;

    public ProductCaseHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        pageRecord = activity.getToPage();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Drawing cache at high quality and up to 40 cached item views are kept to make redrawing
        // the list cheaper.
        otherRecyclerView.setDrawingCacheEnabled(true);
        otherRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherRecyclerView.setItemViewCacheSize(40);
        otherRecyclerView.setNestedScrollingEnabled(false);
        otherRecyclerView.setHasFixedSize(true);
        otherRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is built from the activity's page record with the extra section turned off.
        articleAdapter = new ArticleBaseAdapter.Builder(activity.getToPage()).setShowExtra(false).build();
        otherRecyclerView.setAdapter(articleAdapter);

        // The header takes layout params from the RecyclerView's parent but is not attached there
        // (false). It is added to the adapter as a header so it sits above the articles.
        View articleHeader = LayoutInflater.from(activity).inflate(R.layout.combo_detail_recycler_header, (ViewGroup) otherRecyclerView.getParent(), false);
        TextView headerTv = (TextView) articleHeader.findViewById(R.id.header_tv);
        headerTv.setText("真实案例");
        articleAdapter.addHeaderView(articleHeader);

    }


    public void hideView() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<ArticleBase> articles) {
        // Replaces the adapter's article data while the header stays in place.
        articleAdapter.setNewData(articles);
    }

}
