/*
 * Fills the seller's posts section. bindData sets the title from essayCount, falling back to a
 * string resource when the count is not positive, and shows the post-count label only above two
 * posts. The list shows at most the first two entries of essayList. Tapping a list item opens that
 * article through ArticleNavigator, and any of the three see-more views opens the full post list
 * for the sellerId saved in bindData. The context must be a BaseFragmentActivity, whose page
 * source is passed to the adapter, the navigator and the launched screen.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.EssayListActivity;

import unnamed.ArticleNavigator;
import unnamed.BaseHolder;

public class SellerDetailHomeDynamicHolder extends BaseHolder<SellerDetail> {
    @BindView(R.id.dynamic_title)
    TextView dynamicTitle;
    @BindView(R.id.see_more_dynamic)
    TextView seeMoreDynamic;
    @BindView(R.id.see_more_layout)
    LinearLayout seeMoreDynamicLayout;
    @BindView(R.id.see_more_post)
    TextView seeMorePost;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseFragmentActivity activity;
    private long sellerId;

    public SellerDetailHomeDynamicHolder(View view) {
        super(view);
        activity = (BaseFragmentActivity) view.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        sellerId = item.sellerId;
        // With essayCount 4 the title carries the count 4; with 0 or less it uses the plain
        // bussines_post resource instead.
        if (item.essayCount > 0) {
            String s = String.format("商家帖子（%s）", item.essayCount);
            dynamicTitle.setText(s);
        } else {
            dynamicTitle.setText(activity.getResources().getString(R.string.bussines_post));
        }
        // The label needs more than the two posts shown: essayCount 3 shows it, while 2 hides it.
        if (item.essayCount > 2) {
            seeMorePost.setVisibility(View.VISIBLE);
            seeMorePost.setText("查看 " + item.essayCount + " 个帖子");
        } else {
            seeMorePost.setVisibility(View.GONE);
        }
        if (item.essayList != null && item.essayList.size() > 0) {
            // A fresh adapter and layout manager are created on every bind that has posts. When
            // essayList is null or empty, the previous adapter stays and keeps showing its last
            // data.
            ArticleBaseAdapter adapter = new ArticleBaseAdapter.Builder(activity.getPageSource()).setPostMode(true).setFromType(3).build();
            adapter.setPreLoadNumber(5);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Removes from the end in place, so the bound SellerDetail keeps only its first two
            // posts; three entries become two.
            while (item.essayList.size() > 2) {
                item.essayList.remove(item.essayList.size() - 1);
            }
            adapter.setNewData(item.essayList);
            // The clicked item is cast to ArticleBase, so the adapter's data must hold ArticleBase
            // objects or the click throws.
            adapter.setOnItemClickListener((adapter1, view, pos)
                    -> ArticleNavigator.open((com.dream.wedding.bean.pojo.ArticleBase) adapter1.getItem(pos), activity, activity.getPageSource()));
        }
    }

    @OnClick({R.id.see_more_dynamic, R.id.see_more_layout, R.id.see_more_post})
    public void onViewClicked() {
        EssayListActivity.launch(activity, activity.getPageSource(), sellerId);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }
}
