package com.dream.wedding.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.publish.post.PublishPostActivity;

import unnamed.DatabaseInitializer;
import unnamed.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.PostPresenter;
import unnamed.PostView;

/**
 * J19 and J21: a topic opens with its diaries and posts; a post published into a topic is listed
 * among the topic's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

    @Rule
    public Backend backend = new Backend();

    /** The screens run after the start screen, which opens the user's database. */
    @Before
    public void openDatabase() {
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Test
    public void aTopicOpensWithItsDiariesAndPosts() throws Exception {
        BaseFragmentActivity host = host();
        HotTopicDetailActivity.start(false, host, 301L, host.getToPage(), 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        HotTopicDetailActivity topic = Robolectric.buildActivity(HotTopicDetailActivity.class, opened).setup().get();

        assertNotNull(waitForText(topic, "#  森系婚礼"));
        assertNotNull(waitForText(topic, "备婚日记：选场地"));
    }

    @Test
    public void aPublishedPostIsListedInItsTopic() throws Exception {
        PublishPostActivity publish = open(301, "雨天方案：透明帐篷");
        publish.findViewById(R.id.btn_publish).performClick();
        for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
            idle();
        }
        assertTrue(publish.isFinishing());

        List<String> contents = new ArrayList<>();
        for (ArticleBase post : topicPosts(301)) {
            contents.add(post.content);
        }
        assertTrue(contents.toString(), contents.contains("雨天方案：透明帐篷"));
    }

    @Test
    public void anEmptyPostIsNotPublished() throws Exception {
        PublishPostActivity publish = open(301, "  ");
        publish.findViewById(R.id.btn_publish).performClick();
        idle();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(1, topicPosts(301).size());
    }

    private PublishPostActivity open(int topicId, String text) {
        BaseFragmentActivity host = host();
        Topic topic = new Topic();
        topic.topicId = topicId;
        topic.name = "森系婚礼";
        PublishPostActivity.start(host, new ArrayList<>(), topic, host.getToPage());
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("#森系婚礼#", ((TextView) publish.findViewById(R.id.tv_topic_name)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_input)).setText(text);
        return publish;
    }

    /** The topic's posts, as the topic's post list loads them. */
    private List<ArticleBase> topicPosts(long topicId) throws InterruptedException {
        final List<ArticleBase> posts = new ArrayList<>();
        final boolean[] done = {false};
        new PostPresenter(host(), new PostView() {
            @Override
            public void onPostsLoaded(DiaryListResponse response) {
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
                done[0] = true;
            }
        }).loadPostList(topicId, 0, 1, true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            idle();
        }
        return posts;
    }

    private static BaseFragmentActivity host() {
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("intent_url", "about:blank")).setup().get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static View waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
