/*
 * Shows a product's "shows" section: a tappable count and a grid of up to four diary articles,
 * each drawn with a cover, the author's avatar and nickname, and a picture count. The constructor
 * binds the views, takes the page record from the activity and sets up the grid once. After that,
 * bindShowData fills the grid and reinstalls the click handlers on every call, clear empties it,
 * and release drops the view bindings. Item taps open the diary detail screen and count taps open
 * the full list, and both pass on the page record taken at construction.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.AllShowActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PageRecord;

public class ProductShowHolder {

    public View itemView;
    /**
     * The holder's view, the same as itemView (the name other holders use).
     */
    public View rootView;

    /**
     * Returned by ButterKnife.bind; release uses it to null the bound view fields.
     */
    protected Unbinder unbinder;

    private BaseFragmentActivity activity;

    /**
     * Read from the activity once in the constructor and passed to every screen launched from this
     * holder.
     */
    private PageRecord pageSource;

    @BindView(R.id.show_count_tv)
    FontSsTextView countTv;
    @BindView(R.id.show_recyclerview)
    RecyclerView showRecyclerView;
    @BindView(R.id.show_layout)
    LinearLayout showlayout;
    @BindView(R.id.count_layout)
    LinearLayout countLayout;

    private ShowAdapter adapter;
    private FullyGridLayoutManager gridLayoutManager;

    public ProductShowHolder(View itemView, BaseFragmentActivity activity) {
        this.itemView = itemView;
        this.rootView = itemView;
        // Must run before initRecyclerView, which reads showRecyclerView; until this call that
        // field is still null.
        unbinder = ButterKnife.bind(this, itemView);
        this.activity = activity;
        pageSource = activity.getToPage();
        initRecyclerView();
    }

    private void initRecyclerView() {
        showRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid does not take part in nested scrolling with its
        // scrolling parent.
        showRecyclerView.setNestedScrollingEnabled(false);
        showRecyclerView.addItemDecoration(new GridDividerItemDecoration(0, CommonUtils.dp2px(3.0F), CommonUtils.dp2px(3.0F)));
        // The grid starts with three columns, but bindShowData replaces the span count on every
        // bind.
        gridLayoutManager = new FullyGridLayoutManager(activity, 3);
        showRecyclerView.setLayoutManager(gridLayoutManager);

        adapter = new ShowAdapter(R.layout.product_show_item);
        adapter.bindToRecyclerView(showRecyclerView);
        // Shown while the adapter's data is empty, for example after clear().
        adapter.setEmptyView(R.layout.empty_no_show_data);
        showRecyclerView.setAdapter(adapter);

    }

    public void clear() {
        // The adapter treats a null list as an empty one, so the empty layout set in
        // initRecyclerView comes up.
        adapter.setNewData(null);
        countLayout.setVisibility(View.GONE);
    }

    /**
     * list must be non-null, and count is shown as given whatever the size of list. Both listeners
     * are set again on each call and replace the earlier ones, so they always capture the latest
     * productBase.
     */
    public void bindShowData(List<ArticleBase> list, final int count, final ProductBase productBase) {
        // 展示数据
        countTv.setText(count + "");
        // Chooses how many items to show and how many columns to use. A single item stays one cell
        // in two columns, 2 or 3 items are cut to the first 2, and 4 or more are cut to the first
        // 4, all in two columns; only an empty list reaches the else branch and gets one column.
        // For example, 3 articles show as one row of 2. subList gives a view backed by the
        // caller's list, not a copy.
        int spanCount = 2;
        if (list.size() == 1) {
            spanCount = 2;
        } else if (list.size() == 2 || list.size() == 3) {
            list = list.subList(0, 2);
            spanCount = 2;
        } else if (list.size() >= 4) {
            list = list.subList(0, 4);
            spanCount = 2;
        } else {
            spanCount = 1;
        }

        gridLayoutManager.setSpanCount(spanCount);
        adapter.setNewData(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position indexes the trimmed list,
                // not the list passed in.
                ArticleBase articleBase = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.launch(activity, articleBase.articleId, pageSource);
            }
        });

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls wrap the click handling for the instrumentation agent.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AllShowActivity.launch(activity, pageSource, productBase);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    public void release() {
        // Call release at most once: the binding's unbind throws when it runs a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Grid adapter; convert passes each article on to bindItem.
     */
    class ShowAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {

        public ShowAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ArticleBase item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ArticleBase item) {

            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            String imgUrl = "";
            // The first cover image is used only when both the list and its first entry are
            // non-empty; otherwise imgUrl keeps its initial value.
            if (!CommonUtils.isEmpty(item.diaryCoverImageList) && !CommonUtils.isEmpty(item.diaryCoverImageList.get(0))) {
                imgUrl = item.diaryCoverImageList.get(0).url;
            }

            // Cells are requested as squares of half the screen width less 30dp. With
            // getScreenWidth at 1080 and dp2px(30) at 90, each side is (1080 - 90) / 2 = 495.
            int cellSide = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F)) / 2;

            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(imgUrl, cellSide, cellSide)).into(coverImg);

            CircleImageView headImg = (CircleImageView) helper.getView(R.id.header_img);
            // The avatar and nickname are set only when the article has a user. The avatar request
            // is sized by dp2px(20) and uses the default head icon as its placeholder.
            if (!CommonUtils.isEmpty(item.user)) {
                if (!CommonUtils.isEmpty(item.user.headImage)) {
                    ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(item.user.headImage, CommonUtils.dp2px(20.0F), CommonUtils.dp2px(20.0F))).placeholder(R.drawable.headicon_default).into(headImg);
                }
                helper.setText(R.id.name_tv, item.user.nickName + "");
            }

            // The count badge shows the number of pictures followed by the 图 suffix, for example
            // 5图, and is removed from the layout when there are no pictures.
            if (CommonUtils.isEmpty(item.pictures)) {
                helper.setVisibleOrGone(R.id.count_tv, false);
            } else {
                helper.setVisibleOrGone(R.id.count_tv, true);
                helper.setText(R.id.count_tv, item.pictures.size() + "图");
            }

        }
    }

}
