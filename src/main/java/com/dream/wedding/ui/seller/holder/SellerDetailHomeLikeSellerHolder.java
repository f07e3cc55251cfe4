/*
 * Shows the similar-sellers card: a fixed title over a vertical list of SellerBase rows fed by a
 * SellerBaseAdapter, with both "see more" links hidden. The constructor sets up the list once, and
 * bindData then only swaps the adapter's data. SellerDetailHeaderView creates this holder lazily
 * in bindLikeSeller. It passes the seller id and the first-level category id in as sourceId and
 * sourceType.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.SameLikeResponse;

import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;

/**
 * 同类商家推荐
 *
 */
public class SellerDetailHomeLikeSellerHolder extends BaseViewHolder2<SameLikeResponse.SameLikeBean> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    /**
     * Taken from the view's context, so the view must belong to a BaseFragmentActivity; otherwise
     * the cast throws ClassCastException.
     */
    private BaseFragmentActivity activity;
    private SellerBaseAdapter sellerAdapter;

    private SameLikeResponse.SameLikeBean sameLikeBean;

    private List<SellerBase> sameSellerList;
    private final int sourceType;
    private final long sourceId;

    public SellerDetailHomeLikeSellerHolder(View view, long sourceId, int sourceType) {
        super(view);
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        activity = (BaseFragmentActivity) view.getContext();

        initRecyclerView();
    }

    private void initRecyclerView() {
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls as part of the surrounding page instead of
        // taking flings for itself.
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,0, CommonUtils.dp2px(1.0F)));
        // activity.getToPage() is handed to the adapter, which is why the activity field has to be
        // set before this method runs.
        sellerAdapter = new SellerBaseAdapter.Builder(activity.getToPage())
                .setDisplayFlags(true,false)
                .build();
        publicRecyclerView.setAdapter(sellerAdapter);
    }

    @Override
    public void bindData(int position, SameLikeResponse.SameLikeBean data) {
        this.sameLikeBean = data;
        publicTitle.setText("同类商家推荐");
        // Both links are hidden on every bind, so this card offers no way through to a longer
        // list.
        publicSeeMoreRight.setVisibility(View.GONE);
        publicSeeMoreBottom.setVisibility(View.GONE);

        // When the list is empty the adapter keeps whatever data it had before, so a rebound
        // holder can still show an earlier list.
        if(!CommonUtils.isEmpty(data.sameSellerList)){
            sellerAdapter.setNewData(data.sameSellerList);
        }
    }
}
