package com.dream.wedding.ui.publish.evaluate;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.host;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import unnamed.PageRecord;

import static com.dream.wedding.ui.detail.seller.EvaluateListJobTest.openEvaluations;

/**
 * From the evaluation list a logged-in user writes an evaluation with a picture the picker
 * answers with a content address; the picture goes to the store with the upload token, the evaluation to the server, and the list shows it.
 * One without text is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PublishEvaluateJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void publishedEvaluationWithAPictureShowsInTheList() throws Exception {
        PublishEvaluateActivity publish = openPublish("13800000001");

        ((TextView) publish.findViewById(R.id.et_input)).setText("婚礼当天一切顺利");
        File picture = File.createTempFile("wedding", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        RecyclerView images = (RecyclerView) publish.findViewById(R.id.recycler);
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // The picker answers with a content address of its own provider, as pickers do.
        Robolectric.setupContentProvider(Picker.class, "picker");
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picker/" + picture.getName())));

        findText(publish, "发布").performClick();
        assertTrue(waitFor(publish::isFinishing));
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
        PublishEvaluateActivity publish = openPublish("13800000002");

        findText(publish, "发布").performClick();
        assertEquals("请填写评价内容", waitFor(ShadowToast::getTextOfLatestToast));
        assertFalse(publish.isFinishing());
        assertEquals(3, appraises(1301).size());
    }

    @Test
    public void diaryWhoseTextFailsToLoadIsNotEdited() throws Exception {
        logIn(1001);
        BaseFragmentActivity host = host();
        PublishDiaryActivity.start(host, new PageRecord(), 602L);
        BackendServer.stop(); // the diary's text cannot be fetched

        PublishDiaryActivity edit = Robolectric.buildActivity(PublishDiaryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** A picker's provider: serves the file of that name in the temporary directory. */
    public static class Picker extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(System.getProperty("java.io.tmpdir"), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The evaluation list the publish screen was opened from. */
    private EvaluateListActivity list;

    /** Logs the user of that phone in and opens the publish screen from a seller's evaluation list. */
    private PublishEvaluateActivity openPublish(String phone) throws Exception {
        logIn(backend, phone);
        list = openEvaluations(1301L);
        assertNotNull(waitForText(list, "方案用心，现场很美。"));
        list.findViewById(R.id.evaluate).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishEvaluateActivity.class.getName(), next.getComponent().getClassName());
        PublishEvaluateActivity publish = Robolectric.buildActivity(PublishEvaluateActivity.class, next).setup().get();
        idle();
        return publish;
    }

    /** The seller's evaluations as the stand-in lists them, newest first. */
    private JSONArray appraises(long sellerId) throws Exception {
        String url = "http://127.0.0.1:" + backend.port + "/app/api/appraise/AppraiseAction_appraiseList?sellerId=" + sellerId;
        String text = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return JSON.parseObject(text).getJSONArray("resp");
    }
}
