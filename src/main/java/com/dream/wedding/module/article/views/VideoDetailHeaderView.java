/*
 * Builds the top part of a video detail screen, showing title, author, date, a play-count line and
 * source. The view starts hidden, and setData shows it and fills each line through setText, which
 * hides any line with empty text.
 */
package com.dream.wedding.module.article.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

public class VideoDetailHeaderView {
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
        // Hidden until setData receives a non-null article.
        mRootView.setVisibility(View.GONE);
    }

    public void recycle(){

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
        setText(TimeUtil.parseSimpleTime(data.create_time), headerDate);
        // The play count is shortened by MathTransfer.numberFormatWan and placed into the
        // play_times_format string resource, and the result then goes through the same empty check
        // as the other lines.
        setText(String.format(ToolBox.getString(R.string.play_times_format),MathTransfer.numberFormatWan(data.play_count)), headperPlayTime);
        setText(data.source, headerSource);
    }

    /**
     * Setting visibility in both branches lets a line hidden for empty text reappear when later
     * data fills it.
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
