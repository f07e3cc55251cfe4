/*
 * A subclass supplies getCategory and may override initBottom and onDetailLoaded. onCreate builds
 * the list header and footer, wires the adapter and comment button, then calls initBottom and
 * loadDetail in that order. loadDetail fetches the article, lets onDetailLoaded pick the article
 * from the response, and bind fills the header, body nodes and comment list. The screen is
 * registered on EventBus from creation to destruction, and a NewCommentEvent for the same id
 * repeats the load.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.response.ArticleDetailResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.tools.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The body shared by the detail screens of a case, work, diary, post and long article: loads the
 * article by id, shows its title and author, its body nodes ({@link ContentNodeAdapter}) and its
 * latest comments; the comment button opens the comment box ({@link #showComment}) and a
 * published comment reloads the page.
 */
public abstract class ContentDetailActivity extends BaseFragmentActivity {
    /**
     * Intent key for the article id; intent writes it and onCreate reads it with a default of 0.
     */
    protected static final String INTENT_ARTICLE_ID = "intent_article_id";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.article_list)
    ListView articleList;
    @BindView(R.id.tv_comment_btn)
    TextView commentBtn;
    @BindView(R.id.bottom_container)
    protected FrameLayout bottomContainer;
    protected long articleId;
    protected ContentNodeAdapter adapter;
    /** Holds what a screen adds below the body (sellers of a diary ...). */
    protected FrameLayout footerExtra;
    protected View header;
    private TextView titleTv;
    private TextView authorTv;
    private TextView timeTv;
    private TextView commentCountTv;
    private LinearLayout commentsContainer;

    protected static void start(BaseFragmentActivity activity, Class<? extends ContentDetailActivity> screen, long articleId, PageRecord from) {
        activity.startActivity(intent(activity, screen, articleId, from));
    }

    /**
     * Also puts the caller's PageRecord under "intent_page_jump" next to the id.
     */
    protected static Intent intent(BaseFragmentActivity activity, Class<? extends ContentDetailActivity> screen, long articleId, PageRecord from) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(INTENT_ARTICLE_ID, articleId);
        intent.putExtra("intent_page_jump", from);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set for anything the base creation runs;
        // a missing extra leaves 0.
        articleId = getIntent().getLongExtra(INTENT_ARTICLE_ID, 0);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        titleView.setStyle(TitleView.STYLE_BASIC);
        header = getLayoutInflater().inflate(R.layout.content_detail_header, articleList, false);
        titleTv = header.findViewById(R.id.tv_title);
        authorTv = header.findViewById(R.id.tv_name);
        timeTv = header.findViewById(R.id.tv_time);
        View footer = getLayoutInflater().inflate(R.layout.content_detail_footer, articleList, false);
        footerExtra = footer.findViewById(R.id.seller_list);
        commentCountTv = footer.findViewById(R.id.tv_comment_count);
        commentsContainer = footer.findViewById(R.id.comments_container);
        // Header and footer are added before setAdapter, which older ListView versions require;
        // false makes them not selectable.
        articleList.addHeaderView(header, null, false);
        articleList.addFooterView(footer, null, false);
        adapter = new ContentNodeAdapter(this);
        articleList.setAdapter(adapter);
        commentBtn.setOnClickListener(v -> showComment(null, articleId, getCategory()));
        // initBottom runs before loadDetail, so a subclass's bottom bar exists before any detail
        // arrives.
        initBottom();
        loadDetail();
    }

    /** The article category of the screen (ArticleRoot.CATEGORY_*). */
    protected abstract int getCategory();

    /** Adds the screen's own bottom bar; none by default. */
    protected void initBottom() {
    }

    /** Reads the screen's own detail from the answer and binds its own parts; returns it. */
    protected ArticleBase onDetailLoaded(ArticleDetailResponse response) {
        // A subclass overriding this must still return the article, because bind reads its title,
        // author, time and pictures.
        return response.article(ArticleBase.class);
    }

    void loadDetail() {
        ApiClient.getArticleDetail(articleId, new NetCallBack<ArticleDetailResponse>(this) {
            @Override
            public void onResponse(ArticleDetailResponse data, String successMsg, int flag) {
                // A response that arrives once the screen is finishing, or without a resp body, is
                // dropped and nothing is bound.
                if (isFinishing() || data.resp == null) {
                    return;
                }
                // onDetailLoaded runs first, so a subclass binds its own parts before the shared
                // header and list are filled.
                bind(onDetailLoaded(data), data);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showMessageShort(R.string.mhl_no_network_tips);
            }
        });
    }

    private void bind(ArticleBase article, ArticleDetailResponse data) {
        titleView.setCenterTitleTxt(article.title);
        titleTv.setText(article.title);
        // The user object's nickname wins; the article's own nickName is the fallback when no user
        // came.
        authorTv.setText(article.user != null ? article.user.nickName : article.nickName);
        // A createTime of 0 or less shows an empty date instead of a formatted epoch.
        timeTv.setText(article.createTime > 0 ? TimeUtil.parseY_M_D(article.createTime) : "");
        List<Picture> pictures = article.pictures != null ? article.pictures : new ArrayList<Picture>();
        adapter.setData(data.contentNodes(), pictures, true, getCategory(), articleId);
        List<Comment> comments = data.comments();
        commentCountTv.setText("评论 " + comments.size());
        // Cleared first because a reload after a new comment binds again into the same container.
        commentsContainer.removeAllViews();
        for (Comment comment : comments) {
            TextView item = new TextView(this);
            item.setPadding(0, CommonUtils.dpToPx(6), 0, CommonUtils.dpToPx(6));
            // Shown as "nickname：content", or only the content when the nickname is empty.
            item.setText((TextUtils.isEmpty(comment.nickName) ? "" : comment.nickName + "：") + comment.content);
            commentsContainer.addView(item);
        }
    }

    /**
     * EventBus delivers this on the main thread by its onEventMainThread naming rule; events for
     * other articles are ignored.
     */
    public void onEventMainThread(NewCommentEvent event) {
        if (event.aId == articleId) {
            loadDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_detail;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so the bus stops delivering to a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
