/*
 * Shows an article's title, author, creation time and source in a header view inflated once from a
 * layout. The root stays hidden until setData receives a non-null article. Each field then hides
 * its own TextView when its text is empty, so the header shows only the fields that are present.
 * getHeaderView hands the root to whoever places it on the page.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

/**
 * 文章详情 header
 */
public class ArticleDetailHeaderView extends ArticleHeaderView {
    private View mRootView;

    TextView headerSource;
    TextView headerDate;
    TextView headerAuthor;
    TextView headerTitle;

    public ArticleDetailHeaderView(ViewGroup parent) {
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_article_detail_header, parent, false);
        headerSource = (TextView) mRootView.findViewById(R.id.header_source);
        headerDate = (TextView) mRootView.findViewById(R.id.header_date);
        headerAuthor = (TextView) mRootView.findViewById(R.id.header_author);
        headerTitle = (TextView) mRootView.findViewById(R.id.header_title);
        // Hidden until real data arrives, so an empty header takes no space.
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public View getHeaderView() {
        return mRootView;
    }

    @Override
    public void setData(ArticlePojo data) {
        // Null data changes nothing: a hidden header stays hidden and a shown one keeps its old
        // text.
        if (data != null) {
            mRootView.setVisibility(View.VISIBLE);
            setText(data.title, headerTitle);
            setText(data.author, headerAuthor);
            setText(TimeUtil.parseSimpleTime(data.create_time), headerDate);
            setText(data.source, headerSource);
        }
    }

    private void setText(String txt, TextView tv) {
        if (ToolBox.isEmpty(txt)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        }
    }


    /**
     * Nothing to release; only inflated widgets are held.
     */
    @Override
    public void recycle() {

    }
}
