/*
 * Renders one hot-topic row with its #name#, participant and content counts and a picture, and
 * opens the topic detail page when the row is tapped. convert passes each item to bind. bind sets
 * the texts and image only for a non-null topic, but it always installs the click listener and
 * hides the follow button.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

public class TopicItemProvider extends BaseItemProvider<Topic,WeddingBaseViewHolder> {



   private final PageRecord pageRecord;

    public TopicItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    private Topic topic;

    public void bind(WeddingBaseViewHolder helper, final Topic topic, int position) {
        // Holds the topic from the most recent bind.
        this.topic = topic;
        ImageView iv_topic_pic = helper.getView(R.id.topic_img);
        RelativeLayout rl_topic = helper.getView(R.id.topic_ll);
        // The lambda captures this call's topic, so a reused row opens the topic that was bound to
        // it last.
        rl_topic.setOnClickListener((v) -> openTopic(topic, v));
        // INVISIBLE hides the follow button but keeps its space in the layout.
        helper.getView(R.id.focus_btn).setVisibility(View.INVISIBLE);

        if (topic != null) {
            helper.setText(R.id.tv_topic_name, "#" + topic.name + "#");
            helper.setText(R.id.tv_topic_count, topic.participantCount + "人参与");
            helper.setText(R.id.tv_content_count, topic.contentCount + "篇内容");
            // Two loads target the same view: first a URL sized to 50dp on each side with a
            // placeholder, then the raw imgUrl with an error image.
            ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(topic.imgUrl, CommonUtils.dpToPx(50.0F), CommonUtils.dpToPx(50.0F))).placeholder(R.drawable.headicon_default).into(iv_topic_pic);
            ImageLoader.getInstance().load(topic.imgUrl).error(R.drawable.headicon_default).into(iv_topic_pic);
        }
    }

    private void openTopic(Topic topic, View v) {
        // mContext is cast to BaseFragmentActivity both for the start call and for getToPage, so
        // the provider needs that activity type as its context.
        HotTopicDetailActivity.start(false, (BaseFragmentActivity) mContext, topic.topicId
                , ((BaseFragmentActivity) mContext).getToPage(), 1);
    }



    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.view_item_topics;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, Topic data, int position) {
        bind(helper,data,position);
    }
}
