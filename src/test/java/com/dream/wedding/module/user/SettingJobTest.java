package com.dream.wedding.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.SignOutEvent;
import com.dream.wedding.bean.response.HotSearchWordsResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ApiClient;
import unnamed.DatabaseInitializer;
import unnamed.Prefs;
import unnamed.UserSession;

import static com.dream.wedding.Screens.logInOnScreen;
import static com.dream.wedding.module.login.LoginJobTest.findText;
import static com.dream.wedding.module.login.LoginJobTest.loadAppConfig;

/**
 * Logging out from the settings of 我的 ends the session here and at the server, and 我的 shows
 * the user right after logging in there and no user after logging out; the server
 * setting screen changes the host every request goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @Rule
    public Backend backend = new Backend();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;
    private SignOutEvent signedOut;

    @Before
    public void catchPrintedCodes() {
        // JUnit 4 rules wrap @Before methods, so this runs after Backend.before and opens the
        // database under the same name it uses.
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
        console = System.out;
        System.setOut(new PrintStream(printed, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                console.write(buf, off, len);
            }
        });
        // Backend.before cleared the default instance, so this registers on a bus new to this
        // test; EventBus of this package finds the subscriber method by its name onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void restoreOut() {
        System.setOut(console);
        // Unregistering keeps this test instance from receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the last sign-out event posted while this test is registered; null means none was
     * posted.
     */
    public void onEvent(SignOutEvent event) {
        signedOut = event;
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(MainActivity.TAB_USER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping 我的 while logged out starts the login screen for a result; that same intent is
        // used to log in here.
        logInOnScreen(backend, shadowOf(main).getNextStartedActivityForResult().intent, "13800000001");
        // 我的 shows the user at once.
        View me = main.getSupportFragmentManager().findFragmentByTag(TabUserFragment.class.getName()).getView();
        TextView nickname = (TextView) me.findViewById(R.id.tv_nickname);
        assertEquals("小雨", nickname.getText().toString());
        // Kept so the server can be asked about this token after logout.
        String token = UserSession.getToken();
        ((ViewGroup) me.findViewById(R.id.title_view)).getChildAt(2).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View logout = settings.findViewById(R.id.view_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Maps false to null, since false is non-null and would end the wait at once.
        waitFor(() -> settings.isFinishing() ? true : null);
        assertFalse(UserSession.isLogin());
        assertFalse(UserInfoUtils.isLogin());
        assertNotNull(signedOut);
        // The same nickname view, updated in place once the session ends.
        assertEquals("请登录", nickname.getText().toString());
        // The server has ended that token's session too.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port + "/app/api/user/UserInfoAction_getUserInfo")
                .header("token", token).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The server answers the old token with no user, so its session is gone too.
        assertNull(JSON.parseObject(body).getJSONObject("resp").get("user"));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A settings screen opened with no session hides logout.
        assertEquals(View.GONE, again.findViewById(R.id.view_logout).getVisibility());
    }

    @Test
    public void hostSettingChangesWhereRequestsGo() {
        assertNotNull(hotWordsRequest().get(5000));

        ServerSetActivity server = Robolectric.buildActivity(ServerSetActivity.class).setup().get();
        server.findViewById(R.id.bt_line_on).performClick();
        assertEquals("https://www.sample-host.example", Prefs.getString("severHost"));
        // The stand-in no longer answers: the request went to the chosen host.
        assertEquals(Boolean.FALSE, hotWordsRequest().get(15000));
        // A new screen reads the stored host and shows its label.
        assertEquals("线上环境", ((TextView) Robolectric.buildActivity(ServerSetActivity.class).setup().get()
                .findViewById(R.id.server_info)).getText().toString());
    }

    @Test
    public void profileEditsReachTheServerAndShowOnReopening() throws Exception {
        loadAppConfig();
        logIn("13800000001");
        // Waits until the user's full record with a wedding date has arrived before the profile
        // screen reads it.
        waitFor(() -> UserSession.getMarryDate() > 0 ? true : null);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        File picture = File.createTempFile("avatar", ".png");
        // A 4 by 4 PNG on disk stands for the cropped picture.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The cropped picture comes back from the crop screen and is uploaded to the store.
        info.onActivityResult(69, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The head image counts as uploaded once its address contains "/upload/"; that address is
        // kept to check it later.
        String url = waitFor(() -> UserSession.getHeadImage().contains("/upload/") ? UserSession.getHeadImage() : null);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("小雨点");
        info.findViewById(R.id.personal_id).performClick();
        // Waits until the latest dialog shows the choice, then taps it.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "帅气的新郎")).performClick();
        info.findViewById(R.id.personal_birthday).performClick();
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        findText(info.getWindow().getDecorView(), "保存").performClick();
        // The save returns and closes the screen; only then is it reopened.
        waitFor(() -> info.isFinishing() ? true : null);

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("小雨点", ((TextView) again.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("帅气的新郎", ((TextView) again.findViewById(R.id.tv_id)).getText().toString());
        // The server kept the uploaded picture as the user's head image, and the store serves it.
        assertEquals(url, UserSession.getHeadImage());
        // Fetching the stored address succeeds, so the store serves the picture.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().isSuccessful());
    }

    /** Asks for the hot words; the result tells whether the request was answered. */
    private Result hotWordsRequest() {
        // Returns at once; the callback fills the value later, so callers poll through get.
        Result result = new Result();
        ApiClient.getHotKeywords(0, new NetCallBack<HotSearchWordsResponse>() {
            @Override
            public void onResponse(HotSearchWordsResponse data, String msg, int flag) {
                result.value.set(true);
            }

            @Override
            public void onFailure(Throwable error) {
                result.value.set(false);
            }
        });
        return result;
    }

    /**
     * A holder that the anonymous callback can set: true for an answer, false for a failure, and
     * null until either arrives.
     */
    private static class Result {
        final AtomicReference<Boolean> value = new AtomicReference<>();

        Boolean get(int millis) {
            // Returns null if neither callback ran within millis.
            return waitFor(value::get, millis);
        }
    }

    /** Logs in on the login screen with the code the stand-in prints. */
    private void logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        login.findViewById(R.id.get_vcode).performClick();
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        // The buffer holds only this test's output and this is its one request, so the first match
        // is the code.
        String code = waitFor(() -> {
            Matcher m = pattern.matcher(printed.toString());
            return m.find() ? m.group(1) : null;
        });
        ((EditText) login.findViewById(R.id.et_cert_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() ? true : null);
        assertTrue(UserSession.isLogin());
    }

    /** 我的 turned round shows its collection list once, not the restored one under a new one. */
    @Test
    public void meShowsOneCollectionListAfterTurning() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bottom_bar)).getChildAt(MainActivity.TAB_USER).performClick();
        // Runs what the tab tap posted before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating rebuilds MainActivity, and its fragment manager restores the fragments it
        // had.
        controller.recreate();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(MainActivity.TAB_USER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lists = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag(TabUserFragment.class.getName())
                .getView().findViewById(R.id.collection_container);
        int shown = 0;
        for (int i = 0; i < lists.getChildCount(); i++) {
            shown += lists.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one of the container's children is visible, so the restored list and a new one
        // are not both shown.
        assertEquals(1, shown);
    }

    private static <T> T waitFor(Supplier<T> value) {
        // 5000 ms gives 250 rounds of the loop below.
        T v = waitFor(value, 5000);
        if (v == null) {
            throw new AssertionError("timed out");
        }
        return v;
    }

    private static <T> T waitFor(Supplier<T> value, int millis) {
        // millis / 20 rounds, each with an idle, a check and a 20 ms sleep: 5000 gives 250 rounds
        // and 15000 gives 750.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}
