/*
 * Drives the app's launch under Robolectric, from the splash screen to the screen it starts next.
 * startSplash builds the splash, answers its latest permission request with all-granted or
 * all-denied results, and idles the looper so the splash can start its next activity. Each test
 * then builds that activity from the recorded intent and polls the main looper until data from the
 * Backend rule shows. waitForText, texts and pictures walk the decor view tree for shown text and
 * loaded images. frames moves the system clock forward in 16 ms steps so the pull-to-refresh
 * animation can run to its end.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.ui.all.AllComboActivityForSpecial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import unnamed.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher to the main screen and its home feed, a pull on the feed,
 * and the city picker.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Backend.
     */
    @Rule
    public Backend backend = new Backend();

    /** The launcher, with its permission request answered as a person would (允许 or 拒绝). */
    static SplashActivity startSplash(boolean allow) {
        // setup() runs create, start and resume, so the splash has already asked for its
        // permissions by the time the last request is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Reading this intent off the queue means the caller's next getNextStartedActivity returns
        // the screen the splash starts after the answer.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // There is one result per requested permission, all alike; for example, three permissions
        // with allow false give three PERMISSION_DENIED entries.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // The grant is also recorded on the application, so permission checks made after the
            // callback agree with the results array.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the splash posts within 500 ms of looper time before callers read the
        // activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    /** Idles the main looper until text shows in the window, for at most 10 s. */
    static void waitForText(android.app.Activity activity, String text) throws InterruptedException {
        // Gives up after 200 rounds of 50 ms sleep, about 10 s of real time, and does not fail
        // then; callers assert on the text themselves. The sleep gives background threads time to
        // post their results to the main looper.
        for (int i = 0; i < 200 && !texts(activity.getWindow().getDecorView()).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This last idle runs work posted together with the text before the caller reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false if the view or any ancestor is hidden or the view is detached, so text
        // from hidden tabs or pages is left out. Parents come before their children in the list.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void startRunsToTheHomeFeedOfTheStandIn() throws Exception {
        SplashActivity splash = startSplash(true);
        // After startSplash has read the permission dialog off the queue, this is the screen the
        // splash starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built with the splash's own intent, so any extras it carries reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitForText(main, "备婚日记：选场地");
        List<String> shown = texts(main.getWindow().getDecorView());
        // tabs, the sugar grid, the stage tabs and the first stage's diaries, all from the stand-in's data
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "首页", "新娘社区", "商城", "消息", "我的", "婚礼策划", "婚纱照", "备婚", "婚礼", "婚后",
                "备婚日记：选场地", "备婚日记：拍婚纱照")));
        // the pictures of the data reach the stand-in and show
        for (int i = 0; i < 100 && pictures(main.getWindow().getDecorView()) == 0; i++) {
            // Pictures arrive asynchronously, so the loop polls up to 100 times at 50 ms, about 5
            // s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(pictures(main.getWindow().getDecorView()) > 0);
    }

    @Test
    public void pullingTheHomeFeedReloadsItAndEnds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(startSplash(true)).getNextStartedActivity()).setup().get();
        waitForText(main, "备婚日记：选场地");
        // Built with setup(), the layout has a width, so x is the horizontal middle.
        PtrFrameLayout pull = main.findViewById(R.id.pfl_root);
        // a finger drags the feed down and lets go
        int x = pull.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        // The gesture is a down at y 200, then 20 moves 30 px apart every 16 ms, ending at y 200 +
        // 20·30 = 800 at t + 320, then an up at y 800 at t + 400.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 200 + i * 30, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 800, 0));
        // The release alone must start the refresh, before any looper time passes.
        assertTrue(pull.isRefreshing());
        // Up to 100 rounds of frames(100), about 10 s of real time, for the refresh to end.
        for (int i = 0; i < 100 && pull.isRefreshing(); i++) {
            frames(100);
        }
        assertFalse(pull.isRefreshing());
    }

    /**
     * Runs the main looper frame by frame (16 ms of its clock each) for ms of real time: the pull's
     * scrolling posts itself again at once, so it ends only while the clock moves on.
     */
    static void frames(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The limit is real time, not looper time. Each pass sleeps at least 5 ms, so 100 ms gives
        // at most about 20 passes, or about 320 ms of looper clock.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The cap of 20 tasks per pass keeps a task that reposts itself from holding the loop
            // inside one frame.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // The sleep lets background threads deliver results between frames.
            Thread.sleep(5);
        }
    }

    /** How many ImageViews under the view show a picture Glide loaded. */
    static int pictures(View view) {
        int n = 0;
        if (view instanceof android.widget.ImageView) {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) view).getDrawable();
            if (d instanceof android.graphics.drawable.TransitionDrawable) {
                // A cross-faded image arrives as a TransitionDrawable, and its layer at index 1 is
                // the one checked.
                d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
            }
            // Each ImageView counts at most once, and only when its drawable, or that layer, is a
            // GlideBitmapDrawable.
            n = d instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable ? 1 : 0;
        }
        // The instanceof test in the condition stops the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += pictures(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void deniedPermissionsStillOpenTheMainScreen() {
        SplashActivity splash = startSplash(false);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Denial starts exactly one screen; nothing is queued after MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void channel700249FirstLaunchOpensTheSpecialCombos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "700249");
        // The meta-data must be in the package info before startSplash, because the splash reads
        // it during its own start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        SplashActivity splash = startSplash(true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AllComboActivityForSpecial.class.getName(), next.getComponent().getClassName());
        // The default 0 would show up if the extra were missing, so the value 10 must be set by
        // the splash.
        assertEquals(10, next.getIntExtra("view_type", 0));
        AllComboActivityForSpecial combos = Robolectric.buildActivity(AllComboActivityForSpecial.class, next).setup().get();
        waitForText(combos, "三亚海岛旅拍套餐");
        assertTrue(texts(combos.getWindow().getDecorView()).contains("三亚海岛旅拍套餐"));

    }

    @Test
    public void choosingACityReloadsTheHomeFeed() throws Exception {
        SplashActivity splash = startSplash(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitForText(main, "备婚日记：选场地");
        // The city tap is made only once AppConfig holds a config, polling up to about 5 s.
        for (int i = 0; i < 100 && AppConfig.getConfig() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        main.findViewById(R.id.tv_location_name).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationSelectActivity.class.getName(), pick.getComponent().getClassName());
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class, pick).setup().get();
        // One idle lets the picker fill its list before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView list = picker.findViewById(R.id.recyclerview);
        View shanghai = null;
        // Only rows the RecyclerView has attached are scanned; if several match, the last one
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("上海")) {
                shanghai = list.getChildAt(i);
            }
        }
        // On failure, the message lists every text in the list.
        assertNotNull(texts(list).toString(), shanghai);
        shanghai.performClick();
        // Picking a city finishes the picker and returns to the main screen.
        assertTrue(picker.isFinishing());

        waitForText(main, "上海");
        // The feed reloads after the label changes, so this waits up to about 5 s for the
        // first-stage diary to leave.
        for (int i = 0; i < 100 && texts(main.getWindow().getDecorView()).contains("备婚日记：选场地"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> shown = texts(main.getWindow().getDecorView());
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_location_name)).getText().toString());
        // the Beijing diary left the feed, the Shanghai one stayed
        assertFalse(shown.toString(), shown.contains("备婚日记：选场地"));
        assertTrue(shown.toString(), shown.contains("备婚日记：拍婚纱照"));
    }
}
