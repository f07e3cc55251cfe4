package com.dream.wedding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.WebViewActivity;

import org.robolectric.Robolectric;

import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.UserSession;

/**
 * What the job tests do on screens again and again: run the main looper, wait for the stand-in's
 * answers, find shown texts, log a user in.
 */
public class Screens {

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper (at most ~10 s) while answers arrive on OkHttp's threads, until the
     * value is neither null nor false; returns the last value.
     */
    public static <T> T waitFor(Supplier<T> value) {
        T v = null;
        for (int i = 0; i < 200; i++) {
            idle();
            v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v;
    }

    /** Idles the main looper for a second of real time, for answers that should not change anything. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for a shown text view of the activity with exactly this text (trimmed); null if none came. */
    public static View waitForText(Activity activity, String text) {
        return waitFor(() -> findText(activity, text));
    }

    /** A shown text view of the activity's window with exactly this text (trimmed). */
    public static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true);
    }

    /** A text view under the view, shown or not, with exactly this text (trimmed). */
    public static View findText(View view, String text) {
        return find(view, text, false);
    }

    private static View find(View view, String text, boolean shown) {
        if (view instanceof TextView && (!shown || view.isShown()) && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The innermost view around it (or itself) that takes clicks: the row that shows it. */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A screen to start others from: an H5 page of nothing. */
    public static BaseFragmentActivity host() {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("intent_url", "about:blank")).setup().get();
    }

    /** Logs the user of that phone in at the stand-in (SMS code, login) and keeps the session. */
    public static void logIn(Backend backend, String phone) throws Exception {
        JSONObject resp = post("http://127.0.0.1:" + backend.port + "/api/caseapp/user/Login",
                new FormBody.Builder().add("phone", phone).add("verification_code", smsCode(backend, phone)).build());
        User user = new User();
        user.userId = resp.getJSONObject("user").getLongValue("user_id");
        user.nickName = resp.getJSONObject("user").getString("nickname");
        UserSession.saveToken(resp.getString("token"));
        UserSession.saveUser(user);
        assertTrue(UserSession.isLoggedIn());
    }

    /**
     * Logs the user of that phone in on the login screen the intent opens, with the SMS code the
     * stand-in sends, and waits (at most ~10 s) for the user's record from the server, with the user's phones.
     */
    public static void logInOnScreen(Backend backend, Intent intent, String phone) throws Exception {
        String code = smsCode(backend, phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((TextView) login.findViewById(R.id.et_cert_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(login::isFinishing));
        waitFor(() -> UserSession.getPhoneList() != null);
    }

    /** The SMS code the stand-in sends to that phone. */
    private static String smsCode(Backend backend, String phone) throws Exception {
        JSONObject code = post("http://127.0.0.1:" + backend.port + "/api/app/user/GetVerificationCode",
                new FormBody.Builder().add("phone", phone).build());
        return String.format("%06d", code.getJSONObject("verification_code").getIntValue("verification_code"));
    }

    /** Keeps a session for that user id (token "token-<id>") as a login leaves it, without the server. */
    public static void logIn(long userId) {
        logIn(userId, null);
    }

    /** As {@link #logIn(long)}, for a user with that phone (appointing asks for one). */
    public static void logIn(long userId, String phone) {
        User user = new User();
        user.userId = userId;
        user.phone = phone;
        UserSession.saveToken("token-" + userId);
        UserSession.saveUser(user);
    }

    private static JSONObject post(String url, FormBody body) throws Exception {
        String text = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
        return JSON.parseObject(text).getJSONObject("resp");
    }
}
