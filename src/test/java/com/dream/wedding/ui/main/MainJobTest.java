/*
 * Robolectric tests of the main screen's behaviour beside its tabs, run against the Backend rule.
 * No location fix arrives, so locatedInShanghai calls the private requestCityByCoordinates by
 * reflection with Shanghai's coordinates. The tests poll with a local waitFor that idles the main
 * looper between checks and never fails by itself, so a timeout shows up as the assertion that
 * follows it. Before the screen is built, the tests set whatever it reads: the cached city, the
 * installed version, and the stored session and unread counters. clickText and find walk the view
 * tree depth first.
 */
package com.dream.wedding.ui.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import unnamed.ApiCache;
import unnamed.Prefs;
import unnamed.UserSession;

import static com.dream.wedding.ui.main.StartJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main screen does beside its tabs: the located city, the ad popup, the version
 * check and the unread badge. The AMap SDK gives no fix under Robolectric (its APSService is
 * not run), so the tests go on from the fix: the screen's request of the city at a point.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {
    /**
     * The rule serves the responses the main screen requests.
     */
    @Rule
    public Backend backend = new Backend();

    /** The main screen after the AMap SDK reported a fix at Shanghai. */
    private static MainActivity locatedInShanghai() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The method is private and takes two doubles; the call passes 121.47 first and 31.23
        // second, which is longitude before latitude.
        Method located = MainActivity.class.getDeclaredMethod("requestCityByCoordinates", double.class, double.class);
        located.setAccessible(true);
        located.invoke(main, 121.47, 31.23);
        return main;
    }

    /**
     * Polls at most 200 times, idling the main looper and sleeping 50 ms each round, so it gives
     * up after about 10 seconds without throwing.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void locatedCityIsOfferedAndSwitchedTo() throws Exception {
        // The cached selection is Beijing, 110100, so the located city differs from the one
        // already chosen.
        ApiCache.put("home_select_location", "{\"level\":2,\"locationId\":110100,\"locationName\":\"北京\",\"pLocationId\":1}");
        MainActivity main = locatedInShanghai();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains("定位到您在「上海」\n是否切换至该城市进行搜索？"));
        // Tapping 切换 must set the title to 上海 and store Shanghai's id, 310100, in the cache.
        clickText(dialog.getWindow().getDecorView(), "切换");
        waitFor(() -> "上海".contentEquals(((TextView) main.findViewById(R.id.tv_location_name)).getText()));
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_location_name)).getText().toString());
        assertTrue(ApiCache.get("home_select_location").contains("310100"));
    }

    @Test
    public void adPopupOpensItsActivity() throws Exception {
        MainActivity main = locatedInShanghai();
        ViewGroup content = main.findViewById(android.R.id.content);
        // the popup lies over the screen's own content, the last child
        waitFor(() -> content.getChildCount() > 1);
        // find returns the first ViewPager inside the last child, which is the popup.
        ViewPager pager = find(content.getChildAt(content.getChildCount() - 1), ViewPager.class);
        assertNotNull(pager);
        assertEquals(1, pager.getAdapter().getCount());
        // Clicking the single page must start PlatformActiveActivity with a URL ending in ad 902,
        // and must remove the popup, so that only the screen's own content is left.
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlatformActiveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("intent_url").endsWith("/h5/active/902"));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void refusedLocationStillShowsTheAdPopup() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen asks for permissions during setup; answering every one with PERMISSION_DENIED
        // takes the refused path, which must still show the popup.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        ViewGroup content = main.findViewById(android.R.id.content);
        waitFor(() -> content.getChildCount() > 1);
        assertNotNull(find(content.getChildAt(content.getChildCount() - 1), ViewPager.class));
    }

    @Test
    public void olderInstallIsOfferedTheUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set to 4.2.9, so the 4.3.0 that the update screen offers is
        // newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.2.9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it took. Each poll takes one intent,
        // so any earlier intent, and any without a component, is passed over until the update
        // screen's arrives.
        Intent[] next = new Intent[1];
        // Implicit intents (no component) are passed over.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null
                && UpdateAppActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(UpdateAppActivity.class.getName(), next[0].getComponent().getClassName());
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, next[0]).setup().get();
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本 4.3.0"));
    }

    @Test
    public void unreadBadgeSumsTheCounters() {
        User user = new User();
        user.userId = 1001;
        // A saved token and user, plus unread counters 2 and 1 committed before setup, must make
        // the bottom bar show their sum, 3.
        UserSession.saveToken("token-1001");
        UserSession.saveUser(user);
        Prefs.putInt("mhl_msg", 2);
        Prefs.putInt("mhl_comment", 1);
        Prefs.commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(main.findViewById(R.id.bottom_bar)).contains("3"));
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the label exactly; it does not
     * stop at the first match.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the given type,
     * or null; the loop runs only when the view is a ViewGroup.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
