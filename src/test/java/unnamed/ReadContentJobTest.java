/*
 * Opens each article category through ArticleNavigator from a host activity. It checks which
 * screen the started Intent names and builds that screen from the Intent to find its title and
 * body text. Other tests build detail screens straight from an intent carrying intent_article_id,
 * to post or refuse a comment, to book an appointment from a case and see it counted on the
 * seller's page, and to load an unknown id. A failed picture save is checked through the latest
 * toast. findInput digs the EditText out of a dialog's view tree.
 */
package unnamed;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.host;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.settle;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each kind of content opens from ArticleNavigator on its own screen with the stand-in's
 * text; a comment posted shows on the page; an appointment from a case goes to its planner.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadContentJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void eachCategoryOpensItsScreenWithItsContent() throws Exception {
        // Arguments: category, article id, expected screen class, title to wait for, and body text
        // or null.
        check(4, 601, CaseDetailActivity.class, "草坪上的森系婚礼", "花艺和灯光都由花语完成。");
        // A null body skips the body check for this screen.
        check(6, 604, WorkDetailActivity.class, "海边旅拍作品", null);
        check(7, 602, DiaryDetailActivity.class, "备婚日记：选场地", "最后定了云端婚宴酒店。");
        check(8, 607, PostDetailActivity.class, "草坪婚礼怕下雨怎么办", "大家都准备了什么雨天方案？");
        check(9, 606, LongArticleDetailActivity.class, "一场婚礼的预算怎么分", "预算分配");
    }

    @Test
    public void aPostedCommentShowsOnThePage() throws Exception {
        BaseFragmentActivity host = host();
        ArticleNavigator.open(article(8, 607), host, null);
        // Builds the detail screen from the Intent the navigator started, as a real start would
        // deliver it.
        Activity post = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The comment count must read 0 before posting, so the later 1 is this test's comment.
        assertNotNull(waitForText(post, "评论 0"));

        post.findViewById(R.id.tv_comment_btn).performClick();
        // The comment button opens an AlertDialog. The latest dialog shown is taken to be it.
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by walking the dialog's views, not by id.
        EditText input = findInput(box.getWindow().getDecorView());
        input.setText("我们租了透明帐篷");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The count rises to 1. The text carries the prefix this page gives the comment in a test
        // that never logs in.
        assertNotNull(waitForText(post, "评论 1"));
        assertNotNull(findText(post, "游客：我们租了透明帐篷"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity post = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("intent_article_id", 607L)).setup().get();
        assertNotNull(waitForText(post, "评论 0"));
        post.findViewById(R.id.tv_comment_btn).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only spaces, so the comment counts as empty.
        findInput(box.getWindow().getDecorView()).setText("   ");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle is used because an absence can't be awaited like text can. Pending work has to
        // finish before the check.
        settle();
        assertNull(findText(post, "评论 1"));
    }

    @Test
    public void appointingFromACaseStoresItAtItsPlanner() throws Exception {
        // Logs in as user 1001 with a phone number before booking.
        logIn(1001, "13800000001");
        Activity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                new Intent().putExtra("intent_article_id", 1321L)).setup().get();
        assertNotNull(waitForText(detail, "湖边的草坪婚礼"));

        detail.findViewById(R.id.appoint_tv).performClick();
        // The confirm dialog's button is found by its label text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("提交成功。商家会尽快和您取得联系", waitFor(ShadowToast::getTextOfLatestToast));
        // The case's planner counts it.
        Activity planner = Robolectric.buildActivity(SellerDetailActivity.class,
                new Intent().putExtra("intent_seller_id", 1301L)).setup().get();
        // A separate seller page, id 1301, shows the booking counted.
        assertNotNull(waitForText(planner, "1个预约"));
    }

    @Test
    public void anUnknownArticleLeavesThePageEmpty() throws Exception {
        Activity activity = Robolectric.buildActivity(LongArticleDetailActivity.class,
                new Intent().putExtra("intent_article_id", 999999L)).setup().get();
        // Nothing to wait for here, so pending work is settled before checking the page.
        settle();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title stays empty and the activity does not finish, so an unknown id leaves an empty
        // page open.
        assertEquals("", title.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** A picture whose download fails is not reported as saved. */
    @Test
    public void aPictureThatFailsToDownloadIsNotReportedSaved() {
        // External storage is reported as mounted during the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The image path is requested from the Backend's local port.
        GlideImageLoader.savePic(host(), "http://127.0.0.1:" + backend.port + "/img/none.png");
        assertEquals("保存失败", waitFor(ShadowToast::getTextOfLatestToast));
    }

    /**
     * Opens the article from a fresh host and checks that the started Intent names screen. It then
     * builds that screen from the same Intent and expects the title, plus the body when one is
     * given. The screen's simple name labels each failure.
     */
    private void check(int category, long id, Class<?> screen, String title, String body) throws Exception {
        BaseFragmentActivity host = host();
        ArticleNavigator.open(article(category, id), host, null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Needed because screen is a Class<?> while buildActivity wants a Class of an Activity.
        @SuppressWarnings("unchecked")
        Activity detail = Robolectric.buildActivity((Class<Activity>) screen, opened).setup().get();
        assertNotNull(screen.getSimpleName(), waitForText(detail, title));
        if (body != null) {
            assertNotNull(screen.getSimpleName(), findText(detail, body));
        }
    }

    /**
     * Only category and id are set, which is all ArticleNavigator is given here to pick a screen.
     */
    private static ArticleBase article(int category, long id) {
        ArticleBase article = new ArticleBase();
        article.category = category;
        article.articleId = id;
        return article;
    }

    /**
     * Depth-first search that returns the first EditText in view order, or null when there is
     * none.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
