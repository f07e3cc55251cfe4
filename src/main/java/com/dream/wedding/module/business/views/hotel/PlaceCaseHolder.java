/*
 * Binds the "featured cases" section of a place detail list. The constructor sets up a two-column
 * grid that does not scroll on its own and attaches one case adapter. Each bindData call then
 * updates the title, the two "see more" links and at most four cases from the given
 * PlaceDetailInfo. The seller id kept from the latest bind is what the link click handler uses to
 * open the full case list.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.RecommendCaseActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;

public class PlaceCaseHolder extends BaseViewHolder2<PlaceDetailInfo> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;


    private BaseFragmentActivity activity;
    private UndertakeCaseAdapter caseAdapter;

    /**
     * Written on each successful bind and read by onViewClicked; it stays 0 until the first bind
     * with a non-null case list.
     */
    private long sellerId;

    public PlaceCaseHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) this.itemView.getContext();
        caseAdapter = new UndertakeCaseAdapter(activity);
        // Two columns; nested scrolling is turned off on the next lines so the outer list handles
        // scrolling.
        publicRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, FullyGridLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new CaseItemDecoration(CommonUtils.dp2px(15.0F), 0, CommonUtils.dp2px(13.0F), 0));
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void bindData(int position, PlaceDetailInfo data) {
        // A null info or case list leaves every view showing what an earlier bind put there.
        if (data == null || data.caseList == null)
            return;
        sellerId = data.sellerId;
        publicTitle.setText("精选案例");
        // The bottom link appears only when more than the four shown cases exist; caseCount 7
        // gives "查看7个精选案例", and 4 or fewer hides it.
        if (data.caseCount > 4) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.caseCount + "个精选案例");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if (data.caseCount > 0) {
            // For caseCount 7 this builds "全部7", and the 0..2 range passed to colorSpan covers the
            // two-character prefix before the number.
            String msg = String.format("全部%s", data.caseCount);
            publicSeeMoreRight.setText(CommonUtils.colorSpan(msg, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }
        // show at most the first four cases
        List caseInfoList = new ArrayList<>();
        // With six cases the first four are copied into a new list; with three, the source list
        // itself is handed to the adapter.
        if (data.caseList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                caseInfoList.add(data.caseList.get(i));
            }
        } else {
            caseInfoList = data.caseList;
        }

        // An empty case list hides the grid, leaving only the title and links.
        if (!CommonUtils.isEmpty(caseInfoList)) {
            publicRecyclerView.setVisibility(View.VISIBLE);
            caseAdapter.setCaseList(caseInfoList, true, true);
        } else {
            publicRecyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        RecommendCaseActivity.launch(activity, sellerId, activity.getToPage());
    }
}
