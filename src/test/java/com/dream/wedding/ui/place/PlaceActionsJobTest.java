/*
 * Exercises the actions on a place's detail screen: appointing, following, calling, and the
 * introduction screen. Each test opens a place by id through PlaceDetailJobTest.open. It logs in
 * either with the local logIn, which writes a token and user straight into UserSession, or with
 * Screens.logIn against the Backend rule. It then checks the dialog, toast or started intent the
 * tap gives. focusWindow comes before follow and call taps, and waitForSelected polls a view's
 * selected state and then asserts it.
 */
package com.dream.wedding.ui.place;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.settle;
import static com.dream.wedding.Screens.logInOnScreen;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static com.dream.wedding.ui.place.PlaceDetailJobTest.focusWindow;
import static com.dream.wedding.ui.place.PlaceDetailJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

/**
 * On a place: appointing stores an appointment at the stand-in; following toggles
 * and survives a reload, is the user's own, is listed under 我的 and needs a session; a call after
 * logging in dials the number the stand-in binds; logged out, appointing and calling go to login.
 * The place's introduction opened without its detail stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceActionsJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void appointingStoresAnAppointment() throws Exception {
        logIn();
        PlaceDetailActivity place = open(1201L);
        // Before appointing, the place shows no appointments.
        assertNotNull(waitForText(place, "0人预约"));

        place.findViewById(R.id.order_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The appointment is sent only after the confirm dialog's 确定 button is tapped.
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertEquals("提交成功。商家会尽快和您取得联系", waitFor(ShadowToast::getTextOfLatestToast));

        // The stand-in counts it: the place now shows one appointment.
        assertNotNull(waitForText(open(1201L), "1人预约"));
    }

    @Test
    public void followToggleSurvivesAReload() throws Exception {
        Screens.logIn(backend, "13800000001");
        PlaceDetailActivity place = open(1202L);
        waitForText(place, "青禾草坪婚礼会所");
        View follow = place.findViewById(R.id.iv_collect);
        // Each follow test uses its own place id, so this place starts unfollowed.
        assertFalse(follow.isSelected());
        focusWindow();

        follow.performClick();
        waitForSelected(follow, true);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Reopening reads the follow state again, so the selected state must come from what the
        // follow stored.
        PlaceDetailActivity again = open(1202L);
        waitForText(again, "青禾草坪婚礼会所");
        View followAgain = again.findViewById(R.id.iv_collect);
        assertTrue(followAgain.isSelected());
        focusWindow();
        followAgain.performClick();
        waitForSelected(followAgain, false);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFollowIsTheUsersOwnAndNeedsASession() throws Exception {
        // Logged out, the stand-in refuses the follow.
        PlaceDetailActivity place = open(1203L);
        waitForText(place, "御园中式婚宴楼");
        focusWindow();
        place.findViewById(R.id.iv_collect).performClick();
        // After settling, the refused follow must leave the icon unselected.
        settle();
        assertFalse(place.findViewById(R.id.iv_collect).isSelected());

        Screens.logIn(backend, "13800000001");
        place = open(1203L);
        waitForText(place, "御园中式婚宴楼");
        focusWindow();
        place.findViewById(R.id.iv_collect).performClick();
        waitForSelected(place.findViewById(R.id.iv_collect), true);
        // 我的 → 收藏的商家 (the old request stack) lists it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(MainActivity.TAB_USER).performClick();
        waitForText(main, "收藏的商家").performClick();
        assertNotNull(waitForText(main, "御园中式婚宴楼"));

        // Another user has not followed it.
        Screens.logIn(backend, "13800000002");
        place = open(1203L);
        waitForText(place, "御园中式婚宴楼");
        assertFalse(place.findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void callDialsTheBoundNumberAfterLogin() throws Exception {
        PlaceDetailActivity place = open(1201L);
        waitForText(place, "金樽国际酒店");
        focusWindow();
        // Logged out, 电话 goes to the login screen; back from logging in there, the call goes on.
        place.findViewById(R.id.iv_call).performClick();
        ShadowActivity.IntentForResult login = shadowOf(place).getNextStartedActivityForResult();
        // The user logs in on the login screen's own intent, and RESULT_OK is sent back to the
        // place, which goes on to the call.
        logInOnScreen(backend, login.intent, "13800000001");
        shadowOf(place).receiveResult(login.intent, Activity.RESULT_OK, null);
        // waitFor keeps polling while the lambda returns null and returns the dialog once one is
        // showing.
        Dialog call = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        call.findViewById(R.id.bt_call).performClick();
        Intent dial = shadowOf(place).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number bound to place 1201.
        assertEquals("tel:17012010001", dial.getData().toString());
    }

    @Test
    public void loggedOutAppointAndCallGoToLogin() throws Exception {
        PlaceDetailActivity place = open(1201L);
        waitForText(place, "金樽国际酒店");
        ShadowActivity shadow = shadowOf(place);

        place.findViewById(R.id.order_layout).performClick();
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Appointing and calling ask for login with different request codes, 111 and 112.
        assertEquals(111, login.requestCode);

        // Window focus is given only before the call tap, not before the appointment tap.
        focusWindow();
        place.findViewById(R.id.iv_call).performClick();
        login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(112, login.requestCode);
    }

    @Test
    public void placeIntroductionWithoutItsDetailStaysOpen() throws Exception {
        logIn();
        // The empty intent carries no place extras, and the screen must still stay open after the
        // tap.
        PlaceSiteDetailActivity site = Robolectric.buildActivity(PlaceSiteDetailActivity.class, new Intent()).setup().get();
        site.findViewById(R.id.order_layout).performClick();
        Screens.idle();
        assertFalse(site.isFinishing());
        assertEquals("场地简介", ((TextView) site.findViewById(R.id.tv_title)).getText().toString());
    }

    private static void waitForSelected(View view, boolean selected) {
        // Whether or not waitFor gives up, the assert below fails the test if the state was not
        // reached.
        waitFor(() -> view.isSelected() == selected);
        assertEquals(selected, view.isSelected());
    }

    /** A logged-in user with a phone. */
    private static void logIn() {
        User user = new User();
        // A user with id 1001 and phone 13800000001, saved with the token "token-1001".
        user.userId = 1001;
        user.phone = "13800000001";
        UserSession.saveToken("token-1001");
        UserSession.saveUser(user);
    }
}
