package com.dream.wedding.ui.candy.holder;

import android.view.View;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.CandyAdDataResponse;

/**
 * The recommended diaries of a candy page (the inflated stub): a title above the diaries; a
 * diary opens when tapped.
 */
public class DiaryAdHolder extends AdListHolder<ArticleBase> {

    /**
     * viewType: the candy page's service category (its diaries come with the ad data).
     */
    public DiaryAdHolder(View view, int viewType) {
        super(view, new ArticleBaseAdapter.Builder(((BaseFragmentActivity) view.getContext()).getToPage())
                .setDiaryMode(true).build());
    }

    public void bind(CandyAdDataResponse.DiaryBean diary) {
        show(diary.title, diary.diaryList);
    }
}
