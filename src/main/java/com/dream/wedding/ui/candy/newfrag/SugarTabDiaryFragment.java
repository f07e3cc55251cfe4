/*
 * Fills the shared paged list with diaries from one of two sources. With a channel,
 * ArticleListLoader does the paging and reports back through the ListCallback methods. Without a
 * channel, load keeps pageNum itself and gives each request a PageCallBack, which drops answers to
 * older requests and lowers pageNum after a failed later page. Both paths end in showPage or
 * showFailure.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.ui.candy.fragment.CandyTabListFragment;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ArticleFilterParam;
import unnamed.ArticleListLoader;
import unnamed.ListCallback;

/**
 * The "精选日记" tab of a service category: the picked diaries of the category, a page at a time;
 * on a channel page, the articles of that channel.
 */
public class SugarTabDiaryFragment extends CandyTabListFragment<ArticleBase> implements ListCallback {

    private int viewType;
    /**
     * Null when the fragment is built with the one-argument newInstance, which selects the
     * category path.
     */
    private Channel channel;
    private ArticleListLoader loader;

    public static SugarTabDiaryFragment newInstance(int viewType) {
        return newInstance(viewType, null);
    }

    public static SugarTabDiaryFragment newInstance(int viewType, Channel channel) {
        SugarTabDiaryFragment fragment = new SugarTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        bundle.putSerializable("intent_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            channel = (Channel) getArguments().getSerializable("intent_channel");
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        // The loader is only used on the channel path, but it is made in either case.
        loader = new ArticleListLoader(activity, this);
        initList();
        setAdapter(new ArticleBaseAdapter.Builder(activity.getToPage()).setDiaryMode(true).build(),
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // A load-more asks for the next page from whichever source is in use.
                        load(false);
                    }
                });
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        load(true);
    }

    /**
     * A channel's articles go through the article loader; a category's picked diaries (any
     * place, best first) are asked for directly.
     */
    private void load(boolean refresh) {
        if (channel != null) {
            ArticleFilterParam param = new ArticleFilterParam();
            param.channelId = channel.channelId;
            param.beanId = viewType;
            loader.refreshList(param, refresh);
            return;
        }
        // Example: after pages 1 to 3, a load-more asks for page 4; if page 4 fails, PageCallBack
        // sets pageNum back to 3, so the next load-more asks for page 4 again.
        pageNum = refresh ? 1 : pageNum + 1;
        // This callback becomes the latest one, so a late answer to an earlier request, such as a
        // page still loading when a refresh starts, is ignored.
        ApiClient.requestArticles(-1, pageNum, viewType, true, 1, new PageCallBack<ArticleBaseListResponse>() {
            @Override
            protected List<ArticleBase> rows(ArticleBaseListResponse data) {
                return data.resp;
            }
        });
    }

    @Override
    public void onLoadStart() {
        // A later page failed: the rows stay, the footer offers a retry.
        showFailure(false);
    }

    @Override
    public void onLoadSuccess(RootPojo data, boolean isRefresh) {
        showPage(data == null ? null : ((ArticleBaseListResponse) data).resp, isRefresh);
    }

    @Override
    public void onLoadFail(String error) {
        // A failed load reported here is shown in the same way as a failed first page.
        onLoadFinish();
    }

    @Override
    public void onLoadFinish() {
        // The first page failed.
        showFailure(true);
    }
}
