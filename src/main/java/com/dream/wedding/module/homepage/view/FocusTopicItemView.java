/*
 * A topic row with a fixed layout: the constructor inflates it, caches the child views, hides the
 * focus button and makes the whole row clickable. setData fills the name, counts and image from a
 * Topic and keeps that Topic. A tap opens HotTopicDetailActivity for the kept Topic, so setData
 * with a non-null topic must run before the row can be tapped.
 */
package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import unnamed.ImageLoader;
import unnamed.PageJump;

public class FocusTopicItemView extends LinearLayout implements View.OnClickListener {
    private PageJump sourceInfo;
    private ImageView topicImage;
    private TextView topicName;// 话题名
    private TextView participantCountView;// 参与人数
    private TextView contentCountView;// 内容数
    private FocusButton focusButton;
    private Topic topic;
    private BaseFragmentActivity activity;

    /**
     * The activity is both the inflation context and the host later handed to
     * HotTopicDetailActivity.start.
     */
    public FocusTopicItemView(BaseFragmentActivity activity, PageJump sourceInfo) {
        super(activity);
        this.sourceInfo = sourceInfo;
        this.activity = activity;
        // Passing this as root attaches the layout to the row itself, which initViews'
        // findViewById calls depend on.
        inflate(activity, R.layout.view_item_topics, this);
        setBackgroundResource(R.color.skin_mhl_color_b6);
        initViews();
    }

    private void initViews() {
        topicImage = (ImageView) findViewById(R.id.topic_img);
        topicName = (TextView) findViewById(R.id.tv_topic_name);
        participantCountView = (TextView) findViewById(R.id.tv_topic_count);
        contentCountView = (TextView) findViewById(R.id.tv_content_count);
        focusButton = (FocusButton) findViewById(R.id.focus_btn);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        focusButton.setVisibility(INVISIBLE);
        setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param topic 话题model
     */
    public void setData(Topic topic) {
        // A null topic changes nothing, so the row keeps the earlier topic and texts.
        if (topic != null) {
            this.topic = topic;
            // For a topic named 婚礼 with 12 participants and 30 posts, this shows "#婚礼#", "12人参与"
            // and "30篇内容".
            topicName.setText("#" + topic.name + "#");
            participantCountView.setText(topic.participantCount + "人参与");
            contentCountView.setText(topic.contentCount + "篇内容");
            ImageLoader.getInstance().load(topic.imgUrl).placeholder(R.drawable.headicon_default).into(topicImage);
        }
    }

    @Override
    public void onClick(View v) {
        HotTopicDetailActivity.start(activity, topic.topicId, topic.name, sourceInfo, false);
    }
}
