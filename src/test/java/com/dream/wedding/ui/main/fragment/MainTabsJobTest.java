/*
 * Checks the main screen's other tabs against the Backend rule, using the Screens helpers for
 * login, waiting and finding text. startMain opens the database named from the current user's id
 * and then builds MainActivity, so a test that logs in does it before startMain. clickTab taps the
 * bottom bar's child at a tab index and idles. Tests read the intents the activity shadow records,
 * clearing the queue first so the next read gets the intent from the tap under test. publish goes
 * through a picker result and the publish screen, and returns once that screen finishes.
 */
package com.dream.wedding.ui.main.fragment;

import static com.dream.wedding.Screens.clickable;
import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.candy.MallCandyActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.DatabaseInitializer;
import unnamed.UserSession;

/**
 * The four other main tabs: each shows the stand-in's content; 消息 and 我的 ask a logged-out
 * user to log in, and the messages tab shows the user's letters once logged in, a letter in the chat
 * it opens. A 商城 category switches to another from its title. A post and a video published
 * from the community tab are found by its search.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a new Backend.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void eachTabShowsItsContentFromTheStandIn() throws Exception {
        // Login comes first so startMain opens this user's database.
        logIn(backend, "13800000001");
        MainActivity activity = startMain().get();

        clickTab(activity, MainActivity.TAB_COMMUNITY);
        // The topic with the most content comes first.
        assertNotNull(waitForText(activity, "#森系婚礼#"));

        clickTab(activity, MainActivity.TAB_MALL);
        assertNotNull(waitForText(activity, "森系户外婚礼套餐"));
        // The category label is found by text, and the tap goes to its parent, the item that takes
        // clicks.
        View category = waitForText(activity, "婚宴场地");
        // Earlier starts are cleared so the next read is the category's own intent.
        shadowOf(activity).clearNextStartedActivities();
        ((View) category.getParent()).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallCandyActivity.class.getName(), opened.getComponent().getClassName());
        // The category opens MallCandyActivity with view_type 2; 0 would mean the extra is
        // missing.
        assertEquals(2, opened.getIntExtra("view_type", 0));

        // Clearing here means the assertNull at the end covers only what the messages and 我的 tabs
        // start.
        shadowOf(activity).clearNextStartedActivities();
        clickTab(activity, MainActivity.TAB_MSG);
        assertNotNull(waitForText(activity, "花语婚礼策划"));

        clickTab(activity, MainActivity.TAB_USER);
        assertNotNull(waitForText(activity, "小雨"));
        // Logged in, neither tab opens the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutTapOnMessagesOrMeGoesToLogin() throws Exception {
        MainActivity activity = startMain().get();
        ShadowActivity shadow = shadowOf(activity);

        clickTab(activity, MainActivity.TAB_MSG);
        // The two tabs start LoginActivity for a result, with request codes 11 and 12, which tells
        // their returns apart.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(11, login.requestCode);
        // Logged out, the tab asks the stand-in for no letters.
        assertNull(findText(activity, "花语婚礼策划"));

        clickTab(activity, MainActivity.TAB_USER);
        login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(12, login.requestCode);
    }

    @Test
    public void loginFromTheMessagesTabBringsTheUsersLetters() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        clickTab(activity, MainActivity.TAB_MSG);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();

        // The session is set while the login screen is open. Then pause, result and resume act out
        // coming back to the main screen.
        logIn(backend, "13800000001");
        controller.pause();
        // The result code is RESULT_CANCELED, yet the letters must still show after resume, so the
        // reload does not wait for RESULT_OK.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertNotNull(waitForText(activity, "花语婚礼策划"));
        // One row per seller, with the user's own latest message.
        assertNotNull(findText(activity, "套餐里包含花艺吗？"));
        // These two messages are not the user's latest to their seller, so they must not show as
        // rows.
        assertNull(findText(activity, "你好，森系套餐五月还有档期吗？"));
        assertNull(findText(activity, "上海可以做吗？"));

        // The row opens the chat with the seller's account, the letter in it.
        View row = findText(activity, "花语婚礼策划");
        // The match is a TextView inside the row, so the loop climbs the parents to the view with
        // id letter_root, which takes the click.
        while (row.getId() != R.id.letter_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The chat is opened with the seller's account, "1003", as the extra.
        assertEquals("1003", opened.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, opened).setup().get();
        assertNotNull(findText(chat, "套餐里包含花艺吗？"));
    }

    @Test
    public void aPostAndAVideoPublishedFromTheCommunityTabAreFoundByItsSearch() throws Exception {
        MainActivity activity = startMain().get();
        clickTab(activity, MainActivity.TAB_COMMUNITY);
        // Logged out, the publish button goes to login; the queue is cleared so publish reads only
        // its own intents.
        activity.findViewById(R.id.community_publish_video).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clearNextStartedActivities();

        logIn(backend, "13800000001");
        publish(activity, R.id.community_publish_post, 188, "image/*", PublishPostActivity.class, "草坪仪式彩排");
        publish(activity, R.id.community_publish_video, 1890, "video/*", PublishVideoActivity.class, "草坪仪式视频");

        activity.findViewById(R.id.search_icon).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("草坪仪式");
        // The search must match both published texts on the shared word 草坪仪式.
        search.findViewById(R.id.btn_serach).performClick();
        assertNotNull(waitForText(search, "草坪仪式彩排"));
        assertNotNull(findText(search, "草坪仪式视频"));
    }

    @Test
    public void aCaseCollectedFromItsPageShowsInMeAndLeavesItWhenDropped() throws Exception {
        logIn(backend, "13800000001");
        MainActivity activity = startMain().get();
        clickTab(activity, MainActivity.TAB_USER);
        // The empty-collection text must show first, so the later row comes from this test's
        // collect.
        assertNotNull(waitForText(activity, "还没有收藏内容"));

        // 商城 → a combo → one of its cases, collected there.
        clickTab(activity, MainActivity.TAB_MALL);
        clickable(waitForText(activity, "森系户外婚礼套餐")).performClick();
        Activity combo = Robolectric.buildActivity(ComboDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        clickable(waitForText(combo, "草坪上的森系婚礼")).performClick();
        Intent opened = shadowOf(combo).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CaseDetailActivity> page = Robolectric.buildActivity(CaseDetailActivity.class, opened).setup();
        assertNotNull(waitForText(page.get(), "花艺和灯光都由花语完成。"));
        // The page is given window focus before the collect tap.
        page.windowFocusChanged(true);
        page.get().findViewById(R.id.collect_layout).performClick();
        assertEquals(Boolean.TRUE, waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

        clickTab(activity, MainActivity.TAB_USER);
        assertNotNull(waitForText(activity, "草坪上的森系婚礼"));

        // Dropped on the page (which takes one tap in 2 s), it leaves the list.
        Thread.sleep(2100);
        // The 2100 ms sleep just above is longer than the 2 s the page waits between taps, so this
        // second tap is taken.
        page.get().findViewById(R.id.collect_layout).performClick();
        assertEquals(Boolean.TRUE, waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        // The 我的 tab of the same main screen must drop the case without being tapped again.
        assertNotNull(waitForText(activity, "还没有收藏内容"));
        assertNull(findText(activity, "草坪上的森系婚礼"));
    }

    /** Taps the tab's button, picks a file of the type in the picker and publishes it with the text. */
    private static void publish(MainActivity activity, int button, int request, String type,
                                Class<? extends PublishPostActivity> screen, String text) throws Exception {
        idle(); // the tab's buttons take the next tap once the last one's frame has passed
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(request, pick.requestCode);
        assertEquals(type, pick.intent.getType());
        File file = File.createTempFile("picked", type.startsWith("video") ? ".mp4" : ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picked file comes back as the result's data URI with RESULT_OK, which makes the tab
        // start the publish screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // PublishVideoActivity is built through the same path, since screen is bounded by
        // PublishPostActivity.
        PublishPostActivity publish = Robolectric.buildActivity(screen, opened).setup().get();
        ((EditText) publish.findViewById(R.id.et_input)).setText(text);
        publish.findViewById(R.id.btn_publish).performClick();
        // Finishing is taken as the sign the publish went through.
        assertEquals(Boolean.TRUE, waitFor(publish::isFinishing));
    }

    @Test
    public void mallCategorySwitchesFromItsTitle() throws Exception {
        MainActivity activity = startMain().get();
        clickTab(activity, MainActivity.TAB_MALL);
        ((View) waitForText(activity, "婚礼策划").getParent()).performClick();
        MallCandyActivity mall = Robolectric.buildActivity(MallCandyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertNotNull(waitForText(mall, "森系户外婚礼套餐"));

        mall.findViewById(R.id.title_text).performClick();
        idle();
        // Tapping the title opens a popup of categories, and the latest popup window is that list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) findText(popup.getContentView(), "婚礼主持").getParent()).performClick();
        // One second of looper time lets the popup close and the switch begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
        assertNotNull(waitForText(mall, "主持人单项服务"));
        assertNotNull(findText(mall, "¥3800"));
        // The old category's combo must be gone, so the list was replaced rather than added to.
        assertNull(findText(mall, "森系户外婚礼套餐"));
    }

    /** The main screen as the splash leaves it: the user's database opened first. */
    private static ActivityController<MainActivity> startMain() {
        // The database name is the current user's id followed by "mhl_db", so the user must be set
        // before this call.
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void clickTab(MainActivity activity, int index) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_bar);
        // The bottom bar's children are in tab order, so the TAB_ constant is a child index.
        bar.getChildAt(index).performClick();
        // The idle lets the tab's fragment load before the caller reads it.
        idle();
    }
}
