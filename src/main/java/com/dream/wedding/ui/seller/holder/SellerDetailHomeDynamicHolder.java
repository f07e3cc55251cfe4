/*
 * Binds the seller page's posts card. The title shows the post count, the first two posts at most
 * go into a vertical list inside the page, and both "see more" links appear only when there are
 * more than two posts. The tap handler opens the seller's full post list with the id kept from the
 * latest bind.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.EssayListActivity;

import unnamed.BaseViewHolder2;
import unnamed.CommonUtils;

import java.util.ArrayList;

/**
 * 动态: the seller page's posts card, at most two posts; both "see more" links open all posts.
 * Its views are bound by SellerDetailHomeDynamicHolder_ViewBinding.
 */
public class SellerDetailHomeDynamicHolder extends BaseViewHolder2<SellerDetail> {
    TextView publicTitle;
    TextView publicSeeMoreRight;
    RecyclerView publicRecyclerView;
    TextView publicSeeMoreBottom;

    private final BaseFragmentActivity activity;
    private final ArticleBaseAdapter adapter;
    private long sellerId;

    public SellerDetailHomeDynamicHolder(View view) {
        super(view);
        // The view's context is cast, so this card works only inside a BaseFragmentActivity.
        activity = (BaseFragmentActivity) view.getContext();
        // Nested scrolling is turned off, so the inner list scrolls with the page instead of on
        // its own.
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(activity.getToPage()).setPostMode(true).build();
        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // Kept for onViewClicked, which runs after binding; before any bind it is 0.
        sellerId = data.sellerId;
        // A count of 0 or less gives the plain title without a number.
        publicTitle.setText(data.essayCount > 0 ? String.format("商家帖子（%s）", data.essayCount) : "商家帖子");
        // More posts than the two shown: both links lead to the whole list.
        boolean more = data.essayCount > 2;
        publicSeeMoreRight.setVisibility(more ? View.VISIBLE : View.GONE);
        publicSeeMoreBottom.setVisibility(more ? View.VISIBLE : View.GONE);
        // With essayCount 5 the link reads 查看 5 个帖子; the text is set even while the link is
        // hidden.
        publicSeeMoreBottom.setText("查看 " + data.essayCount + " 个帖子");
        if (!CommonUtils.isEmpty(data.essayList)) {
            // A copy of at most two posts is passed on; an empty or missing list clears the
            // adapter, so posts from an earlier bind do not stay on screen.
            adapter.setNewData(new ArrayList<>(data.essayList.subList(0, Math.min(2, data.essayList.size()))));
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    public void onViewClicked() {
        EssayListActivity.launch(activity, activity.getPageSource(), sellerId);
    }
}
