/*
 * Lists one seller's articles of a single category, fetched one page at a time, while each
 * subclass supplies the category, title, adapter options and page name. open starts a subclass
 * with the seller id, and onCreate builds the list and asks for page 1. Each scroll to the end
 * raises pageNum and calls load again. load's callback reads pageNum to decide whether to replace
 * or append rows. failed lowers pageNum again, so the next try asks for the same page.
 */
package com.dream.wedding.module.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * One seller's articles of one category (cases, diaries or posts), page by page; a row opens the
 * article.
 */
public abstract class SellerArticleListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ArticleBaseAdapter adapter;
    private long sellerId;
    /**
     * The page to request next. It starts at 1 and the empty view's retry resets it to 1; page 1
     * replaces the rows and higher pages append to them.
     */
    private int pageNum = 1;

    /**
     * The seller's id goes as the "sellerId" extra and into the caller's record.
     */
    static void open(Context context, Class<? extends SellerArticleListActivity> screen, PageRecord record, long sellerId) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("sellerId", sellerId);
        // A null record is still put as the extra; only the copy of the seller id into its infoMap
        // is skipped.
        if (record != null) {
            record.infoMap.put("sellerId", sellerId);
        }
        intent.putExtra("intent_page_jump", record);
        context.startActivity(intent);
    }

    /** The article category: 4 case, 7 diary, 8 post. */
    protected abstract int getCategory();

    protected abstract String getListTitle();

    protected abstract ArticleBaseAdapter.Builder configure(ArticleBaseAdapter.Builder builder);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        // A missing extra gives seller id 0, and that id is still sent with the search.
        sellerId = getIntent().getLongExtra("sellerId", 0);
        titleView.setMode(TitleView.MODE_BACK).setTitle(getListTitle());
        // The subclass's configure gets the builder before build, so diary or post mode is fixed
        // for the adapter's whole life.
        adapter = configure(new ArticleBaseAdapter.Builder(getToPage())).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // pageNum is raised before load, so load fetches the new page; failed lowers it again if
        // that request does not succeed.
        adapter.setOnLoadMoreListener(() -> {
            pageNum++;
            load();
        }, recyclerView);
        emptyView.bindContentView(recyclerView);
        // Retry starts over from page 1 and shows the loading state.
        emptyView.setRetryDataListener(() -> {
            pageNum = 1;
            emptyView.showLoading();
            load();
        });
        emptyView.showLoading();
        load();
    }

    private void load() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("category", getCategory());
        params.put("pageNum", pageNum);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>(this) {
            @Override
            public void onResponse(SearchArticleListResponse response, String msg, int code) {
                // A null response is handled as an empty page.
                List<ArticleBase> list = response == null ? null : response.resp;
                // Example: page 1 with 3 articles shows content, sets those 3 rows and completes
                // this load-more round. Page 3 with no articles marks the list as having no more
                // pages.
                if (pageNum == 1) {
                    if (CommonUtils.isEmpty(list)) {
                        adapter.setNewData(null);
                        emptyView.showEmpty();
                        adapter.loadMoreEnd();
                    } else {
                        emptyView.showContent();
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    }
                } else if (CommonUtils.isEmpty(list)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(SearchArticleListResponse response, String msg, int code) {
                failed();
            }

            @Override
            public void onFailure(Throwable e) {
                failed();
            }
        });
    }

    private void failed() {
        // On page 1 there are no rows to keep, so the empty view shows its error. On later pages
        // pageNum goes back by one, for example from 3 to 2, so the next scroll asks for page 3
        // again.
        if (pageNum == 1) {
            emptyView.showError();
        } else {
            pageNum--;
            adapter.loadMoreFail();
        }
    }
}
