/*
 * Loads a paged list of diaries for the bean id in view_type and shows them with
 * ArticleBaseAdapter in diary mode, using the paging of CandyTabListFragment. loadData shows the
 * loading state, resets to page 1 and sends the request. Load-more raises pageNum and requests the
 * next page. Each request writes pageNum, beanId and category 7 into the shared map before sending
 * its params.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.RequestParams;

/**
 * The "精选日记" tab, a paged list of the category's picked diaries. Paging and filter values go through the shared
 * RequestParams map, which CandyFragment clears when its view is destroyed.
 */
public class CandyTabDiaryFragment extends CandyTabListFragment<ArticleBase> {

    private int viewType;

    public static CandyTabDiaryFragment newInstance(int viewType) {
        CandyTabDiaryFragment fragment = new CandyTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        pageNum = 1;
        loadDiaryList();
    }

    private void loadDiaryList() {
        // The values are put, not appended, so each request overwrites the page number, bean id
        // and category left by the one before.
        RequestParams.getInstance().getMap().put("pageNum", pageNum);
        RequestParams.getInstance().getMap().put("beanId", viewType);
        RequestParams.getInstance().getMap().put("category", 7);
        ChannelSearchApi.searchArticleList(RequestParams.getInstance().getParams(), new PageCallBack<SearchArticleListResponse>() {
            @Override
            protected List<ArticleBase> rows(SearchArticleListResponse data) {
                return data.resp;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onViewCreated and the adapter setup. When no arguments were given,
            // viewType stays 0.
            viewType = getArguments().getInt("view_type");
        }
        super.onViewCreated(view, savedInstanceState);
        initList();
        setAdapter(new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageId()).setDiaryMode(true).build(),
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        pageNum++;
                        loadDiaryList();
                    }
                });
    }
}
