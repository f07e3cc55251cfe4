/*
 * Combo version of the product detail page. It reuses ProductDetailFragement's content list and
 * similar-items footer, adds a real-cases block above the similar items, and reads its id and span
 * count from its own arguments. setData stores the cases and then calls the base setData, whose
 * bind reaches the override here. The cases therefore show only once the view, and with it
 * caseHolder, exists.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductCaseList;
import com.dream.wedding.bean.pojo.ProductComboList;
import com.dream.wedding.ui.detail.product.holder.ProductCaseHolder;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 图文详情 of a combo: its content, its real cases and similar combos, as a page of the tabs.
 */
public class ComboDetailFragement extends ProductDetailFragement {

    /**
     * Created in addFooters during the base onCreateView, before the first successful bind uses
     * it.
     */
    private ProductCaseHolder caseHolder;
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
    protected long getItemIdArg() {
        return getArguments().getLong("comboId");
    }

    @Override
    protected int getSpanCount() {
        ProductBase combo = (ProductBase) getArguments().getSerializable("combo");
        // The combo's category sets the column count of the similar-items grid: a category of 3
        // gives 3 columns, and no combo argument gives 1.
        return combo == null ? 1 : combo.category;
    }

    @Override
    protected void addFooters(LayoutInflater inflater, ViewGroup footer) {
        caseHolder = new ProductCaseHolder(inflater.inflate(R.layout.stub_product_case, footer, false), mContext);
        footer.addView(caseHolder.itemView);
    }

    /**
     * The content shows once the page's view exists; until then it is kept. The combo's single
     * items carry nothing to show.
     */
    public void setData(List<ContentNode> nodes, List<ProductBase> similarCombos, ProductCaseList cases,
                        ProductComboList singleItems) {
        // Stored before the base setData, because that call binds and reads cases.
        this.cases = cases;
        setData(nodes, similarCombos);
    }

    @Override
    protected boolean bind() {
        // The base returns false while the view is missing; caseHolder is then still null, so
        // nothing more is bound.
        if (!super.bind()) {
            return false;
        }
        // Null cases or an empty case list hide the block; otherwise it shows the list.
        if (cases == null || CommonUtils.isEmpty(cases.getPackageCaseRespList())) {
            caseHolder.hideView();
        } else {
            caseHolder.setCaseList(cases.getPackageCaseRespList());
        }
        return true;
    }
}
