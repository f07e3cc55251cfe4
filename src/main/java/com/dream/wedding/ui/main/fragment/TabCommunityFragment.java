/*
 * Runs two paged lists behind two tab labels, with only one visible at a time. Topics load page 1
 * when the activity is created; diaries load page 1 the first time their tab is tapped. Topics
 * page in through a scroll listener guarded by a loading flag and a no-more flag, while diaries
 * use the adapter's own load-more callback. The publish buttons check login first, then open the
 * gallery for the activity to handle the result.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.TopicListResponse;
import com.dream.wedding.module.homepage.adapter.FocusTopicAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.IntentHelper;
import unnamed.LoginUtil;
import unnamed.PictureMimeType;

/**
 * 新娘社区 tab: the community's topics (a topic opens its detail with its diaries and posts) and
 * the newest diaries of every place (a diary opens its detail). Both lists page in more at their
 * end. 发帖子 and 发视频 pick pictures (188) or a video (1890) for the main screen, which opens the
 * publisher with them.
 */
public class TabCommunityFragment extends BaseFragment {

    @BindView(R.id.community_tab_topic)
    TextView tabTopic;
    @BindView(R.id.community_tab_diary)
    TextView tabDiary;
    @BindView(R.id.community_topic_list)
    RecyclerView topicList;
    @BindView(R.id.community_diary_list)
    RecyclerView diaryList;

    private FocusTopicAdapter topicAdapter;
    private ArticleBaseAdapter diaryAdapter;
    /**
     * Last topic page that answered. It changes only in a reply, so a failed later page is asked
     * for again on the next scroll to the end.
     */
    private int topicPage = 1;
    /**
     * True while a topic request is out, so scrolling does not send a second one.
     */
    private boolean topicLoading;
    /**
     * Set by the first empty later page; from then on, scrolling asks for no more topics.
     */
    private boolean topicNoMore;
    private int diaryPage = 1;
    /**
     * Whether the diaries have been requested once; later taps on their tab only switch the list.
     */
    private boolean diaryLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_community_fragment;
    }

    @Override
    protected String getPageName() {
        return "homeFind";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopicList();
        initDiaryList();
        // Only the topics load now; the diary list stays empty until its tab is first chosen.
        loadTopics(1);
    }

    private void initTopicList() {
        topicList.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty row's reload button (shown after a failure) loads the first page again.
        topicAdapter = new FocusTopicAdapter(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopics(1);
            }
        }, mContext.getPageJump());
        topicList.setAdapter(topicAdapter);
        topicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll (dy > 0) that reaches the bottom asks for the next page,
                // unless a request is in flight or the end is known.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !topicLoading && !topicNoMore) {
                    loadTopics(topicPage + 1);
                }
            }
        });
    }

    private void initDiaryList() {
        diaryList.setLayoutManager(new LinearLayoutManager(mContext));
        diaryAdapter = new ArticleBaseAdapter.Builder(mContext.getToPage()).setDiaryStyle(true).build();
        diaryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadDiaries(diaryPage + 1);
            }
        }, diaryList);
        diaryList.setAdapter(diaryAdapter);
    }

    /**
     * Page 1 replaces the topics, later pages add theirs; an empty later page ends the list.
     */
    private void loadTopics(final int page) {
        topicLoading = true;
        ApiClient.getTopicList(page, new NetCallBack<TopicListResponse>(manager) {
            @Override
            public void onResponse(TopicListResponse response, String msg, int code) {
                topicLoading = false;
                // Recorded for every reply, page 1 included, so a reload restarts the next-page
                // count at 2.
                topicPage = page;
                // Example: page 3 arrives empty; the list is marked finished, keeps its items, and
                // setTopics is not called.
                if (page > 1 && (response == null || CommonUtils.isEmpty(response.resp))) {
                    topicNoMore = true;
                    topicAdapter.setNoMore();
                    return;
                }
                // A null reply on page 1 is passed on as a null list.
                topicAdapter.setTopics(response == null ? null : response.resp, page == 1);
            }

            @Override
            public void onError(TopicListResponse response, String msg, int code) {
                // A server error goes down the same path as a network failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable error) {
                topicLoading = false;
                // Only a failed first page shows the network-error row; a failed later page just
                // frees the flag for a retry.
                if (page == 1) {
                    topicAdapter.setEmptyState(FocusTopicAdapter.STATE_NET_ERROR);
                }
            }
        });
    }

    /**
     * Newest diaries of any place: page 1 replaces the list, an empty later page ends it.
     */
    private void loadDiaries(final int page) {
        ApiClient.requestArticles(-1, page, 0, false, 4, new NetCallBack<ArticleBaseListResponse>(manager) {
            @Override
            public void onResponse(ArticleBaseListResponse response, String msg, int code) {
                diaryPage = page;
                boolean empty = response == null || CommonUtils.isEmpty(response.resp);
                if (page == 1) {
                    // An empty first page clears the list by passing null.
                    diaryAdapter.setNewData(empty ? null : response.resp);
                } else if (empty) {
                    diaryAdapter.loadMoreEnd();
                } else {
                    diaryAdapter.addData(response.resp);
                    // After adding, the adapter is told this load finished, so it can ask for the
                    // next page.
                    diaryAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Reported as a failed load-more even on page 1; diaryPage stays unchanged, so a
                // retry asks for the same page.
                diaryAdapter.loadMoreFail();
            }
        });
    }

    @OnClick({R.id.community_tab_topic, R.id.community_tab_diary, R.id.search_icon,
            R.id.community_publish_post, R.id.community_publish_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.community_tab_topic:
                showList(true);
                break;
            case R.id.community_tab_diary:
                showList(false);
                // The diaries load the first time their list is shown.
                if (!diaryLoaded) {
                    diaryLoaded = true;
                    loadDiaries(1);
                }
                break;
            case R.id.search_icon:
                SearchActivity.start(mContext, mContext.getToPage(), 102, 0);
                break;
            case R.id.community_publish_post:
            case R.id.community_publish_video:
                // Both publish buttons share this path; only the media type, selection mode and
                // request code differ.
                boolean video = view.getId() == R.id.community_publish_video;
                // Logged out, the login comes first, as for joining a topic.
                if (!LoginUtil.isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    IntentHelper.create(mContext)
                            .openGallery(video ? PictureMimeType.TYPE_VIDEO : PictureMimeType.ofImage())
                            .selectionMode(video ? 1 : 2)
                            .forResult(video ? 1890 : 188);
                }
                break;
        }
    }

    private void showList(boolean topics) {
        if (topics) {
            // Only choosing the topic tab is reported as a click event.
            EventReporter.newEvent().addEvent("homeFindTopicClick").onClick();
        }
        // The lists swap visibility; the chosen tab's label takes the highlight color and the
        // other takes the plain color.
        topicList.setVisibility(topics ? View.VISIBLE : View.GONE);
        diaryList.setVisibility(topics ? View.GONE : View.VISIBLE);
        tabTopic.setTextColor(getResources().getColor(topics ? R.color.color_ED3943 : R.color.color_999999));
        tabDiary.setTextColor(getResources().getColor(topics ? R.color.color_999999 : R.color.color_ED3943));
    }
}
