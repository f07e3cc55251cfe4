/*
 * Shows the seller's diary section on the seller detail screen. bindData sets the section title
 * and the see-more labels from diaryCount, then fills a vertical list with at most the first three
 * entries of diaryList. Either see-more view opens the full diary list for the sellerId saved by
 * the last bind, so a click before any bind passes the default 0. The holder's context must be a
 * SellerDetailActivity, whose page source goes to both the adapter and the launched screen.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

public class SellerDetailHomeDiaryHolder extends BaseHolder<SellerDetail> {
    @BindView(R.id.diary_title)
    TextView diaryTitle;
    @BindView(R.id.see_more_diary)
    TextView seeMoreDiary;
    @BindView(R.id.see_more_diary2)
    TextView seeMoreDiary2;
    @BindView(R.id.diary_recycler_view)
    RecyclerView diaryRecyclerView;
    private ArticleBaseAdapter adapter;
    /**
     * Set by casting the view's context in the constructor, which throws ClassCastException if the
     * holder is inflated under any other activity.
     */
    private SellerDetailActivity activity;
    private long sellerId;
    private RecyclerView.ItemDecoration diaryDecoration;

    public SellerDetailHomeDiaryHolder(View view) {
        super(view);
        activity = (SellerDetailActivity) view.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        sellerId = item.sellerId;
        seeMoreDiary.setVisibility(View.VISIBLE);
        // The second link appears only when there are more diaries than the three listed:
        // diaryCount 5 shows it with the count 5, while diaryCount 3 hides it.
        if (item.diaryCount > 3) {
            seeMoreDiary2.setVisibility(View.VISIBLE);
            seeMoreDiary2.setText("查看" + item.diaryCount + "个日记");
        } else {
            seeMoreDiary2.setVisibility(View.GONE);
        }
        if (item.diaryCount > 0) {
            String text1 = String.format("新娘日记（%s）", item.diaryCount);
            diaryTitle.setText(text1);
        } else {
            diaryTitle.setText("新娘日记");
        }
        if (!CommonUtils.isEmpty(item.diaryList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            diaryRecyclerView.setNestedScrollingEnabled(false);
            diaryRecyclerView.setLayoutManager(linearLayoutManager);
            // Kept in a field so that rebinding the same holder does not add a second decoration
            // each time.
            if (diaryDecoration == null) {
                diaryDecoration = new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F));
                diaryRecyclerView.addItemDecoration(diaryDecoration);
            }
            // A new adapter is built on every bind that has diaries, replacing the previous one.
            // If diaryList is empty, the old adapter stays and keeps its last data.
            adapter = new ArticleBaseAdapter.Builder(activity.getPageSource()).setDiaryMode(true).setItemType(1).build();
            diaryRecyclerView.setAdapter(adapter);
            // Trims from the end in place, so the bound SellerDetail itself keeps only its first
            // three diaries. For example, five entries shrink to indices 0 to 2.
            while (item.diaryList.size() > 3) {
                item.diaryList.remove(item.diaryList.size() - 1);
            }
            adapter.setNewData(item.diaryList);
        }
    }

    @OnClick({R.id.see_more_diary2, R.id.see_more_diary})
    public void onViewClicked() {
        AllSellerDiaryActivty.launch(activity, activity.getPageSource(), sellerId);
    }
}
