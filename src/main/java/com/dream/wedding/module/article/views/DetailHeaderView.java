/*
 * Builds the top part of an article detail screen, showing title, author, date and source. The
 * view starts hidden, and setData shows it and fills each line through setText, which hides any
 * line with empty text.
 */
package com.dream.wedding.module.article.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

public class DetailHeaderView {

    private View mRootView;

    TextView headerSource;
    TextView headerDate;
    TextView headerAuthor;
    TextView headerTitle;

    public DetailHeaderView(ViewGroup parent) {
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_article_detail_header, parent, false);
        headerSource = (TextView) mRootView.findViewById(R.id.header_source);
        headerDate = (TextView) mRootView.findViewById(R.id.header_date);
        headerAuthor = (TextView) mRootView.findViewById(R.id.header_author);
        headerTitle = (TextView) mRootView.findViewById(R.id.header_title);
        // Hidden until setData receives a non-null article.
        mRootView.setVisibility(View.GONE);
    }

    public View getHeaderView() {
        return mRootView;
    }

    public void setData(ArticlePojo data) {
        if (data == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        setText(data.title, headerTitle);
        setText(data.author, headerAuthor);
        // The date line is hidden whenever TimeUtil.parseSimpleTime returns empty text.
        setText(TimeUtil.parseSimpleTime(data.create_time), headerDate);
        setText(data.source, headerSource);
    }

    /**
     * Visibility is set in both branches, so a line hidden by an earlier empty value shows again
     * when later data fills it.
     */
    private void setText(String txt, TextView tv) {
        if (ToolBox.isEmpty(txt)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    public void recycle(){

    }
}
