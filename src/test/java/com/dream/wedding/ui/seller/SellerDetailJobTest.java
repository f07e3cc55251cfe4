/*
 * Exercises SellerDetailActivity under Robolectric, building it each time from an intent whose
 * intent_seller_id is a long. Tests wait for the seller's data to show, then follow taps on the
 * score and the all-products entry through the recorded intents. Where BackendServer is stopped
 * matters: stopped before the first build, the page cannot load and its buttons must stay
 * harmless; stopped after a first visit, a second screen must still show the saved page. Follow
 * and unfollow run for a logged-in user, and a FocusEvent posted on the default EventBus with an
 * id other than the seller's must leave the follow label unchanged.
 */
package com.dream.wedding.ui.seller;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import server.BackendServer;

/**
 * A seller's page opens with the stand-in's data; its score opens the seller's evaluations.
 * A seller seen before opens from the saved page while the server can't be reached. All its
 * products list once loaded. A followed seller, opened again, is unfollowed with one tap. A page
 * that could not load stays open when its buttons are tapped. Following another user leaves the
 * page's follow state as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerDetailJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void sellerPageShowsTheStandInsSeller() throws Exception {
        // The id is put as a long here, unlike the place screen, which takes it as text.
        Intent intent = new Intent().putExtra("intent_seller_id", 1301L);
        SellerDetailActivity activity = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();

        assertNotNull(waitForText(activity, "缘定草坪婚礼套餐"));
        // tvTitle is read directly as a field of the activity.
        assertEquals("缘定婚礼策划", activity.tvTitle.getText().toString());
        assertNotNull(findText(activity, "1篇日记"));
        assertNotNull(findText(activity, "东城区东直门内大街5号"));

        // Intents started while loading are cleared, so the next one popped is the one the score
        // tap starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_comment_score).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void allProductsOfASellerShowOnceLoaded() throws Exception {
        Intent intent = new Intent().putExtra("intent_seller_id", 14L);
        SellerDetailActivity activity = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        // The all-products label carries the count, 全部2 for the two products checked afterwards;
        // waitForText returns it so it can be clicked.
        waitForText(activity, "全部2").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerProductActivity.class.getName(), opened.getComponent().getClassName());

        SellerProductActivity products = Robolectric.buildActivity(SellerProductActivity.class, opened).setup().get();
        assertNotNull(waitForText(products, "蕾丝拖尾婚纱"));
        assertNotNull(findText(products, "中式秀禾服"));
    }

    @Test
    public void aSellerSeenBeforeOpensFromItsCacheWithoutTheServer() throws Exception {
        Intent intent = new Intent().putExtra("intent_seller_id", 1301L);
        // This first visit, made while the server is up, leaves the saved page that the second
        // visit reads.
        assertNotNull(waitForText(Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get(), "缘定草坪婚礼套餐"));
        // With the server stopped after the first load, the second screen can only show what was
        // saved.
        BackendServer.stop();

        SellerDetailActivity again = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        assertNotNull(waitForText(again, "缘定草坪婚礼套餐"));
    }

    @Test
    public void aPageThatCouldNotLoadStaysOpenWhenItsButtonsAreTapped() throws Exception {
        // Stopped before the screen is built, so the load fails and 加载失败 appears.
        BackendServer.stop();
        Intent intent = new Intent().putExtra("intent_seller_id", 1301L);
        SellerDetailActivity activity = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));

        // Each button is tapped with the looper idled in between; the phone button comes last, so
        // its 电话号码无效 is the latest toast.
        for (int id : new int[]{R.id.tv_msg_btn, R.id.tv_comment_btn, R.id.tv_title_focus, R.id.tv_phone_btn}) {
            activity.findViewById(id).performClick();
            Screens.idle();
        }
        assertEquals("电话号码无效", ShadowToast.getTextOfLatestToast());
        // None of the taps may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFollowedSellerOpenedAgainIsUnfollowedWithOneTap() throws Exception {
        Screens.logIn(backend, "13800000001");
        Intent intent = new Intent().putExtra("intent_seller_id", 13L);
        SellerDetailActivity seller = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        waitForText(seller, "时光婚纱摄影");
        // The follow tap sends the request; the label is then awaited until it reads 已关注.
        seller.findViewById(R.id.tv_title_focus).performClick();
        assertNotNull(waitForText(seller, "已关注"));

        // The saved page still says not followed; the fresh answer says followed.
        SellerDetailActivity again = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        // The tap goes to the label only once it reads 已关注, that is, after the fresh answer has
        // replaced the saved state, so a single tap unfollows and the label returns to + 关注.
        waitForText(again, "已关注").performClick();
        assertNotNull(waitForText(again, "+ 关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingAnotherUserLeavesThePageAsItIs() throws Exception {
        Intent intent = new Intent().putExtra("intent_seller_id", 13L);
        SellerDetailActivity seller = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        waitForText(seller, "时光婚纱摄影");
        // The event carries 987654321, not seller 13, so the label must stay + 关注; it is checked
        // right after posting, without waiting.
        EventBus.getDefault().post(new FocusEvent(true, 987654321L, true));
        assertNotNull(findText(seller, "+ 关注"));
    }
}
