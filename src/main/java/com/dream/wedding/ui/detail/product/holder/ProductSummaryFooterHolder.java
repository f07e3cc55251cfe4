/*
 * Fills the summary container with a new specification view that lists the product's parameters.
 * Each bindData call empties the container and adds a fresh view. An optional category row built
 * from the category levels comes first, followed by the data's own parameter list. When both are
 * absent, the view is added without any data.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.detail.WorkDetailSpecificationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageRecord;

public class ProductSummaryFooterHolder extends BaseHolder<WorkDetailParas> {

    @BindView(R.id.summary_container)
    LinearLayout summaryContainer;

    private PageRecord pageSource;

    private BaseFragmentActivity activity;

    public ProductSummaryFooterHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.pageSource = activity.getToPage();
        this.activity = activity;
        init();
    }

    private void init() {

    }

    @Override
    public void bindData(WorkDetailParas data) {
        // A new view is made on each call, so rebinding never stacks rows onto an old view.
        WorkDetailSpecificationView specificationView = new WorkDetailSpecificationView(activity);

        summaryContainer.removeAllViews();
        summaryContainer.addView(specificationView);
        List<WorkDetailParas.WorkParams> paramsList = new ArrayList<>();
        // Holds every category id already shown, across all five levels and all categories, so
        // each name appears once, at its first occurrence.
        List resultTypes = new ArrayList<>();
        // 服装类别
        if (data != null && !CommonUtils.isEmpty(data.workCategory)) {
            List<WorkDetailParas.WorkCategory> workCategories = data.workCategory;
            WorkDetailParas.WorkParams workCategory = new WorkDetailParas.WorkParams();
            workCategory.treeName = "服装类别";

            StringBuilder result = new StringBuilder();


            // For example, take two categories that share first-level id 1 (name A) and have
            // second-level ids 2 (B) and 3 (C), looking only at those two levels: result reads "A
            // B C" after trimming, because id 1 is skipped the second time.
            for (int i = 0; i < workCategories.size(); i++) {
                if (!resultTypes.contains(workCategories.get(i).firstId)) {
                    resultTypes.add(workCategories.get(i).firstId);
                    result.append(workCategories.get(i).firstName).append(" ");
                }
                if (!resultTypes.contains(workCategories.get(i).secondId)) {
                    resultTypes.add(workCategories.get(i).secondId);
                    result.append(workCategories.get(i).secondName).append(" ");
                }
                if (!resultTypes.contains(workCategories.get(i).thirdId)) {
                    resultTypes.add(workCategories.get(i).thirdId);
                    result.append(workCategories.get(i).thirdName).append(" ");
                }
                if (!resultTypes.contains(workCategories.get(i).fourthId)) {
                    resultTypes.add(workCategories.get(i).fourthId);
                    result.append(workCategories.get(i).fourthName).append(" ");
                }
                if (!resultTypes.contains(workCategories.get(i).fifthId)) {
                    resultTypes.add(workCategories.get(i).fifthId);
                    result.append(workCategories.get(i).fifthName).append(" ");
                }
            }

            // The category row is added only when at least one name was appended. It holds a
            // single sub-parameter whose treeName is the trimmed, joined names.
            if (result.length() > 0) {
                List<WorkDetailParas.WorkParams> list = new ArrayList<>();
                WorkDetailParas.WorkParams params = new WorkDetailParas.WorkParams();
                params.treeName = CommonUtils.trim(result.toString());
                list.add(params);
                workCategory.subParams = list;

                paramsList.add(workCategory);
            }
        }

        // 参数展示
        if (data != null && !CommonUtils.isEmpty(data.parasList)) {
            // The data's own parameters follow the category row in their original order.
            paramsList.addAll(data.parasList);
        }

        // When this list is empty, the freshly added view is left without data.
        if (!CommonUtils.isEmpty(paramsList)) {
            specificationView.setData(paramsList);
        }
    }
}
