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
import com.dream.wedding.bean.pojo.ProductCaseList;
import com.dream.wedding.bean.pojo.ProductComboList;
import com.dream.wedding.ui.detail.product.holder.ProductCaseHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 图文详情 of a combo: its content, its real cases and similar combos, as a page of the tabs.
 */
public class ComboDetailFragement extends BaseFragment {

    private long comboId;
    private ProductBase combo;
    private GraphicMultiAdapter adapter;
    private ProductCaseHolder caseHolder;
    private ProductRecFooterHolder recFooterHolder;
    private List<ContentNode> nodes;
    private List<ProductBase> similarCombos;
    private ProductCaseList cases;

    public static ComboDetailFragement newInstance(long comboId, ProductBase combo) {
        ComboDetailFragement fragment = new ComboDetailFragement();
        Bundle args = new Bundle();
        args.putLong("comboId", comboId);
        args.putSerializable("combo", combo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_graphic_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comboId = getArguments().getLong("comboId");
        combo = (ProductBase) getArguments().getSerializable("combo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.detail_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GraphicMultiAdapter(null, mContext, comboId);
        recyclerView.setAdapter(adapter);
        ViewGroup footer = (ViewGroup) view.findViewById(R.id.container);
        caseHolder = new ProductCaseHolder(inflater.inflate(R.layout.stub_product_case, footer, false), mContext);
        footer.addView(caseHolder.itemView);
        recFooterHolder = new ProductRecFooterHolder(inflater.inflate(R.layout.product_rec_footer, footer, false), mContext);
        recFooterHolder.setSpanCount(combo == null ? 1 : combo.category);
        footer.addView(recFooterHolder.itemView);
        bind();
        return view;
    }

    /**
     * The content shows once the page's view exists; until then it is kept. The combo's single
     * items carry nothing to show.
     */
    public void setData(List<ContentNode> nodes, List<ProductBase> similarCombos, ProductCaseList cases,
                        ProductComboList singleItems) {
        this.nodes = nodes;
        this.similarCombos = similarCombos;
        this.cases = cases;
        bind();
    }

    private void bind() {
        if (adapter == null) {
            return;
        }
        adapter.setNewData(nodes);
        if (cases == null || CommonUtils.isEmpty(cases.getPackageCaseRespList())) {
            caseHolder.hideView();
        } else {
            caseHolder.setCaseList(cases.getPackageCaseRespList());
        }
        if (CommonUtils.isEmpty(similarCombos)) {
            recFooterHolder.hideView();
        } else {
            recFooterHolder.setComboList(similarCombos);
        }
    }
}
