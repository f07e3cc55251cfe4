/*
 * Binds the "featured evaluations" section of a place detail list. bindData fills a one-line row
 * of filter tags, the two "see more" links and a list that shows at most one appraisal, or a
 * tappable empty view when there are none. It also keeps the bound PlaceDetailInfo. The holder
 * registers with EventBus in its constructor and receives two event types. EvalutateEventHolder
 * fills the single slot when the bound appraisal list is empty. EvalutateEventHolder2 refetches
 * appraisals through ApiClient and shows the first result. Both event handlers and the link click
 * read detailInfo, so they depend on bindData having run first.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder2;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.ArticleNavigator;
import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;
import unnamed.EventReporter;

public class PlaceCommentHolder extends BaseViewHolder2<PlaceDetailInfo> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    @BindView(R.id.at_tag)
    AutoLineLayout atTag;

    private BaseFragmentActivity activity;
    private SellerEvaluateAdapter evaluateAdapter;
    /**
     * Set by bindData and read later by the event handlers, the reload and the link click.
     */
    private PlaceDetailInfo detailInfo;
    /**
     * Built from the same context as activity; tag inflation, tag clicks and the link colour go
     * through this reference.
     */
    private final BaseFragmentActivity viewActivity;

    public PlaceCommentHolder(View view) {
        super(view);
        itemView.clearFocus();
        viewActivity = (BaseFragmentActivity) view.getContext();
        // Registration makes the two onEvent methods receive posted events from this point on,
        // including before any bind.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) itemView.getContext();
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
    }

    @Override
    public void bindData(int position, final PlaceDetailInfo data) {
        if (data == null) return;
        detailInfo = data;
        publicTitle.setText("精选评价");

        if (!CommonUtils.isEmpty(data.evaluateFilterList)) {
            atTag.setVisibility(View.VISIBLE);
            // Tags are rebuilt on every bind; clearing first keeps a recycled holder from stacking
            // old tags.
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0; i < data.evaluateFilterList.size(); i++) {
                final FilterItemBean bean = data.evaluateFilterList.get(i);
                View inflate = CommonUtils.getInflater(viewActivity).inflate(R.layout.comment_tag, atTag, false);
                TextView text = (TextView) inflate.findViewById(R.id.text);

                // A tag with count 12 reads "name(12)"; a count of 0 or less shows the name alone.
                if (bean.count > 0) {
                    text.setText(bean.name + "(" + bean.count + ")");
                } else {
                    text.setText(bean.name);
                }

                // The lambda captures this bind's data and bean, so each tag opens the list
                // filtered by its own bean.
                text.setOnClickListener(v -> onTagClicked(data, bean, v));
                atTag.addView(inflate);
            }
        } else {
            atTag.setVisibility(View.GONE);
        }
        // The threshold here is more than one, because at most one appraisal is shown;
        // appraiseCount 3 gives "查看3个精选评价".
        if (data.appraiseCount > 1) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.appraiseCount + "个精选评价");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        if (data.appraiseCount > 0) {
            String msg = String.format("全部%s", data.appraiseCount);
            publicSeeMoreRight.setText(CommonUtils.colorSpan(msg, viewActivity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }
        // A fresh adapter and layout manager on each bind discard the previous bind's items and
        // empty view.
        evaluateAdapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getToPage());
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.setAdapter(evaluateAdapter);
        // With no appraisals, the placeholder reports "clickAssessPlace" and opens
        // PublishEvaluateActivity with the activity's from-page and the seller id.
        if (CommonUtils.isEmpty(data.appraiseList)) {
            View empty = CommonUtils.getInflater(activity).inflate(R.layout.place_empty_comment, null);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventReporter.newEvent().addEvent("clickAssessPlace")
                            .addInfo("sellerId", data.sellerId).onClick();
                    PublishEvaluateActivity.start(activity, activity.getFromPage(), data.sellerId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            evaluateAdapter.setEmptyView(empty);
        } else {
            // Only the first appraisal is shown; a list of five still displays one row.
            evaluateAdapter.setNewData(data.appraiseList.subList(0, 1));
            evaluateAdapter.setOnItemClickListener((adapter, view, position1) -> onItemClicked(adapter, view, position1));
        }


    }

    /**
     * Reports the tag click with pageType 1 and the tag id sent under the articleId key, then
     * opens the evaluation list with this tag as the filter.
     */
    private void onTagClicked(PlaceDetailInfo data, FilterItemBean bean, View v) {
        EventReporter.newEvent().addEvent("evaluatetagClick")
                .addInfo("pageType", 1)
                .addInfo("sellerId", data.sellerId)
                .addInfo("articleId", bean.tagId).onClick();
        EvaluateListActivity.launch(viewActivity, viewActivity.getToPage(), data, bean);

    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to ArticleBase, so the adapter's data must hold ArticleBase entries.
        ArticleBase item = (ArticleBase) adapter.getItem(position);
        ArticleNavigator.open(item, activity, activity.getToPage());
    }

    /**
     * Acts only when the bound appraisal list exists and is empty, putting the first entry of the
     * event's list into the single slot.
     */
    public void onEvent(EvalutateEventHolder holder) {
        if (detailInfo.appraiseList != null && detailInfo.appraiseList.size() == 0) {
            if (holder != null && holder.resp != null) {
                evaluateAdapter.setNewData(holder.resp.subList(0, 1));
            }
        }
    }


    /**
     * Any EvalutateEventHolder2 event triggers a fresh fetch, whatever it carries.
     */
    public void onEvent(EvalutateEventHolder2 holder) {
        loadAppraiseList();
    }


    private void loadAppraiseList() {
        // Requests appraisals for the bound seller's first-level category id and seller id.
        ApiClient.getAppraiseList(detailInfo.sellerCategoryFirstId, 0, 0, detailInfo.sellerId, 1L, new NetCallBack() {
            @Override
            public void onResponse(Object resp, String rawMsg, int statusCode) {
                onAppraiseLoaded((AppraiseListResponse) resp, rawMsg, statusCode);
            }

            public void onAppraiseLoaded(AppraiseListResponse resp, String rawMsg, int statusCode) {
                // Skips the update once the host activity is finishing.
                if (activity.isFinishing()) return;
                // A null or empty response keeps whatever the list already shows.
                if (resp == null || CommonUtils.isEmpty(resp.resp)) return;
                evaluateAdapter.setNewData(resp.resp.subList(0, 1));
            }

            // Failures are ignored, so the list keeps its earlier contents.
            @Override
            public void onFailure(Throwable error) {
            }
        });
    }


    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // Passes a null filter, so both links open the unfiltered evaluation list, unlike tag
        // clicks.
        EvaluateListActivity.launch(activity, activity.getToPage(), detailInfo, null);
    }
}
