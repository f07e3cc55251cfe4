/*
 * Specializes the post-publishing screen for a picked video. It is started through the parent's
 * intent builder and supplies its own title and page name. It turns the uploaded media urls into
 * the video fields of the publish request.
 */
package com.dream.wedding.ui.publish.video;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

import unnamed.PageRecord;

/**
 * Writes a post around the video picked before: the video is uploaded, then the post is published
 * with its url.
 */
public class PublishVideoActivity extends PublishPostActivity {

    public static void start(BaseFragmentActivity activity, List<LocalMedia> media, Topic topic, PageRecord from) {
        activity.startActivity(intent(activity, PublishVideoActivity.class, media, topic, from));
    }

    @Override
    protected String getScreenTitle() {
        return "发视频";
    }

    @Override
    protected void putMediaUrls(HashMap<String, Object> params, List<String> urls) {
        // With no url the post is flagged as having no video. Otherwise only the first url is sent
        // as videoUrl, and any further urls are left out of the request.
        params.put("isIncludeVideo", urls.isEmpty() ? 0 : 1);
        if (!urls.isEmpty()) {
            params.put("videoUrl", urls.get(0));
        }
    }

    @Override
    protected String getPageName() {
        return "publishVideo";
    }
}
