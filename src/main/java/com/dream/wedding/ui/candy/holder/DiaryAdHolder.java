package com.dream.wedding.ui.candy.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import unnamed.CommonUtils;

/**
 * The recommended diaries of a candy page (the inflated stub): a title above the diaries; a
 * diary opens when tapped.
 */
public class DiaryAdHolder {
    private final TextView titleTv;
    private final ArticleBaseAdapter adapter;

    /**
     * viewType: the candy page's service category (its diaries come with the ad data).
     */
    public DiaryAdHolder(View view, int viewType) {
        BaseFragmentActivity activity = (BaseFragmentActivity) view.getContext();
        ViewGroup root = (ViewGroup) view;
        titleTv = new TextView(activity);
        titleTv.setTextSize(16);
        int padding = CommonUtils.dp2px(10);
        titleTv.setPadding(padding, padding, padding, 0);
        root.addView(titleTv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(activity.getToPage()).setDiaryMode(true).build();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        }
    }

    public void bind(CandyAdDataResponse.DiaryBean diary) {
        titleTv.setText(diary.title == null ? "" : diary.title);
        adapter.setNewData(diary.diaryList);
    }
}
