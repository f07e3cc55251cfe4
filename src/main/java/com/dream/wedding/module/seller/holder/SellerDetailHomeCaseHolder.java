/*
 * Shows a seller's case section: a title with the total case count, a two-column grid of at most
 * two case previews, and a link to the full case list. The constructor takes the hosting
 * SellerDetailActivity from the item view's context and builds the grid once. bindData refills the
 * grid's adapter on every bind. onViewClicked opens SellerCaseActivity using the seller saved by
 * the most recent bindData, so bindData must run before the link is tapped.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.SellerCaseActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.module.seller.adapter.SellerDetailCaseTabAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDetailHolder;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;

public class SellerDetailHomeCaseHolder extends BaseDetailHolder<SellerDetail> {
    @BindView(R.id.case_title)
    TextView caseTitle;
    @BindView(R.id.see_more_case)
    TextView seeMoreCase;
    @BindView(R.id.case_recycler_view)
    RecyclerView caseRecyclerView;


    private SellerDetailActivity activity;

    private SellerDetailCaseTabAdapter caseAdapter;

    private SellerDetail detail;

    public SellerDetailHomeCaseHolder(View itemView) {
        super(itemView);
        // The cast needs the item view to be inflated with a SellerDetailActivity context; any
        // other context throws ClassCastException.
        activity = (SellerDetailActivity) itemView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Not focusable and without nested scrolling, the grid inside the outer detail list does
        // not take focus or scroll on its own.
        caseRecyclerView.setFocusable(false);
        caseRecyclerView.setHasFixedSize(true);
        caseRecyclerView.setNestedScrollingEnabled(false);
        caseRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, FullyGridLayoutManager.VERTICAL, false));

        caseRecyclerView.addItemDecoration(new GridDividerItemDecoration(10, 10, 1));

        // The adapter is built with the activity's page source. It is created once here and reused
        // by every later bindData.
        caseAdapter = new SellerDetailCaseTabAdapter.Builder(activity.getPageSource()).build();
        caseAdapter.setLoadMoreView(new CustomLoadMoreView());
        caseRecyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void bindData(int position, SellerDetail bean) {
        detail = bean;
        // If the bean has no cases, neither the title nor the grid is touched, so both keep
        // whatever an earlier bind set.
        if (!CommonUtils.isEmpty(bean.caseList)) {
            // The count shown comes from caseCount, not the list size. For example, caseCount 12
            // gives "案例（12）" even when only two cases arrived.
            String title = String.format("案例（%s）", bean.caseCount);
            caseTitle.setText(title);

            // show at most the first two cases
            List data = new ArrayList<>();
            // With five cases, the first two are copied into a new list. With one or two cases,
            // the bean's own list is handed over without copying.
            if (bean.caseList.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    data.add(bean.caseList.get(i));
                }
            } else {
                data = bean.caseList;
            }
            if (!CommonUtils.isEmpty(data)) caseAdapter.setNewData(data);
        }
    }


    @OnClick(R.id.see_more_case)
    public void onViewClicked() {
        // Uses the seller id and first category id saved by the last bindData.
        SellerCaseActivity.start(activity, activity.getPageSource(), detail.sellerId, detail.sellerCategoryFirstId);
    }
}
