/*
 * Reads app configuration from two sources: the installed package's version info through
 * PackageManager, and JSON strings cached by PreferenceTool and parsed with fastjson into channel
 * and space lists. The version name feeds checkUpdateInfo, which compares a server-supplied
 * version against it part by part, and downloadApp queues the returned APK URL with the system
 * DownloadManager. Version lookups fall back to 0 or an empty string when the package lookup
 * throws, and list lookups return null when nothing is stored or matched.
 */
package com.dream.wedding.tools;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.pojo.ChannelListPojo;
import com.dream.wedding.pojo.SpaceDictListPojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.pojo.VersionUpdatePojo;

import java.util.List;

public class AppConfigUtil {
	public static final String PLATFORM_CODE="1";
	/**
	 * Returns 0 if the package info lookup throws.
	 */
	public static int getVersionCode() {
        int version = 0;
        try {
            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            PackageInfo packInfo = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Children of the channel whose tag_id is 1; getVideoChannel does the same for 2.
     */
    public static List<TagPojo> getNewsChannel(){
        return getChannel(1);
    }

    public static List<TagPojo> getVideoChannel(){
        return getChannel(2);
    }

    /**
     * Scans the cached channel list for the first wrapper whose tag_id equals id and returns its
     * children list itself. Returns null when nothing is stored, resp is null, the list is empty
     * or no id matches.
     */
    private static List<TagPojo> getChannel(int id){
        List<ChannelListPojo.ChannelWrapper>  channel_list=null;
        String str = PreferenceTool.get("app_chanel");
        if (!ToolBox.isEmpty(str)) {
            // Parse errors are not caught here, unlike in getSpaceList.
            ChannelListPojo pojo = JSON.parseObject(str, ChannelListPojo.class);
            if (pojo.resp != null) {
                channel_list = pojo.resp.channel_list;
            }
            if (!ToolBox.isEmpty(channel_list)) {
                int length = channel_list.size();
                for (int i = 0; i < length; i++) {
                    if (channel_list.get(i).tag_id == id) {
                    	 return channel_list.get(i).children;
                        }
                }
            }

        }
        return null;
    }
    
    /**
     * Parses the cached space dictionary; any Throwable during parsing is printed and turned into
     * null.
     */
    public static List<SpaceDictListPojo.SpaceDictItem> getSpaceList() {
    	String str = PreferenceTool.get("space_dirt");
        if (!ToolBox.isEmpty(str)) {
        	try {
				  SpaceDictListPojo pojo = JSON.parseObject(str,SpaceDictListPojo.class);
				  if(pojo!=null&&pojo.resp!=null){
					  return pojo.resp.space_list;
				  }
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
        return null; 
   }

   //in androidmanifest.xml,android:versionName fill the right version code
    public static String getVersionName() {
        // The empty-string default applies when the package lookup throws.
        String version = "";
        try {
            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            PackageInfo packInfo = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True when the calling process's name equals the package name, which is the default process;
     * a process declared under another name gives false. If no running entry matches the pid,
     * processName stays empty and the result is false.
     */
    public static boolean isMainPrecess() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        String packageName = BaseApplication.getInstance().getPackageName();
        if (processName.equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Requires a non-empty download_url and version before comparing, so an update without a URL
     * is never offered.
     */
    public static boolean checkUpdateInfo(VersionUpdatePojo.VersionInfo resp) {
        if (resp == null || ToolBox.isEmpty(resp.download_url) || ToolBox.isEmpty(resp.version)) {
            return false;
        }
        if (isNewVersion(resp.version)) {
            return true;
        }
        return false;
    }

    /**
     * Compares dot-separated parts as numbers, up to the shorter length; if those are equal, extra
     * non-zero parts in the new version make it newer. Example: now "1.2.9", new "1.3": 3 > 2,
     * so true. Now "1.2", new "1.2.1": shared parts equal, extra part 1, so true.
     */
    private static boolean isNewVersion(String newVersion) {
        String nowVersion = getVersionName();
        // Identical strings return false before any parsing.
        if (nowVersion.equals(newVersion)) {
            return false;
        }
        String[] nowArray = nowVersion.split("\\.");
        String[] newArray = newVersion.split("\\.");
        // Only the shared prefix, the shorter of the two arrays, is compared part by part.
        int length = 0;
        if (nowArray.length < newArray.length) {
            length = nowArray.length;
        } else {
            length = newArray.length;
        }
        for (int i = 0; i < length; i++) {
            if (MathTransfer.ValueOfInt(newArray[i]) > MathTransfer.ValueOfInt(nowArray[i])) {
                return true;
            } else if (MathTransfer.ValueOfInt(newArray[i]) < MathTransfer.ValueOfInt(nowArray[i])) {
                return false;
            } else {
                continue;
            }
        }
        // Trailing zero parts don't count, so now "1.2" and new "1.2.0" gives false. Extra parts
        // of the current version are never checked, so now "1.2.1" and new "1.2" also gives false.
        for (int i = length; i < newArray.length; i++) {
            if (MathTransfer.ValueOfInt(newArray[i]) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a download only on Wi-Fi with external storage present; otherwise, and on any
     * exception, it returns silently. The file goes to the public "mhl" directory with the current
     * time in its name, so repeated downloads don't overwrite each other, and the notification
     * stays visible after completion.
     */
    public static void downloadApp(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        try {
            if (ToolBox.isWifiConnected(BaseApplication.getInstance()) && ToolBox.existSDCard()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setDestinationInExternalPublicDir("mhl", "梦婚礼" + System.currentTimeMillis() + ".apk");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager manager = (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        } catch (Exception e) {
        }
    }
}
