/*
 * Shows a seller's review section: a title with the review count, a list holding only the first
 * review or an empty placeholder, and a see-more link. Both the placeholder and the link open
 * SellerEvaluateListActivity. Unlike the constructor-built lists elsewhere, bindData creates a new
 * adapter and layout manager on every bind. onEvent lets an outside event fill the list when the
 * bound seller had no reviews.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import unnamed.BaseDetailHolder;
import unnamed.CommonUtils;

public class SellerDetailHomeCommentHolder extends BaseDetailHolder<SellerDetail> {
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.see_more_comment)
    TextView seeMoreComment;
    @BindView(R.id.comment_recyclerview)
    RecyclerView recyclerView;


    private BaseFragmentActivity activity;
    private SellerEvaluateAdapter adapter;


    private SellerDetail detail;

    public SellerDetailHomeCommentHolder(View itemView) {
        super(itemView);
        // The cast needs a BaseFragmentActivity context. The recycler view is not set up here;
        // bindData does it each time.
        activity = (BaseFragmentActivity) itemView.getContext();

    }

    @Override
    public void bindData(int position, SellerDetail bean) {
        detail = bean;
        // A count of zero or less drops the number, for example 4 gives "用户评价（4）" and 0 gives
        // "用户评价".
        if (bean.appraiseCount > 0) {
            String title = String.format("用户评价（%s）", bean.appraiseCount);
            commentTitle.setText(title);
        } else {
            commentTitle.setText("用户评价");
        }
        seeMoreComment.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter on each bind throws away earlier data and any earlier empty view. onEvent
        // writes to the adapter made by the latest bind.
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getPageSource());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        if (CommonUtils.isEmpty(bean.appraiseList)) {
            View emptyView = CommonUtils.getLayoutInflater(activity).inflate(R.layout.place_empty_comment, null);
            // The lambda captures the bean of this bind, so tapping the placeholder opens reviews
            // for that seller.
            emptyView.setOnClickListener(v -> SellerEvaluateListActivity.start(activity, activity.getPageSource(), bean));
            adapter.setEmptyView(emptyView);
        } else {
            // subList(0, 1) is a view of the first review only. The list is known to be non-empty
            // here, so the bounds hold.
            adapter.setNewData(bean.appraiseList.subList(0, 1));
        }


    }


    @OnClick(R.id.see_more_comment)
    public void onViewClicked() {
        SellerEvaluateListActivity.start(activity, activity.getPageSource(), detail);
    }

    /**
     * Only fills the list when the bound seller had no reviews and the event carries at least one,
     * and then shows only the first. It reads detail and adapter, so bindData must have run first.
     */
    public void onEvent(EvalutateEventHolder uploadLocal) {
        if ((detail.appraiseList == null || detail.appraiseList.size() == 0) && uploadLocal != null && uploadLocal.resp != null && !uploadLocal.resp.isEmpty()) {
            adapter.setNewData(uploadLocal.resp.subList(0, 1));
        }
    }
}
