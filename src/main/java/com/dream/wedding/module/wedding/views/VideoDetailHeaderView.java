/*
 * Shows a video's title, author, creation time, play count and source in a header inflated once
 * from a layout, hidden until setData receives a non-null article. Each field hides its own
 * TextView when its text is empty.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

/**
 * 视频详情header
 */
public class VideoDetailHeaderView extends ArticleHeaderView {

    private View mRootView;


    TextView headperPlayTime;
    TextView headerDate;
    TextView headerSource;
    TextView headerAuthor;
    TextView headerTitle;

    public VideoDetailHeaderView(ViewGroup parent) {

        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_video_detail_header, parent, false);
        headperPlayTime = (TextView) mRootView.findViewById(R.id.headper_play_time);
        headerDate = (TextView) mRootView.findViewById(R.id.header_date);
        headerSource = (TextView) mRootView.findViewById(R.id.header_source);
        headerAuthor = (TextView) mRootView.findViewById(R.id.header_author);
        headerTitle = (TextView) mRootView.findViewById(R.id.header_title);

        mRootView.setVisibility(View.GONE);
    }


    /**
     * Nothing to release; only inflated widgets are held.
     */
    @Override
    public void recycle() {

    }

    @Override
    public View getHeaderView() {
        return mRootView;
    }

    @Override
    public void setData(ArticlePojo data) {
        // Null data leaves the header as it was.
        if (data != null) {
            mRootView.setVisibility(View.VISIBLE);
            setText(data.title, headerTitle);
            setText(data.author, headerAuthor);
            setText(TimeUtil.parseSimpleTime(data.create_time), headerDate);
            // The play count is first shortened by MathTransfer.numberFormatWan and then placed
            // into the play_times_format string; the result passes the same empty check as the
            // other fields.
            setText(String.format(ToolBox.getString(R.string.play_times_format), MathTransfer.numberFormatWan(
                    data.play_count)), headperPlayTime);
            setText(data.source, headerSource);
        }
    }

    /**
     * Per-field visibility lets the header collapse any row whose text is missing.
     */
    private void setText(String txt, TextView tv) {
        if (ToolBox.isEmpty(txt)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        }
    }
}
