package com.dream.wedding.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.tools.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.AppConfig;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import unnamed.UserSession;

/**
 * Logging in with the phone and the SMS code the stand-in issues (it prints the code, as the
 * SMS a person reads); refused logins; a new user completes the profile after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Holds everything printed during one test; JUnit makes a new instance per test, so it starts
     * empty each time and is never cleared within a test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real standard output, both the target of the copy and what restoreOut puts back.
     */
    private PrintStream console;

    @Before
    public void catchPrintedCodes() {
        console = System.out;
        // The text methods of PrintStream hand their encoded bytes to this write, so each printed
        // line lands in the buffer through super and also reaches the real console.
        System.setOut(new PrintStream(printed, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                console.write(buf, off, len);
            }
        });
    }

    @After
    public void restoreOut() {
        // Lets the clicks' posted re-enable run, as the next frame would.
        shadowOf(Looper.getMainLooper()).idle();
        // Restored after the idle so anything printed by that last idle is still captured and
        // echoed.
        System.setOut(console);
    }

    @Test
    public void logInWithTheStandInsCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, "13800000001");

        type(activity, R.id.et_cert_code, code);
        activity.findViewById(R.id.btn_login).performClick();
        // The screen finishes only on a successful login; waitFor fails with "timed out" after
        // about 5 s otherwise.
        waitFor(activity::isFinishing);

        // The caller's onActivityResult finds the session already there.
        assertTrue(UserSession.isLogin());
        assertEquals(1001, UserSession.getUserId());
        assertTrue(UserInfoUtils.isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Then the full record of the user arrives; this user has a wedding date, so no profile step.
        waitFor(() -> UserSession.getMarryDate() == 1767196800000L);
        assertEquals("小雨", UserSession.getNickname());
        // Nothing was started through the application, unlike the new-user test where the profile
        // screen is.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedLoginsKeepTheUserOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // No phone: neither a code nor a login is asked for.
        activity.findViewById(R.id.get_vcode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_cert_code, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(printed.toString().contains("SMS code"));

        // A wrong code: the stand-in refuses it and the screen stays.
        String code = requestCode(activity, "13800000002");
        // Changes only the first digit so the code is always wrong: "123456" becomes "923456", and
        // "987654" becomes "087654".
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(activity, R.id.et_cert_code, wrong);
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal comes back as an answer, so the toast is awaited instead of asserted at
        // once.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLogin());

        // A phone without a code is refused before anything is sent.
        type(activity, R.id.et_cert_code, "");
        activity.findViewById(R.id.btn_login).performClick();
        // Asserted right after the click: this check runs before any request, so its toast is
        // already set when performClick returns.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserCompletesTheProfileAfterLogin() {
        loadAppConfig();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(login, "13900000009");
        type(login, R.id.et_cert_code, code);
        login.findViewById(R.id.btn_login).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so each poll stores its
            // result; the holder lets the lambda keep it.
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        assertEquals(SuppleMentLoginActivity.class.getName(), next.get().getComponent().getClassName());

        SuppleMentLoginActivity profile = Robolectric.buildActivity(SuppleMentLoginActivity.class, next.get()).setup().get();
        View start = profile.findViewById(R.id.bt_start);
        profile.findViewById(R.id.ll_bride).performClick();
        profile.findViewById(R.id.tv_select_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        // A role and a date alone do not enable starting.
        assertFalse(start.isEnabled());
        // Ticking one matter is enough to start.
        ((ViewGroup) profile.findViewById(R.id.rv_matter)).getChildAt(0).performClick();
        assertTrue(start.isEnabled());
        // Ticking all matters leaves start enabled; the saved record below shows six matters, each
        // with status 1.
        profile.findViewById(R.id.tv_all).performClick();
        assertTrue(start.isEnabled());
        start.performClick();
        waitFor(profile::isFinishing);

        AtomicReference<User> saved = new AtomicReference<>();
        // Reads the user back from the server so the asserts check what was stored, not what the
        // screen holds.
        ApiClient.getUserInfo(new NetCallBack<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse data, String msg, int flag) {
                saved.set(data.resp.user);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        waitFor(() -> saved.get() != null);
        // 2 is the sex stored after the ll_bride tap above.
        assertEquals(2, saved.get().sex);
        assertTrue(saved.get().marryDate > 0);
        assertEquals(6, saved.get().prepareMatters.size());
        for (MatterItem item : saved.get().prepareMatters) {
            assertEquals(1, item.matterStatus);
        }
    }

    /** Types the phone, asks for the code and reads it from what the stand-in prints. */
    private String requestCode(LoginActivity activity, String phone) {
        type(activity, R.id.et_phone_num, phone);
        activity.findViewById(R.id.get_vcode).performClick();
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        AtomicReference<String> code = new AtomicReference<>();
        waitFor(() -> {
            Matcher m = pattern.matcher(printed.toString());
            String last = null;
            // The buffer keeps every line printed in this test, so the loop keeps the last match,
            // which is the newest code for this phone.
            while (m.find()) {
                last = m.group(1);
            }
            code.set(last);
            return last != null;
        });
        return code.get();
    }

    /**
     * Public and static so other tests can load the config too; it blocks until the answer arrives
     * and then updates AppConfig.
     */
    public static void loadAppConfig() {
        AtomicReference<AppConfigResponse> config = new AtomicReference<>();
        ApiClient.getAppConfig(new NetCallBack<AppConfigResponse>() {
            @Override
            public void onResponse(AppConfigResponse data, String msg, int flag) {
                config.set(data);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        waitFor(() -> config.get() != null);
        // Only the resp part of the answer is applied.
        AppConfig.update(config.get().resp);
    }

    /** Types into the field; typing takes at least a frame, so the main looper runs first. */
    private static void type(Activity activity, int id, String text) {
        // Runs what earlier clicks posted before the text is set, so a field changed by them is
        // not overwritten afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals this one exactly:
     * untrimmed, and shown or not. Returns null if none matches.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // 250 rounds with a 20 ms sleep each give at least 5 s of real time.
        for (int i = 0; i < 250; i++) {
            // Idles before each check, so a condition that becomes true once posted work runs
            // passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test outright instead of returning, so callers need no check of their own.
        throw new AssertionError("timed out");
    }
}
