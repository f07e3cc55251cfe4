package com.dream.wedding.ui.publish.evaluate;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DatabaseInitializer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.UserSession;

import static com.dream.wedding.ui.detail.seller.EvaluateListJobTest.findText;
import static com.dream.wedding.ui.detail.seller.EvaluateListJobTest.openEvaluations;
import static com.dream.wedding.ui.detail.seller.EvaluateListJobTest.waitForText;

/**
 * J13: from the evaluation list a logged-in user writes an evaluation with a picture; the picture
 * goes to the store with the upload token, the evaluation to the server, and the list shows it.
 * One without text is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PublishEvaluateJobTest {

    @Rule
    public Backend backend = new Backend();

    /** The app's start opens the user's database (SplashActivity); these screens report to it. */
    @Before
    public void openDatabase() {
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Test
    public void publishedEvaluationWithAPictureShowsInTheList() throws Exception {
        logIn("13800000001");
        EvaluateListActivity list = openEvaluations(1301L);
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        PublishEvaluateActivity publish = openPublish(list);

        ((TextView) publish.findViewById(R.id.et_input)).setText("婚礼当天一切顺利");
        File picture = File.createTempFile("wedding", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        RecyclerView images = (RecyclerView) publish.findViewById(R.id.recycler);
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(picture.getAbsolutePath())));

        findText(publish, "发布").performClick();
        for (int i = 0; i < 200 && !publish.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(publish.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The list reloads on the published event and shows the new evaluation first.
        assertNotNull(waitForText(list, "婚礼当天一切顺利"));
        JSONObject mine = appraises(1301).getJSONObject(0);
        assertEquals(5, mine.getIntValue("score"));
        String url = mine.getJSONArray("pictures").getJSONObject(0).getString("url");
        assertTrue(url, url.endsWith(picture.getName()));
        // The stored picture is the uploaded file.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertEquals(7, stored.length);
    }

    @Test
    public void evaluationWithoutTextIsRefused() throws Exception {
        logIn("13800000002");
        EvaluateListActivity list = openEvaluations(1301L);
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        PublishEvaluateActivity publish = openPublish(list);

        findText(publish, "发布").performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(3, appraises(1301).size());
    }

    private static PublishEvaluateActivity openPublish(EvaluateListActivity list) {
        list.findViewById(R.id.evaluate).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishEvaluateActivity.class.getName(), next.getComponent().getClassName());
        PublishEvaluateActivity publish = Robolectric.buildActivity(PublishEvaluateActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    /** The seller's evaluations as the stand-in lists them, newest first. */
    private JSONArray appraises(long sellerId) throws Exception {
        String url = "http://127.0.0.1:" + backend.port + "/app/api/appraise/AppraiseAction_appraiseList?sellerId=" + sellerId;
        String text = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return JSON.parseObject(text).getJSONArray("resp");
    }

    /** Logs the user of that phone in at the stand-in (SMS code, login) and keeps the session. */
    private void logIn(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = "http://127.0.0.1:" + backend.port;
        JSONObject code = call(http, base + "/api/app/user/GetVerificationCode", new FormBody.Builder().add("phone", phone).build());
        String captcha = String.valueOf(code.getJSONObject("verification_code").getIntValue("verification_code"));
        JSONObject resp = call(http, base + "/api/caseapp/user/Login",
                new FormBody.Builder().add("phone", phone).add("verification_code", captcha).build());
        User user = new User();
        user.userId = resp.getJSONObject("user").getLongValue("user_id");
        user.nickName = resp.getJSONObject("user").getString("nickname");
        UserSession.saveToken(resp.getString("token"));
        UserSession.saveUser(user);
        assertTrue(UserSession.isLoggedIn());
    }

    private static JSONObject call(OkHttpClient http, String url, FormBody body) throws Exception {
        String text = http.newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
        return JSON.parseObject(text).getJSONObject("resp");
    }
}
