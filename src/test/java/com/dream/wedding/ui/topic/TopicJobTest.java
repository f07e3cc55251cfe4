/*
 * Exercises HotTopicDetailActivity, PublishPostActivity and CaseListImageView under Robolectric.
 * openTopic and open both start a screen from the host activity returned by Screens.host and build
 * it from the recorded intent, so every call yields a new screen. topicPosts reads a topic's posts
 * outside any screen by running a PostPresenter whose listener collects the loaded posts and sets
 * a flag in onLoadFinished, which waitFor watches. The publishing tests check the topic's posts
 * through it after trying to publish, and the follow test reopens the topic to see that the follow
 * state is kept.
 */
package com.dream.wedding.ui.topic;

import static com.dream.wedding.Screens.host;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CaseListImageView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.ui.publish.post.PublishPostActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PostPresenter;
import unnamed.PostView;

/**
 * A topic opens with its diaries and posts; following it is kept; a post published into
 * a topic is listed among the topic's posts; a case row reused without pictures shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aTopicOpensWithItsDiariesAndPosts() throws Exception {
        HotTopicDetailActivity topic = openTopic(301L);

        assertNotNull(waitForText(topic, "#  森系婚礼"));
        assertNotNull(waitForText(topic, "备婚日记：选场地"));
    }

    @Test
    public void followingATopicIsKeptForTheNextVisit() throws Exception {
        logIn(backend, "13800000001");
        HotTopicDetailActivity topic = openTopic(302L);
        // Before the tap the label reads + 关注; afterwards it reads 已关注, and a second openTopic for
        // the same id, a separate screen, must show 已关注 too.
        assertNotNull(waitForText(topic, "+ 关注"));
        topic.findViewById(R.id.tv_focus).performClick();
        assertNotNull(waitForText(topic, "已关注"));
        assertNotNull(waitForText(openTopic(302L), "已关注"));
    }

    @Test
    public void followingATopicThatDidNotLoadKeepsThePageOpen() throws Exception {
        logIn(backend, "13800000001");
        // a topic taken down since its card was shown
        HotTopicDetailActivity topic = openTopic(399L);
        // Any toast is taken as the sign that the load has ended; the focus tap must then leave
        // the page open.
        assertNotNull(waitFor(ShadowToast::getTextOfLatestToast));
        topic.findViewById(R.id.tv_focus).performClick();
        idle();
        assertFalse(topic.isFinishing());
    }

    /** A case row reused for an article without pictures shows none of the last article's. */
    @Test
    public void aReusedCaseRowWithoutPicturesShowsNoOldPictures() {
        // The row is created on the host activity, with no topic screen around it.
        CaseListImageView row = new CaseListImageView(host());
        ArticleBase withPictures = new ArticleBase();
        // pictureCount 5 matches the five names given, so the first setArticle adds child views.
        withPictures.pictureCount = 5;
        row.setArticle(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"), withPictures, null);
        assertTrue(row.getChildCount() > 0);
        // A fresh ArticleBase with an empty list must remove all the old children rather than keep
        // them.
        row.setArticle(new ArrayList<>(), new ArticleBase(), null);
        assertEquals(0, row.getChildCount());
    }

    private static HotTopicDetailActivity openTopic(long topicId) {
        BaseFragmentActivity host = host();
        // start only records an intent on the host; building from getNextStartedActivity creates
        // the screen, so each call gives a fresh instance.
        HotTopicDetailActivity.start(false, host, topicId, host.getToPage(), 1);
        return Robolectric.buildActivity(HotTopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPublishedPostIsListedInItsTopic() throws Exception {
        // A three-byte temp file serves as the picked picture; the stored url must end with its
        // name.
        java.io.File file = java.io.File.createTempFile("tent", ".jpg");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // This logIn overload takes the user id 1001 instead of a phone number.
        logIn(1001);
        HotTopicDetailActivity topic = openTopic(301L);
        assertNotNull(waitForText(topic, "#  森系婚礼"));
        // A type-1 topic picks pictures first; the picker answers with a file address.
        topic.findViewById(R.id.join_layout).performClick();
        // The join tap starts a picker for a result; answering RESULT_OK with the file's Uri leads
        // the topic screen to start PublishPostActivity, built next.
        ShadowActivity.IntentForResult picker = shadowOf(topic).getNextStartedActivityForResult();
        shadowOf(topic).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_input)).setText("雨天方案：透明帐篷");
        publish.findViewById(R.id.btn_publish).performClick();
        assertTrue(waitFor(publish::isFinishing));

        String url = null;
        // Keeps the picture url of the post whose content matches; other posts leave url as it is,
        // so if none matches url stays null and the check below fails.
        for (ArticleBase post : topicPosts(301)) {
            url = "雨天方案：透明帐篷".equals(post.content) ? post.pictures.get(0).url : url;
        }
        // The picture went to the stand-in's store, where the host setting points.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.port + "/")
                && url.endsWith(file.getName()));
    }

    @Test
    public void anEmptyPostIsNotPublished() throws Exception {
        // Text of only spaces counts as empty.
        PublishPostActivity publish = open(301, "  ");
        publish.findViewById(R.id.btn_publish).performClick();
        idle();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // The topic still lists one post, so the refused text was not sent.
        assertEquals(1, topicPosts(301).size());
    }

    private PublishPostActivity open(int topicId, String text) {
        BaseFragmentActivity host = host();
        Topic topic = new Topic();
        // Only the id and name are set; the screen shows the name wrapped in # signs, as asserted
        // below.
        topic.topicId = topicId;
        topic.name = "森系婚礼";
        // An empty picture list is passed, unlike the join flow, which goes through the picker
        // first.
        PublishPostActivity.start(host, new ArrayList<>(), topic, host.getToPage());
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("#森系婚礼#", ((TextView) publish.findViewById(R.id.tv_topic_name)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_input)).setText(text);
        return publish;
    }

    /** The topic's posts, as the topic's post list loads them. */
    private List<ArticleBase> topicPosts(long topicId) {
        final List<ArticleBase> posts = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag that the lambda in waitFor
        // reads, since captured locals must be effectively final.
        final boolean[] done = {false};
        new PostPresenter(host(), new PostView() {
            @Override
            public void onPostsLoaded(DiaryListResponse response) {
                // Only loaded pages add posts; errors and empty answers add nothing, so the list
                // is returned as collected once done is set.
                posts.addAll(response.resp);
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onLoadMoreFailed() {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinished() {
                // done is the only signal waitFor watches before the method returns the list.
                done[0] = true;
            }
        }).loadPostList(topicId, 0, 1, true);
        waitFor(() -> done[0]);
        return posts;
    }
}
