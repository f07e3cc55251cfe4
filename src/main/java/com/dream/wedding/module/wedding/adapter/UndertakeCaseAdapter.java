package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * The cases a place or seller has undertaken, as grid cards: cover, title and, when asked for,
 * praise and read counts. A card opens its case.
 */
public class UndertakeCaseAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {
    private final BaseFragmentActivity activity;
    private boolean showCounts = true;

    public UndertakeCaseAdapter(BaseFragmentActivity activity) {
        super(R.layout.long_article_case_item);
        this.activity = activity;
    }

    /**
     * isRefresh replaces the cases, otherwise they are added after the current ones; showCounts
     * shows the praise and read counts on the cards.
     */
    @SuppressWarnings("unchecked")
    public void setData(List list, boolean isRefresh, boolean showCounts) {
        this.showCounts = showCounts;
        if (isRefresh) {
            setNewData((List<ArticleBase>) list);
        } else {
            addData((List<ArticleBase>) list);
        }
    }

    public void setCaseList(List list, boolean isRefresh, boolean showCounts) {
        setData(list, isRefresh, showCounts);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, final ArticleBase item) {
        ImageView cover = helper.getView(R.id.long_article_case_img);
        String url = !CommonUtils.isEmpty(item.pictures) && item.pictures.get(0) != null ? item.pictures.get(0).url : item.videoCover;
        ImageLoader.getInstance().load(url).into(cover);
        helper.setText(R.id.discover_video_desc_title, item.title == null ? "" : item.title);
        helper.setVisibleOrGone(R.id.tv_like_num, showCounts);
        helper.setVisibleOrGone(R.id.tv_look_num, showCounts);
        helper.setText(R.id.tv_like_num, String.valueOf(item.praisedCount));
        helper.setText(R.id.tv_look_num, String.valueOf(item.readCount));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(item, activity, activity.getToPage());
            }
        });
    }
}
