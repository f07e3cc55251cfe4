/*
 * Checks helper classes under Robolectric. CacheUtils stores through AgeLimitedDiscCache on a
 * thread pool, so the cache test waits for the write's log line before reading it back, then
 * backdates the file. The upgrade test sets the installed versionName on the shadow package info,
 * then feeds versions through the upgrade helper to AppConfigUtil.checkUpdateInfo. ToolBox's empty
 * view is checked on a bare Activity holding the gallery layout.
 */
package com.dream.wedding.tools;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dream.wedding.R;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.VersionUpdatePojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Rules of the old tools the joined screens use: the interface cache's age, the upgrade check and a grid's empty view. */
@RunWith(RobolectricTestRunner.class)
public class OldToolsTest {

    @Test
    public void cachedDataIsReadForADayThenDropped() {
        String url = "https://www.app.example/api/caseapp/case/GetCaseListBySpace";
        // A url that was never cached reads as null, even with a one-minute (60000 ms) window.
        assertNull(CacheUtils.getCacheByTime(url, 60000));
        CacheUtils.putCache(url, "{\"retcode\":0,\"msg\":\"ok\"}");
        // A second AgeLimitedDiscCache on the same directory is built only to learn which file the
        // url maps to, so the test can age that file.
        File file = new AgeLimitedDiscCache(new File(FileUtil.getFileGenDirectory(RuntimeEnvironment.getApplication())
                + Constans.Paths.CACHE_INTERFACE)).getFile(url);
        // The put ends on the thread pool with the file's time, then its last log line.
        waitFor(() -> ShadowLog.getLogsForTag("AgeLimitedDiscCache").stream().anyMatch(l -> l.msg.equals("save cache to  dir  url=" + url)));
        // getDetaiCache parses the stored JSON into RootPojo; msg "ok" proves the text came back
        // intact.
        assertEquals("ok", CacheUtils.getDetaiCache(url, RootPojo.class).msg);

        // Backdates the file by one day (86400000 ms) plus a minute, just past the limit; the next
        // read must return null and delete the file.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 86400000L - 60000));
        assertNull(CacheUtils.getDetaiCache(url, RootPojo.class));
        assertFalse(file.exists());
    }

    @Test
    public void onlyAHigherVersionWithADownloadIsAnUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is 4.3.0 for every comparison below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.3.0";
        assertTrue(upgrade("4.4", "http://d/app.apk"));
        // 4.10.0 must beat 4.3.0, so versions must compare part by part as numbers; a text
        // comparison would put "1" below "3". 4.4 shows a version with fewer parts still compares.
        assertTrue(upgrade("4.10.0", "http://d/app.apk"));
        // An equal version is not an upgrade, and neither is a lower one.
        assertFalse(upgrade("4.3.0", "http://d/app.apk"));
        assertFalse(upgrade("4.2.9", "http://d/app.apk"));
        // Even a higher version is not an upgrade without a download url.
        assertFalse(upgrade("5.0", null));
    }

    @Test
    public void aGridWithoutItemsShowsTheEmptyMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_gallery);
        // findText searches the activity's views, so the message must be placed in the hierarchy,
        // not only held by the grid.
        ToolBox.setEmptyViewToGridView(activity.findViewById(R.id.gv_gallery), "没有图片哦");
        assertNotNull(findText(activity, "没有图片哦"));
    }

    private static boolean upgrade(String version, String url) {
        // VersionInfo is an inner class, so it needs an enclosing VersionUpdatePojo instance.
        VersionUpdatePojo.VersionInfo info = new VersionUpdatePojo().new VersionInfo();
        info.version = version;
        info.download_url = url;
        return AppConfigUtil.checkUpdateInfo(info);
    }
}
