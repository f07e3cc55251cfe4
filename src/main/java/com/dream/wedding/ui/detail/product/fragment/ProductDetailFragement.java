/*
 * Detail tab of a product: a list of content nodes followed by a footer of similar products.
 * Subclasses can override hook methods for the item id, the grid's column count and extra footer
 * blocks. Data may arrive before or after the view exists. setData stores it and calls bind, and
 * onCreateView calls bind again once the views exist, so whichever happens last shows the data.
 * bind returns whether it ran, which lets subclasses extend it.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 图文详情 of a product: its content and, below it, similar products, as a page of the tabs.
 */
public class ProductDetailFragement extends BaseFragment {

    private GraphicMultiAdapter adapter;
    private ProductRecFooterHolder recFooterHolder;
    private List<ContentNode> nodes;
    private List<ProductBase> similarList;

    public static ProductDetailFragement newInstance(long productId) {
        ProductDetailFragement fragment = new ProductDetailFragement();
        Bundle args = new Bundle();
        args.putLong("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_graphic_detail;
    }

    /**
     * Hook: the id handed to the content adapter, read here from the arguments.
     */
    protected long getItemIdArg() {
        return getArguments().getLong("productId");
    }

    /**
     * Hook: the column count of the similar-items grid; 2 here.
     */
    protected int getSpanCount() {
        return 2;
    }

    /**
     * Parts of the page between the content and the similar items; none here.
     */
    protected void addFooters(LayoutInflater inflater, ViewGroup footer) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.detail_recyclerView);
        // The list takes no part in nested scrolling, which leaves scrolling to the container
        // around it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; bind supplies the nodes.
        adapter = new GraphicMultiAdapter(null, mContext, getItemIdArg());
        recyclerView.setAdapter(adapter);
        ViewGroup footer = (ViewGroup) view.findViewById(R.id.container);
        // Subclass footers are added first, so they sit above the similar-items footer.
        addFooters(inflater, footer);
        recFooterHolder = new ProductRecFooterHolder(inflater.inflate(R.layout.product_rec_footer, footer, false), mContext);
        // The column count is set before the holder is given its list.
        recFooterHolder.setSpanCount(getSpanCount());
        footer.addView(recFooterHolder.itemView);
        bind();
        return view;
    }

    /**
     * The content shows once the page's view exists; until then it is kept.
     */
    public void setData(List<ContentNode> nodes, List<ProductBase> similarList) {
        this.nodes = nodes;
        this.similarList = similarList;
        bind();
    }

    /**
     * Shows what was set; false while the view does not exist yet.
     */
    protected boolean bind() {
        // adapter is assigned only in onCreateView, so a null adapter means the view is not there
        // yet and the data stays stored.
        if (adapter == null) {
            return false;
        }
        adapter.setNewData(nodes);
        // A null or empty similar list hides the footer.
        if (CommonUtils.isEmpty(similarList)) {
            recFooterHolder.hideView();
        } else {
            recFooterHolder.setSimilarList(similarList);
        }
        return true;
    }
}
