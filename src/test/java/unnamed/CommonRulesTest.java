/*
 * Checks the common helpers under Robolectric with the Backend rule: price and count formatting
 * and phone validation in CommonUtils, the PermissionHelper request and answer cycle on a plain
 * Activity, and EventReporter events. For events, the test checks how they are stored through
 * EventDbHelper and how they upload once the count in Prefs is reached. The event test needs a
 * logged-in user and reads the next threshold back from Prefs after the upload.
 */
package unnamed;

import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.Backend;
import com.mhl.dao.MHLEventItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the common classes the jobs rest on: price, count and phone checks, the runtime
 * permission answers, and the events the screens report.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void pricesCountsAndPhoneNumbers() {
        // Whole values print with no decimals, and 9.999 rounds up to "10", while 12.5 keeps its
        // one decimal.
        assertEquals("4800", CommonUtils.formatPrice(4800));
        assertEquals("12.5", CommonUtils.formatPrice(12.5));
        assertEquals("10", CommonUtils.formatPrice(9.999));
        assertEquals("0", CommonUtils.formatPrice(0));
        // Counts below 10000 print as they are. From 10000 up they print in units of 10000 with
        // one decimal cut off, not rounded: 12999 / 10000 = 1.2999, shown as "1.2万".
        assertEquals("9999", CommonUtils.formatCount(9999));
        assertEquals("1万", CommonUtils.formatCount(10000));
        assertEquals("1.2万", CommonUtils.formatCount(12999));

        // Accepts exactly 11 digits with a leading 1. The rejects cover null, empty, 10 digits, 12
        // digits, a leading 2 and a letter.
        assertTrue(CommonUtils.isPhoneNumber("13800000001"));
        for (String wrong : new String[]{null, "", "1380000000", "138000000012", "23800000001", "1380000000a"}) {
            assertFalse(wrong, CommonUtils.isPhoneNumber(wrong));
        }
    }

    /** A dial asks for CALL_PHONE; the answer reaches the screen's granted or denied branch, once. */
    @Test
    public void permissionAnswersReachTheirBranches() {
        // A bare Activity, set up, is enough for the helper to request permissions from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = PermissionHelper.with(activity);
        List<String> said = new ArrayList<>();
        helper.setCallback(new PermissionHelper.Callback() {
            @Override
            public void onPermissionGranted(String permission) {
                said.add("granted " + permission);
            }

            @Override
            public void onPermissionDenied(String permission) {
                said.add("denied " + permission);
            }
        });
        String call = Manifest.permission.CALL_PHONE;
        // Robolectric grants nothing by default, so CALL_PHONE starts missing.
        assertFalse(helper.hasPermission(call));
        helper.requestPermission(call);
        // The shadow records the request, and its requestCode is used to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(call, request.requestedPermissions[0]);

        // A denied answer carrying the helper's own request code.
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Answers to another request are not this helper's.
        helper.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Grants the permission in the shadow application, so hasPermission now sees it.
        shadowOf(activity.getApplication()).grantPermissions(call);
        assertTrue(helper.hasPermission(call));
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly two entries, in order, so the answer with code 1 reached neither branch.
        assertEquals("[denied " + call + ", granted " + call + "]", said.toString());
    }

    /**
     * An event is stored with what was built on it (an empty one is not); at the logged-in user's
     * threshold the stored events go to the server, which names the next threshold, and leave the table.
     */
    @Test
    public void reportedEventsAreStoredThenUploadedAtTheThreshold() {
        // The upload at the threshold needs a logged-in user.
        logIn(1001);

        // Built with no addEvent, so nothing should be stored for it.
        EventReporter.newEvent().onClick();
        EventReporter.newEvent().addEvent("productphotoclick").addInfo("articleId", 1401L).addFromPage("productDetail").onClick();
        // The supplier returns null while the table is empty, so waitFor yields the first
        // non-empty load.
        List<MHLEventItem> stored = waitFor(() -> EventDbHelper.loadAll().isEmpty() ? null : EventDbHelper.loadAll());
        // One row: only the built event was stored.
        assertEquals(1, stored.size());
        // The row holds the event as JSON, parsed back here into EventReporter.Event.
        EventReporter.Event event = JSON.parseObject(stored.get(0).getEvent(), EventReporter.Event.class);
        assertEquals("productphotoclick", event.event);
        assertEquals("productDetail", event.fromPage);
        // Read through Number, because the parsed map does not fix the numeric type of articleId.
        assertEquals(1401, ((Number) event.info.get("articleId")).intValue());
        assertNotNull(event.time);

        // Sets the threshold to 1. As StoredDataTest shows, getInt only sees the value after
        // commit.
        Prefs.putInt("eventReportSize", 1);
        Prefs.commit();
        // This event reaches the threshold of 1, so the stored events are uploaded.
        EventReporter.newEvent().addEvent("shareSingleDetail").onClick();
        // The server's answer names 20 as the next threshold, and that value lands in Prefs.
        assertTrue(waitFor(() -> Prefs.getInt("eventReportSize", 0) == 20));
        // After the upload, the first stored row is gone from the event table.
        assertNull(DatabaseInitializer.getSession().getMHLEventItemDao().load(stored.get(0).getId()));
    }
}
