package com.dream.wedding.module.combo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.ArrayList;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;

/**
 * The cases of a combo, as cards of a grid: cover, title, praise and read counts. A card opens
 * its case.
 */
public class AllCaseAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {
    private final PageRecord pageRecord;

    protected AllCaseAdapter(PageRecord pageRecord) {
        super(R.layout.long_article_case_item, new ArrayList<ArticleBase>());
        this.pageRecord = pageRecord;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, final ArticleBase item) {
        ImageView cover = helper.getView(R.id.long_article_case_img);
        String url = !CommonUtils.isEmpty(item.pictures) && item.pictures.get(0) != null ? item.pictures.get(0).url : item.videoCover;
        ImageLoader.getInstance().load(url).into(cover);
        helper.setText(R.id.discover_video_desc_title, item.title == null ? "" : item.title);
        helper.setText(R.id.tv_like_num, String.valueOf(item.praisedCount));
        helper.setText(R.id.tv_look_num, String.valueOf(item.readCount));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(item, (BaseFragmentActivity) v.getContext(), pageRecord);
            }
        });
    }

    /**
     * Shows the no-data view in place of the cards; needs the adapter bound to its list.
     */
    public void showEmptyView() {
        setEmptyView(LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false));
        notifyDataSetChanged();
    }

    /**
     * Shows the error view in place of the cards; needs the adapter bound to its list.
     */
    public void showErrorView() {
        setEmptyView(LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false));
        notifyDataSetChanged();
    }

    public static class Builder {
        private final PageRecord pageRecord;

        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        public AllCaseAdapter build() {
            return new AllCaseAdapter(pageRecord);
        }
    }
}
